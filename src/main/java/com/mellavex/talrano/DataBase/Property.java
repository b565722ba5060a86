/*
 * Carries the hotel's record: text fields, web and social links, coordinates as strings, and four
 * images, each held twice, as bytes and as the path string it came from. The full constructor
 * fills everything at once. The empty one sets only the four paths. The four image setters let the
 * byte arrays be filled or replaced later without rebuilding the object.
 */
package com.mellavex.talrano.DataBase;

/** The hotel: its texts, links, coordinates and images (with the URL each image came from). */
public class Property {

	int id;
	String prop_name;
	String prop_detail_desc;
	String prop_adress_1;
	String prop_primary_email;
	String contact;
	String location;
	String lattitude;
	String longitude;
	/**
	 * Image bytes are stored by reference: the constructor, setters and getters all pass the same
	 * array, so a caller that changes a returned array changes this object too.
	 */
	byte[] prop_logo;
	byte[] prop_image_1;
	byte[] icon_image;
	String prop_web_url;
	String prop_logo_path;
	String prop_image_1_path;
	String icon_image_path;
	String prop_code;
	byte[] metro_map_img;
	String metro_map_img_path;
	String trip_advicer;
	String facebook;
	String google_plus;

	/**
	 * Starts the four image paths as empty strings rather than null, so string methods can be
	 * called on them without a null check; every other field keeps its Java default, null or 0.
	 */
	public Property() {
		prop_logo_path = "";
		prop_image_1_path = "";
		icon_image_path = "";
		metro_map_img_path = "";
	}

	/**
	 * Arguments are positional and many neighbours share the String type, so swapping two still
	 * compiles and silently stores a value in the wrong field; keep call sites in this exact
	 * order.
	 */
	public Property(int id, String prop_name, String prop_detail_desc, String prop_adress_1, String prop_primary_email, String contact, String location, String lattitude, String longitude, byte[] prop_logo, byte[] prop_image_1, byte[] icon_image, String prop_web_url, String prop_logo_path, String prop_image_1_path, String icon_image_path, String prop_code, byte[] metro_map_img, String metro_map_img_path, String trip_advicer, String facebook, String google_plus) {
		this.id = id;
		this.prop_name = prop_name;
		this.prop_detail_desc = prop_detail_desc;
		this.prop_adress_1 = prop_adress_1;
		this.prop_primary_email = prop_primary_email;
		this.contact = contact;
		this.location = location;
		this.lattitude = lattitude;
		this.longitude = longitude;
		this.prop_logo = prop_logo;
		this.prop_image_1 = prop_image_1;
		this.icon_image = icon_image;
		this.prop_web_url = prop_web_url;
		this.prop_logo_path = prop_logo_path;
		this.prop_image_1_path = prop_image_1_path;
		this.icon_image_path = icon_image_path;
		this.prop_code = prop_code;
		this.metro_map_img = metro_map_img;
		this.metro_map_img_path = metro_map_img_path;
		this.trip_advicer = trip_advicer;
		this.facebook = facebook;
		this.google_plus = google_plus;
	}

	public int getId() {
		return id;
	}

	public String getProp_name() {
		return prop_name;
	}

	public String getProp_detail_desc() {
		return prop_detail_desc;
	}

	public String getProp_adress_1() {
		return prop_adress_1;
	}

	public String getProp_primary_email() {
		return prop_primary_email;
	}

	public String getContact() {
		return contact;
	}

	public String getLocation() {
		return location;
	}

	public String getLattitude() {
		return lattitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public byte[] getProp_logo() {
		return prop_logo;
	}

	public byte[] getProp_image_1() {
		return prop_image_1;
	}

	public byte[] getIcon_image() {
		return icon_image;
	}

	public String getProp_web_url() {
		return prop_web_url;
	}

	public String getProp_logo_path() {
		return prop_logo_path;
	}

	public String getProp_image_1_path() {
		return prop_image_1_path;
	}

	public String getIcon_image_path() {
		return icon_image_path;
	}

	public byte[] getMetro_map_img() {
		return metro_map_img;
	}

	public String getMetro_map_img_path() {
		return metro_map_img_path;
	}

	public String getTrip_advicer() {
		return trip_advicer;
	}

	public String getFacebook() {
		return facebook;
	}

	public String getGoogle_plus() {
		return google_plus;
	}

	/**
	 * Only the image arrays have setters; the texts and paths are fixed once the object is
	 * constructed.
	 */
	public void setProp_image_1(byte[] prop_image_1) {
		this.prop_image_1 = prop_image_1;
	}

	public void setProp_logo(byte[] prop_logo) {
		this.prop_logo = prop_logo;
	}

	public void setIcon_image(byte[] icon_image) {
		this.icon_image = icon_image;
	}

	public void setMetro_map_img(byte[] metro_map_img) {
		this.metro_map_img = metro_map_img;
	}
}
