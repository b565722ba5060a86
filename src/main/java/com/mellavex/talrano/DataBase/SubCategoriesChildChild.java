/*
 * Carries one sub-item row as the constructor receives it. sub_cat_child_id ties it to its parent
 * item, and the account, hotel, main category and subcategory ids place it in the wider tree. It
 * has the same shape as SubCategoriesChild on a smaller scale: texts, distance strings,
 * coordinates and one image, held both as bytes and as a path.
 */
package com.mellavex.talrano.DataBase;

/** An item under an item (a SubCategoriesChild with flag_status 4). */
public class SubCategoriesChildChild {

	int id;
	int acc_id;
	int prop_id;
	int main_cat_id;
	int sub_cat_id;
	/**
	 * Names the parent item; nothing here checks that such an item exists.
	 */
	int sub_cat_child_id;
	String child_child_cat_name;
	String child_cat_short_desc;
	String child_cat_full_desc;
	/**
	 * Distances and times stay text, shown as given.
	 */
	String km_from_property;
	String driving_time;
	String km_walking;
	String walking_time;
	/**
	 * Held by reference, like the other image arrays; the getter returns the very array stored.
	 */
	byte[] child_child_image;
	String lattitude;
	String longitude;
	int view_page_id;
	String status;
	int flag_verify;
	String last_updated_date;
	String child_child_image_path;
	int scroll_flag;

	/**
	 * Positional arguments: the tmp_image slot sits between the image bytes and the latitude, so
	 * call sites must follow this list rather than the field order.
	 */
	public SubCategoriesChildChild(int id, int acc_id, int prop_id, int main_cat_id, int sub_cat_id, int sub_cat_child_id, String child_child_cat_name, String child_cat_short_desc, String child_cat_full_desc, String km_from_property, String driving_time, String km_walking, String walking_time, byte[] child_child_image, String tmp_image, String lattitude, String longitude, int view_page_id, String status, int flag_verify, String last_updated_date, String child_child_image_path, int scroll_flag) {
		this.id = id;
		this.acc_id = acc_id;
		this.prop_id = prop_id;
		this.main_cat_id = main_cat_id;
		this.sub_cat_id = sub_cat_id;
		this.sub_cat_child_id = sub_cat_child_id;
		this.child_child_cat_name = child_child_cat_name;
		this.child_cat_short_desc = child_cat_short_desc;
		this.child_cat_full_desc = child_cat_full_desc;
		this.km_from_property = km_from_property;
		this.driving_time = driving_time;
		this.km_walking = km_walking;
		this.walking_time = walking_time;
		this.child_child_image = child_child_image;
		this.lattitude = lattitude;
		this.longitude = longitude;
		this.view_page_id = view_page_id;
		this.status = status;
		this.flag_verify = flag_verify;
		this.last_updated_date = last_updated_date;
		this.child_child_image_path = child_child_image_path;
		this.scroll_flag = scroll_flag;
	}

	public int getId() {
		return id;
	}

	public String getChild_child_cat_name() {
		return child_child_cat_name;
	}

	public String getChild_cat_short_desc() {
		return child_cat_short_desc;
	}

	public String getChild_cat_full_desc() {
		return child_cat_full_desc;
	}

	public String getChild_child_image_path() {
		return child_child_image_path;
	}

	public String getLattitude() {
		return lattitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getKm_from_property() {
		return km_from_property;
	}

	public String getDriving_time() {
		return driving_time;
	}

	public String getKm_walking() {
		return km_walking;
	}

	public String getWalking_time() {
		return walking_time;
	}

	public byte[] getChild_child_image() {
		return child_child_image;
	}
}
