/*
 * Carries one phone-number row as given to the constructor, tied to a hotel and a subcategory by
 * id; only the id, the label text and the number are readable from outside the package.
 */
package com.mellavex.talrano.DataBase;

/** A phone number of the Important Information subcategories. */
public class Important_Numbers {

	int id;
	int prop_id;
	int subcategory_id;
	String phonetext;
	String phone;
	String status;

	public Important_Numbers(int id, int prop_id, int subcategory_id, String phonetext, String phone, String status) {
		this.id = id;
		this.prop_id = prop_id;
		this.subcategory_id = subcategory_id;
		this.phonetext = phonetext;
		this.phone = phone;
		this.status = status;
	}

	public int getId() {
		return id;
	}

	public String getPhonetext() {
		return phonetext;
	}

	public String getPhone() {
		return phone;
	}
}
