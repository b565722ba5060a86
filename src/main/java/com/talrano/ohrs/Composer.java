/*
 * Plain mutable row that Data fills field by field from database records, for the list screens to
 * read.
 */
package com.talrano.ohrs;

/** One row of the sectioned lists: an item, or an important number (title = label, description = phone). */
public class Composer {

	public int id;
	public String title;
	public String description;
	public String img_path;
	public String sub_cat_child_desc;
	public String lattitude;
	public String longitude;
	public String km_driving;
	public String driving_time;
	public String km_walking;
	public String walking_time;
	/**
	 * Every builder in Data leaves this at 0.
	 */
	public int imageResourceId;
}
