/*
 * Turns records read through ActivityMain.dbHelper into Composer rows for the list screens:
 * grouped sections, flat child lists, child-child lists and important numbers per subcategory.
 * Every method uses that shared helper, so it must already be set. The important-numbers method
 * also reads the static ActivityStartExplore_Sub1_Sub9.id and the static image cache
 * DataBaseHelper.images_sub.
 */
package com.talrano.ohrs;

import android.graphics.Bitmap;
import android.util.Pair;

import com.mellavex.talrano.DataBase.DataBaseHelper;
import com.mellavex.talrano.DataBase.Important_Numbers;
import com.mellavex.talrano.DataBase.SubCategoriesChild;
import com.mellavex.talrano.DataBase.SubCategoriesChildChild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The rows of the sectioned and thumbnail lists, read from the database. */
public class Data {

	/**
	 * Shared by getData and getChildData so that both build identical rows. The short description
	 * becomes description, and the full one goes to sub_cat_child_desc.
	 */
	private static Composer composer(SubCategoriesChild child) {
		Composer c = new Composer();
		c.id = child.getId();
		c.title = child.getSub_cat_child_name();
		c.description = child.getSub_cat_child_short_desc();
		c.img_path = child.getSub_cat_child_img_path();
		c.sub_cat_child_desc = child.getSub_cat_child_desc();
		c.lattitude = child.getLattitude();
		c.longitude = child.getLongitude();
		c.km_driving = child.getKm_from_property();
		c.driving_time = child.getDriving_time();
		c.km_walking = child.getKm_walking();
		c.walking_time = child.getWalking_time();
		return c;
	}

	/** The items of a subcategory, under their group names. */
	public static List<Pair<String, List<Composer>>> getData(int subCatId) {
		List<Pair<String, List<Composer>>> all = new ArrayList<Pair<String, List<Composer>>>();
		// Fetched once and then scanned once per group, so the work grows as groups times
		// children.
		List<SubCategoriesChild> children = ActivityMain.dbHelper.getAllSubCategoreiesChild(subCatId, 0);
		for (HashMap<String, String> group : ActivityMain.dbHelper.getTableGroupName(subCatId)) {
			List<Composer> rows = new ArrayList<Composer>();
			for (SubCategoriesChild child : children) {
				// Group ids are compared as text, so a child with group 3 matches a map value of
				// "3". A child whose group is in no group row shows in no section, and a group
				// with no children still yields an empty section.
				if (String.valueOf(child.getGroup_id()).equals(group.get("group_id"))) {
					rows.add(composer(child));
				}
			}
			// Sections keep the order in which getTableGroupName returns the groups.
			all.add(new Pair<String, List<Composer>>(group.get("group_name"), rows));
		}
		return all;
	}

	public static List<Composer> getChildData(int subCatId) {
		List<Composer> all = new ArrayList<Composer>();
		// Same query and second argument as getData, but ungrouped, so every child appears exactly
		// once, in query order.
		for (SubCategoriesChild child : ActivityMain.dbHelper.getAllSubCategoreiesChild(subCatId, 0)) {
			all.add(composer(child));
		}
		return all;
	}

	/** The child-child items of one item. */
	public static List<Composer> getChildChildData(int subCatChildId) {
		List<Composer> all = new ArrayList<Composer>();
		for (SubCategoriesChildChild row : ActivityMain.dbHelper.getAllSubCategoreiesChildChild(subCatChildId)) {
			Composer c = new Composer();
			c.id = row.getId();
			c.title = row.getChild_child_cat_name();
			c.description = row.getChild_cat_short_desc();
			c.img_path = row.getChild_child_image_path();
			// The full description goes into sub_cat_child_desc, so child-child rows can be read
			// the same way as child rows.
			c.sub_cat_child_desc = row.getChild_cat_full_desc();
			c.lattitude = row.getLattitude();
			c.longitude = row.getLongitude();
			c.km_driving = row.getKm_from_property();
			c.driving_time = row.getDriving_time();
			c.km_walking = row.getKm_walking();
			c.walking_time = row.getWalking_time();
			all.add(c);
		}
		return all;
	}

	/** The important numbers of each subcategory Sub1_Sub9 lists, headed by that subcategory's image. */
	public static List<Pair<Bitmap, List<Composer>>> getGoodToKnowDataDb() {
		List<Pair<Bitmap, List<Composer>>> all = new ArrayList<Pair<Bitmap, List<Composer>>>();
		// Sub1_Sub9.id must be filled before this runs. Each id gives one section, even when it
		// has no numbers.
		for (int subId : ActivityStartExplore_Sub1_Sub9.id) {
			List<Composer> rows = new ArrayList<Composer>();
			for (Important_Numbers number : ActivityMain.dbHelper.getAllImportant_numbers(subId)) {
				Composer c = new Composer();
				c.id = number.getId();
				c.title = number.getPhonetext();
				c.description = number.getPhone();
				rows.add(c);
			}
			// The header is whatever the static cache holds for the id. It is null when that
			// subcategory's images have not been loaded yet.
			all.add(new Pair<Bitmap, List<Composer>>(DataBaseHelper.images_sub.get(subId), rows));
		}
		return all;
	}
}
