/*
 * Names the two item levels a thumbnail list can show.
 */
package com.mellavex.talrano.classes;

/** Which level of items a thumbnail list shows. */
public enum ComposerFlag {
	ChildData, ChildChildData
}
