/*
 * Carries one main-category row exactly as the constructor receives it, one field per column, with
 * nothing checked or converted. Outside the package only the id, the display order and the
 * category name can be read; the other fields are visible to package code alone.
 */
package com.mellavex.talrano.DataBase;

/** A main category of the hotel guide; its display_order picks the home button it labels. */
public class Main_Categoreies {

	int id;
	int display_order;
	int acc_id;
	int prop_id;
	String main_category;
	String main_category_desc;
	String category_image;
	String tmp_category_image;
	/**
	 * Coordinates and the date are kept as text, so any reader that needs numbers must parse them
	 * itself.
	 */
	String lattitude;
	String longitude;
	int view_page_id;
	String status;
	String last_updated_date;
	int flag_verify;

	public Main_Categoreies(int id, int display_order, int acc_id, int prop_id, String main_category, String main_category_desc, String category_image, String tmp_category_image, String lattitude, String longitude, int view_page_id, String status, String last_updated_date, int flag_verify) {
		this.id = id;
		this.display_order = display_order;
		this.acc_id = acc_id;
		this.prop_id = prop_id;
		this.main_category = main_category;
		this.main_category_desc = main_category_desc;
		this.category_image = category_image;
		this.tmp_category_image = tmp_category_image;
		this.lattitude = lattitude;
		this.longitude = longitude;
		this.view_page_id = view_page_id;
		this.status = status;
		this.last_updated_date = last_updated_date;
		this.flag_verify = flag_verify;
	}

	public int getId() {
		return id;
	}

	public int getDisplay_order() {
		return display_order;
	}

	public String getMain_category() {
		return main_category;
	}
}
