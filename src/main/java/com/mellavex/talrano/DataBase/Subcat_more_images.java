/*
 * Carries one extra image of a subcategory: its file name, bytes, title and a marker int, keyed by
 * subcategory_id.
 */
package com.mellavex.talrano.DataBase;

/** A further image of a subcategory; exist marks the rows the last sync saw. */
public class Subcat_more_images {

	int id;
	int subcategory_id;
	String image_name;
	/**
	 * Bytes are stored by reference; the getter hands back the same array.
	 */
	byte[] image;
	int exist;
	String title;

	public Subcat_more_images(int id, int subcategory_id, String image_name, byte[] image, int exist, String title) {
		this.id = id;
		this.subcategory_id = subcategory_id;
		this.image_name = image_name;
		this.image = image;
		this.exist = exist;
		this.title = title;
	}

	public String getImage_name() {
		return image_name;
	}

	public byte[] getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}
}
