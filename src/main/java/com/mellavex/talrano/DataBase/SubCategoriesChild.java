/*
 * Carries one item row as the constructor receives it. Ids tie it to its account, hotel, main
 * category, subcategory and group. It also holds texts, distances and times as strings,
 * coordinates, social links, flags, and two images, each as bytes and as a path. Nothing is
 * checked or converted, and the getters expose only the fields the screens read.
 */
package com.mellavex.talrano.DataBase;

/** An item of a subcategory: a place, offer or facility. */
public class SubCategoriesChild {

	/**
	 * Other rows point at an item through fields named sub_cat_child_id, as in FavoriteDB,
	 * MoreLatitideLongitude and SubCategoriesChildChild.
	 */
	int id;
	int acc_id;
	int prop_id;
	int main_cat_id;
	int sub_cat_id;
	/**
	 * group_id and group_name arrive as separate arguments; nothing here checks that they agree.
	 */
	int group_id;
	String sub_cat_child_name;
	String sub_cat_child_short_desc;
	String sub_cat_child_desc;
	/**
	 * Kept by reference, so a change to this array by the caller or by a user of the getter shows
	 * through this object.
	 */
	byte[] sub_cat_child_img;
	/**
	 * Distances and times are free text, shown as given; no unit or number is parsed here.
	 */
	String km_from_property;
	String driving_time;
	String km_walking;
	String walking_time;
	String sub_cat_city;
	String lattitude;
	String longitude;
	int view_page_id;
	String facebook_url;
	String twitter_url;
	String gmail_url;
	int flag_status;
	int article_flag;
	String article_name;
	String article_desc;
	int created_by;
	int created_user_type;
	int favorite;
	String status;
	int flag_verify;
	int article_flag_verify;
	String last_updated_date;
	String group_name;
	byte[] icon_image;
	/**
	 * Exposed as a plain int; the extra locations themselves live in MoreLatitideLongitude rows
	 * that name the item by sub_cat_child_id.
	 */
	int more_latt_long_flag;
	String sub_cat_child_img_path;
	String icon_image_path;
	int scroll_flag;

	/**
	 * Forty-two positional arguments with long runs of String and int, so a swap compiles and
	 * lands data in the wrong field. The argument order also differs from the field order above,
	 * so match call sites against this list, not against the fields.
	 */
	public SubCategoriesChild(int id, int acc_id, int prop_id, int main_cat_id, int sub_cat_id, int group_id, String sub_cat_child_name, String sub_cat_child_short_desc, String sub_cat_child_desc, byte[] sub_cat_child_img, String tmp_image, String km_from_property, String driving_time, String km_walking, String walking_time, String sub_cat_city, String lattitude, String longitude, int view_page_id, String facebook_url, String twitter_url, String gmail_url, int flag_status, int article_flag, String article_name, String article_desc, String article_image, String tmp_article_image, String article_image_path, int created_by, int created_user_type, int favorite, String status, int flag_verify, int article_flag_verify, String last_updated_date, String group_name, byte[] icon_image, int more_latt_long_flag, String sub_cat_child_img_path, String icon_image_path, int scroll_flag) {
		this.id = id;
		this.acc_id = acc_id;
		this.prop_id = prop_id;
		this.main_cat_id = main_cat_id;
		this.sub_cat_id = sub_cat_id;
		this.group_id = group_id;
		this.sub_cat_child_name = sub_cat_child_name;
		this.sub_cat_child_short_desc = sub_cat_child_short_desc;
		this.sub_cat_child_desc = sub_cat_child_desc;
		this.sub_cat_child_img = sub_cat_child_img;
		this.km_from_property = km_from_property;
		this.driving_time = driving_time;
		this.km_walking = km_walking;
		this.walking_time = walking_time;
		this.sub_cat_city = sub_cat_city;
		this.lattitude = lattitude;
		this.longitude = longitude;
		this.view_page_id = view_page_id;
		this.facebook_url = facebook_url;
		this.twitter_url = twitter_url;
		this.gmail_url = gmail_url;
		this.flag_status = flag_status;
		this.article_flag = article_flag;
		this.article_name = article_name;
		this.article_desc = article_desc;
		this.created_by = created_by;
		this.created_user_type = created_user_type;
		this.favorite = favorite;
		this.status = status;
		this.flag_verify = flag_verify;
		this.article_flag_verify = article_flag_verify;
		this.last_updated_date = last_updated_date;
		this.group_name = group_name;
		this.icon_image = icon_image;
		this.more_latt_long_flag = more_latt_long_flag;
		this.sub_cat_child_img_path = sub_cat_child_img_path;
		this.icon_image_path = icon_image_path;
		this.scroll_flag = scroll_flag;
	}

	public int getId() {
		return id;
	}

	public int getGroup_id() {
		return group_id;
	}

	public int getFlag_status() {
		return flag_status;
	}

	public int getMore_latt_long_flag() {
		return more_latt_long_flag;
	}

	public String getSub_cat_child_name() {
		return sub_cat_child_name;
	}

	public String getSub_cat_child_short_desc() {
		return sub_cat_child_short_desc;
	}

	public String getSub_cat_child_desc() {
		return sub_cat_child_desc;
	}

	public String getSub_cat_child_img_path() {
		return sub_cat_child_img_path;
	}

	public String getIcon_image_path() {
		return icon_image_path;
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

	public byte[] getSub_cat_child_img() {
		return sub_cat_child_img;
	}

	public byte[] getIcon_image() {
		return icon_image;
	}
}
