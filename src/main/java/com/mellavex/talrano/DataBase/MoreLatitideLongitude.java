/*
 * Carries one extra location row: coordinates and an address string, tied through sub_cat_child_id
 * to the item it belongs to.
 */
package com.mellavex.talrano.DataBase;

/** A further location of an item that stands in several places. */
public class MoreLatitideLongitude {

	int id;
	int prop_id;
	int sub_cat_child_id;
	/**
	 * Latitude and longitude stay the strings they arrived as; a map caller must parse them, and
	 * an empty value fails at that parse.
	 */
	String lattitude;
	String longitude;
	String status;
	String location_address;

	public MoreLatitideLongitude(int id, int prop_id, int sub_cat_child_id, String lattitude, String longitude, String status, String location_address) {
		this.id = id;
		this.prop_id = prop_id;
		this.sub_cat_child_id = sub_cat_child_id;
		this.lattitude = lattitude;
		this.longitude = longitude;
		this.status = status;
		this.location_address = location_address;
	}

	public String getLattitude() {
		return lattitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLocation_address() {
		return location_address;
	}
}
