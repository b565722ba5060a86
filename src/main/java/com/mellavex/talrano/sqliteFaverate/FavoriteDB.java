/*
 * Holds the two item ids and the view type of one favourite, all fixed at construction.
 */
package com.mellavex.talrano.sqliteFaverate;

/** A favourite: a child item (view_type 0 from its details, 1 from a gallery) or a child-child item. */
public class FavoriteDB {

	int sub_cat_child_id;
	/**
	 * Set for a child-child favourite; which of the two ids a given row fills is left to whoever
	 * creates it.
	 */
	int sub_cat_child_child_id;
	int view_type;

	public FavoriteDB(int sub_cat_child_id, int sub_cat_child_child_id, int view_type) {
		this.sub_cat_child_id = sub_cat_child_id;
		this.sub_cat_child_child_id = sub_cat_child_child_id;
		this.view_type = view_type;
	}

	public int getSub_cat_child_id() {
		return sub_cat_child_id;
	}

	public int getSub_cat_child_child_id() {
		return sub_cat_child_child_id;
	}

	public int getView_type() {
		return view_type;
	}
}
