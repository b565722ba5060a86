/*
 * Carries one subcategory row as the constructor receives it. It holds the view type, an optional
 * article (flag, name, text), coordinates, counters and flags, and two images, each as bytes and
 * as a path. Getters expose only what the screens read: ids, view type, article data, the
 * system-menu flag, display order, names and the images.
 */
package com.mellavex.talrano.DataBase;

/** A subcategory of a main category; view_type picks the screen that shows it. */
public class Subcategories {

	int id;
	int default_load;
	int acc_id;
	int prop_id;
	int main_cat_id;
	int view_type;
	String sub_category_name;
	String sub_cate_desc;
	/**
	 * article_flag travels with article_name and article_desc; the flag is exposed raw and its
	 * values are not checked here.
	 */
	int article_flag;
	String article_name;
	String article_desc;
	String lattitude;
	String longitude;
	int view_page_id;
	/**
	 * Image bytes are kept by reference and returned as the same array by getSub_category_img.
	 */
	byte[] sub_category_img;
	int more_img_count;
	String last_updated_date;
	String status;
	int flag_verify;
	/**
	 * Another raw int flag, exposed unchanged through getSystem_menu.
	 */
	int system_menu;
	byte[] icon_image;
	int map_filter;
	/**
	 * A plain int; any sorting by it is left to the readers.
	 */
	int display_order;
	String sub_category_img_path;
	String icon_image_path;

	/**
	 * Twenty-six positional arguments; tmp_image sits between the image bytes and more_img_count,
	 * so follow this list, not the field order, when calling.
	 */
	public Subcategories(int id, int default_load, int acc_id, int prop_id, int main_cat_id, int view_type, String sub_category_name, String sub_cate_desc, int article_flag, String article_name, String article_desc, String lattitude, String longitude, int view_page_id, byte[] sub_category_img, String tmp_image, int more_img_count, String last_updated_date, String status, int flag_verify, int system_menu, byte[] icon_image, int map_filter, int display_order, String sub_category_img_path, String icon_image_path) {
		this.id = id;
		this.default_load = default_load;
		this.acc_id = acc_id;
		this.prop_id = prop_id;
		this.main_cat_id = main_cat_id;
		this.view_type = view_type;
		this.sub_category_name = sub_category_name;
		this.sub_cate_desc = sub_cate_desc;
		this.article_flag = article_flag;
		this.article_name = article_name;
		this.article_desc = article_desc;
		this.lattitude = lattitude;
		this.longitude = longitude;
		this.view_page_id = view_page_id;
		this.sub_category_img = sub_category_img;
		this.more_img_count = more_img_count;
		this.last_updated_date = last_updated_date;
		this.status = status;
		this.flag_verify = flag_verify;
		this.system_menu = system_menu;
		this.icon_image = icon_image;
		this.map_filter = map_filter;
		this.display_order = display_order;
		this.sub_category_img_path = sub_category_img_path;
		this.icon_image_path = icon_image_path;
	}

	public int getId() {
		return id;
	}

	public int getView_type() {
		return view_type;
	}

	public int getArticle_flag() {
		return article_flag;
	}

	public int getSystem_menu() {
		return system_menu;
	}

	public int getDisplay_order() {
		return display_order;
	}

	public String getSub_category_name() {
		return sub_category_name;
	}

	public String getSub_cate_desc() {
		return sub_cate_desc;
	}

	public String getArticle_name() {
		return article_name;
	}

	public String getArticle_desc() {
		return article_desc;
	}

	public String getSub_category_img_path() {
		return sub_category_img_path;
	}

	public String getIcon_image_path() {
		return icon_image_path;
	}

	public byte[] getIcon_image() {
		return icon_image;
	}

	public byte[] getSub_category_img() {
		return sub_category_img;
	}
}
