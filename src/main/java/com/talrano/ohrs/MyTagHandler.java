/*
 * handleTag is called at the opening and the closing of every tag fromHtml does not handle itself.
 * ol items get the same bullet as ul items, not numbers, and nested lists are not indented.
 */
package com.talrano.ohrs;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/** Renders the list tags of the descriptions, which Html.fromHtml drops: a bullet for each li, a line break after each list. */
public class MyTagHandler implements Html.TagHandler {

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (tag.equalsIgnoreCase("li")) {
			if (opening) {
				output.append("\n\u2022 ");
			}
		} else if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
			if (!opening) {
				output.append("\n");
			}
		}
	}
}
