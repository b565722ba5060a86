/*
 * Pairs a table name and a hotel id with the date string that table was last synced to; only the
 * date can be read back.
 */
package com.mellavex.talrano.DataBase;

/** The last_updated_date a table was synced to, for one hotel. */
public class DateTable {

	String tableName;
	String date;
	int propId;

	public DateTable(String tableName, String date, int propId) {
		this.tableName = tableName;
		this.date = date;
		this.propId = propId;
	}

	public String getDate() {
		return date;
	}
}
