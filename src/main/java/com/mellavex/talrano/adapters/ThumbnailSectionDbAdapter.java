package com.mellavex.talrano.adapters;

/** Declared for ActivityStartExplore_Sub1_Sub1's field; the screen lists through ThumbnailSectionComposerAdapter. */
public abstract class ThumbnailSectionDbAdapter extends SectionListViewAdapter {
}
