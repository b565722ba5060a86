/*
 * Keeps synced hotel content in a local SQLite file: onCreate builds every table once, the add,
 * update and delete methods map model objects to rows by their id, and the get methods rebuild
 * objects from cursors. Reading subcategory, child and child-child rows also decodes their image
 * blobs into the shared static bitmap maps. DateTable holds a date per table name for the sync,
 * and Initialise holds the first-start mark. Images the sync did not supply are filled in two
 * steps: a *Null method lists rows with a URL but no blob, then the matching update method
 * downloads each one into its blob.
 */
package com.mellavex.talrano.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.mellavex.talrano.sqliteFaverate.FavoriteDB;
import com.talrano.ohrs.ActivityMain;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's SQLite store: one table per synced entity (named as the sync names them for its
 * dates), the last-synced date of each table, the favourites and the first-start mark.
 * The "ref" parameter of the add and date methods is a database to write to; null means this helper's.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "ohrs.db";
	/**
	 * onCreate runs only when the file does not exist yet, so a table added to onCreate reaches
	 * only fresh installs.
	 */
	private static final int DB_VERSION = 1;

	/** Table of each code that getID_Exit and getContactsCount take. */
	private static final String[] TABLES = { null, "MainCategoreies", "SubCategoreies", "SubCategoreieschild",
			"SubCategoreieschildchild", "Property", "More_lattitude_longitude", "Important_numbers",
			"Subcat_more_images" };

	/** Decoded images of the rows last loaded, by row id. */
	public static Map<Integer, Bitmap> images_sub = new ConcurrentHashMap<Integer, Bitmap>();
	/**
	 * Filled by readChild for SubCategoreieschild rows, keyed by row id; a later read of the same
	 * id replaces the bitmap.
	 */
	public static Map<Integer, Bitmap> images_sub_child = new ConcurrentHashMap<Integer, Bitmap>();
	/**
	 * Filled by readChildChild for SubCategoreieschildchild rows in the same way; this class only
	 * adds entries to these maps and never removes them.
	 */
	public static Map<Integer, Bitmap> images_sub_child_child = new ConcurrentHashMap<Integer, Bitmap>();

	/**
	 * The constructor touches no file; the database is opened or created on the first get*Database
	 * call, which iniApp makes.
	 */
	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every entity table keys on the id the sync supplies, so inserting an id that is already
		// stored fails. BLOB columns hold downloaded image bytes and the *_path columns hold the
		// URLs they come from.
		db.execSQL("CREATE TABLE MainCategoreies (id INTEGER PRIMARY KEY, display_order INTEGER, acc_id INTEGER,"
				+ " prop_id INTEGER, main_category TEXT, main_category_desc TEXT, category_image TEXT,"
				+ " tmp_category_image TEXT, lattitude TEXT, longitude TEXT, view_page_id INTEGER, status TEXT,"
				+ " last_updated_date TEXT, flag_verify INTEGER)");
		db.execSQL("CREATE TABLE Property (id INTEGER PRIMARY KEY, prop_name TEXT, prop_detail_desc TEXT,"
				+ " prop_adress_1 TEXT, prop_primary_email TEXT, contact TEXT, location TEXT, lattitude TEXT,"
				+ " longitude TEXT, prop_logo BLOB, prop_image_1 BLOB, icon_image BLOB, prop_web_url TEXT,"
				+ " prop_logo_path TEXT, prop_image_1_path TEXT, icon_image_path TEXT, prop_code TEXT,"
				+ " metro_map_img BLOB, metro_map_img_path TEXT, trip_advicer TEXT, facebook TEXT, google_plus TEXT)");
		db.execSQL("CREATE TABLE SubCategoreies (id INTEGER PRIMARY KEY, default_load INTEGER, acc_id INTEGER,"
				+ " prop_id INTEGER, main_cat_id INTEGER, view_type INTEGER, sub_category_name TEXT, sub_cate_desc TEXT,"
				+ " article_flag INTEGER, article_name TEXT, article_desc TEXT, lattitude TEXT, longitude TEXT,"
				+ " view_page_id INTEGER, sub_category_img BLOB, more_img_count INTEGER, last_updated_date TEXT,"
				+ " status TEXT, flag_verify INTEGER, system_menu INTEGER, icon_image BLOB, map_filter INTEGER,"
				+ " display_order INTEGER, sub_category_img_path TEXT, icon_image_path TEXT)");
		db.execSQL("CREATE TABLE SubCategoreieschild (id INTEGER PRIMARY KEY, acc_id INTEGER, prop_id INTEGER,"
				+ " main_cat_id INTEGER, sub_cat_id INTEGER, group_id INTEGER, sub_cat_child_name TEXT,"
				+ " sub_cat_child_short_desc TEXT, sub_cat_child_desc TEXT, sub_cat_child_img BLOB, km_from_property TEXT,"
				+ " driving_time TEXT, km_walking TEXT, walking_time TEXT, sub_cat_city TEXT, lattitude TEXT,"
				+ " longitude TEXT, view_page_id INTEGER, facebook_url TEXT, twitter_url TEXT, gmail_url TEXT,"
				+ " flag_status INTEGER, article_flag INTEGER, article_name TEXT, article_desc TEXT, created_by INTEGER,"
				+ " created_user_type INTEGER, favorite INTEGER, status TEXT, flag_verify INTEGER,"
				+ " article_flag_verify INTEGER, last_updated_date TEXT, group_name TEXT, icon_image BLOB,"
				+ " more_latt_long_flag INTEGER, sub_cat_child_img_path TEXT, icon_image_path TEXT, scroll_flag INTEGER)");
		db.execSQL("CREATE TABLE SubCategoreieschildchild (id INTEGER PRIMARY KEY, acc_id INTEGER, prop_id INTEGER,"
				+ " main_cat_id INTEGER, sub_cat_id INTEGER, sub_cat_child_id INTEGER, child_child_cat_name TEXT,"
				+ " child_cat_short_desc TEXT, child_cat_full_desc TEXT, km_from_property TEXT, driving_time TEXT,"
				+ " km_walking TEXT, walking_time TEXT, child_child_image BLOB, lattitude TEXT, longitude TEXT,"
				+ " view_page_id INTEGER, status TEXT, flag_verify INTEGER, last_updated_date TEXT,"
				+ " child_child_image_path TEXT, scroll_flag INTEGER)");
		db.execSQL("CREATE TABLE More_lattitude_longitude (id INTEGER PRIMARY KEY, prop_id INTEGER,"
				+ " sub_cat_child_id INTEGER, lattitude TEXT, longitude TEXT, status TEXT, location_address TEXT)");
		db.execSQL("CREATE TABLE Important_numbers (id INTEGER PRIMARY KEY, prop_id INTEGER, subcategory_id INTEGER,"
				+ " phonetext TEXT, phone TEXT, status TEXT)");
		db.execSQL("CREATE TABLE Subcat_more_images (id INTEGER PRIMARY KEY, subcategory_id INTEGER, image_name TEXT,"
				+ " image BLOB, exist INTEGER, title TEXT)");
		// DateTable, Favorite and Initialise have no key, so duplicate rows are possible; the
		// methods below count or match rows by value.
		db.execSQL("CREATE TABLE DateTable (table_name TEXT, date TEXT, prop_id INTEGER)");
		db.execSQL("CREATE TABLE Favorite (sub_cat_child_id INTEGER, sub_cat_child_child_id INTEGER, view_type INTEGER)");
		db.execSQL("CREATE TABLE Initialise (done INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Lets a sync write through a database handle it already holds. With null, the helper's
	 * writable database is used, which SQLiteOpenHelper keeps open between calls.
	 */
	private SQLiteDatabase db(SQLiteDatabase ref) {
		return ref != null ? ref : getWritableDatabase();
	}

	/**
	 * Turns each bind value into its String.valueOf text, as rawQuery and the where clauses
	 * require; a null value becomes the text "null", e.g. args(5, null) gives {"5", "null"}.
	 */
	private static String[] args(Object... values) {
		String[] a = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			a[i] = String.valueOf(values[i]);
		}
		return a;
	}

	private static int intOf(Cursor c, String col) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the column is missing, so a
		// renamed column fails at once instead of reading index -1.
		return c.getInt(c.getColumnIndexOrThrow(col));
	}

	private static String stringOf(Cursor c, String col) {
		return c.getString(c.getColumnIndexOrThrow(col));
	}

	/** A blob, or null when the column is null. */
	private static byte[] blobOf(Cursor c, String col) {
		return c.getBlob(c.getColumnIndexOrThrow(col));
	}

	private static void cache(Map<Integer, Bitmap> cache, int id, byte[] image) {
		// Only a usable bitmap is stored. A null blob, an empty array, or bytes BitmapFactory
		// cannot decode all give null and leave any earlier entry for that id in place; e.g. new
		// byte[0] is never cached.
		Bitmap bitmap = image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
		if (bitmap != null) {
			cache.put(id, bitmap);
		}
	}

	/** Keeps the stored image when the sync passes none. */
	private static void putImage(ContentValues v, String col, byte[] image) {
		// Leaving the column out means an insert stores NULL and an update keeps the old bytes;
		// those NULL blobs are what the *Null download methods later find.
		if (image != null) {
			v.put(col, image);
		}
	}

	private Cursor query(String sql, Object... values) {
		// Numbers are bound as text, but SQLite applies the INTEGER affinity of columns such as
		// id, so "12" still matches id 12.
		return getReadableDatabase().rawQuery(sql, args(values));
	}

	/** The first column of the first row, 0 when there is none. */
	private int firstInt(String sql, Object... values) {
		Cursor c = query(sql, values);
		try {
			// COUNT(*) always yields one row, so the 0 fallback only matters for
			// getpropertyByProCode, where no match and a stored id of 0 look the same.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	private void update(String table, ContentValues v, int id) {
		// Matches on the primary key, so at most one row changes; an unknown id changes nothing
		// and raises no error.
		getWritableDatabase().update(table, v, "id=?", args(id));
	}

	private void delete(String table, int id) {
		getWritableDatabase().delete(table, "id=?", args(id));
	}

	// ---- first start

	public boolean getInitialise() {
		// True while Initialise is empty, meaning setInitialise has not yet run on this database
		// file.
		return firstInt("SELECT COUNT(*) FROM Initialise") == 0;
	}

	public void setInitialise() {
		// The check keeps Initialise at a single row however often this is called; afterwards
		// getInitialise returns false.
		if (getInitialise()) {
			ContentValues v = new ContentValues();
			v.put("done", 1);
			getWritableDatabase().insert("Initialise", null, v);
		}
	}

	/** Creates the database with its empty tables, which the first sync then fills. */
	public void iniApp() {
		// The first call creates the file and runs onCreate; later calls only open it.
		getWritableDatabase();
	}

	// ---- sync bookkeeping

	public int getID_Exit(int code, int id) {
		// code picks a table from TABLES, valid from 1 to 8. Because id is the primary key, the
		// count is 1 when the row exists and 0 when not; e.g. getID_Exit(5, 12) counts Property
		// rows with id 12.
		return firstInt("SELECT COUNT(*) FROM " + TABLES[code] + " WHERE id=?", id);
	}

	public int getContactsCount(int code) {
		// The total row count of the table picked by code, with the same range of 1 to 8.
		return firstInt("SELECT COUNT(*) FROM " + TABLES[code]);
	}

	public DateTable getDate(String table, int propId) {
		// Only the first matching row is read. Without ORDER BY, which of several duplicates from
		// repeated adddate calls comes first is left to SQLite. Returns null when this table and
		// property have no date yet.
		Cursor c = query("SELECT date FROM DateTable WHERE table_name=? AND prop_id=?", table, propId);
		try {
			return c.moveToFirst() ? new DateTable(table, c.getString(0), propId) : null;
		} finally {
			c.close();
		}
	}

	public int getTableName_Exit(String table, SQLiteDatabase ref) {
		// Counts rows for the table name across all prop_id values, so a date stored for any
		// property makes this nonzero.
		Cursor c = db(ref).rawQuery("SELECT COUNT(*) FROM DateTable WHERE table_name=?", args(table));
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	private ContentValues values(DateTable d) {
		ContentValues v = new ContentValues();
		v.put("table_name", d.tableName);
		v.put("date", d.date);
		v.put("prop_id", d.propId);
		return v;
	}

	public void updateDate(DateTable d, SQLiteDatabase ref) {
		// The where clause matches on table_name alone, so every row of that name, whatever its
		// prop_id, receives this date and prop_id. When no such row exists, nothing is written and
		// no row is added.
		db(ref).update("DateTable", values(d), "table_name=?", args(d.tableName));
	}

	public void adddate(DateTable d, SQLiteDatabase ref) {
		// Always adds a new row; because DateTable has no key, calling this for a table that
		// already has a date leaves two rows.
		db(ref).insert("DateTable", null, values(d));
	}

	// ---- main categories

	private ContentValues values(Main_Categoreies m) {
		ContentValues v = new ContentValues();
		// The id is written too, so inserted rows keep the sync's id, and an update rewrites id
		// with the value it matched on.
		v.put("id", m.id);
		v.put("display_order", m.display_order);
		v.put("acc_id", m.acc_id);
		v.put("prop_id", m.prop_id);
		v.put("main_category", m.main_category);
		v.put("main_category_desc", m.main_category_desc);
		v.put("category_image", m.category_image);
		v.put("tmp_category_image", m.tmp_category_image);
		v.put("lattitude", m.lattitude);
		v.put("longitude", m.longitude);
		v.put("view_page_id", m.view_page_id);
		v.put("status", m.status);
		v.put("last_updated_date", m.last_updated_date);
		v.put("flag_verify", m.flag_verify);
		return v;
	}

	public void addMainCategoreies(Main_Categoreies m, SQLiteDatabase ref) {
		// Inserting an id that is already stored breaks the primary key; SQLiteDatabase.insert
		// logs that and returns -1, leaving the stored row unchanged. The same holds for every add
		// method below.
		db(ref).insert("MainCategoreies", null, values(m));
	}

	public void updateMainCategoreies(Main_Categoreies m) {
		// Every column is written, so fields left null in m become NULL in the row.
		update("MainCategoreies", values(m), m.id);
	}

	public void deleteMainCategoreies(Main_Categoreies m) {
		delete("MainCategoreies", m.id);
	}

	public List<Main_Categoreies> getMainCategoreiesIdAndText() {
		List<Main_Categoreies> list = new ArrayList<Main_Categoreies>();
		// Reads every column despite the method's name; display_order sets the order, and rows
		// with equal display_order come back in SQLite's order.
		Cursor c = query("SELECT * FROM MainCategoreies ORDER BY display_order");
		while (c.moveToNext()) {
			list.add(new Main_Categoreies(intOf(c, "id"), intOf(c, "display_order"), intOf(c, "acc_id"), intOf(c, "prop_id"),
					stringOf(c, "main_category"), stringOf(c, "main_category_desc"), stringOf(c, "category_image"),
					stringOf(c, "tmp_category_image"), stringOf(c, "lattitude"), stringOf(c, "longitude"), intOf(c, "view_page_id"),
					stringOf(c, "status"), stringOf(c, "last_updated_date"), intOf(c, "flag_verify")));
		}
		c.close();
		return list;
	}

	// ---- property

	private ContentValues values(Property p) {
		ContentValues v = new ContentValues();
		v.put("id", p.id);
		v.put("prop_name", p.prop_name);
		v.put("prop_detail_desc", p.prop_detail_desc);
		v.put("prop_adress_1", p.prop_adress_1);
		v.put("prop_primary_email", p.prop_primary_email);
		v.put("contact", p.contact);
		v.put("location", p.location);
		v.put("lattitude", p.lattitude);
		v.put("longitude", p.longitude);
		// Image columns go through putImage, so an update without downloaded bytes keeps the
		// stored image while every text column is overwritten.
		putImage(v, "prop_logo", p.prop_logo);
		putImage(v, "prop_image_1", p.prop_image_1);
		putImage(v, "icon_image", p.icon_image);
		putImage(v, "metro_map_img", p.metro_map_img);
		v.put("prop_web_url", p.prop_web_url);
		v.put("prop_logo_path", p.prop_logo_path);
		v.put("prop_image_1_path", p.prop_image_1_path);
		v.put("icon_image_path", p.icon_image_path);
		v.put("prop_code", p.prop_code);
		v.put("metro_map_img_path", p.metro_map_img_path);
		v.put("trip_advicer", p.trip_advicer);
		v.put("facebook", p.facebook);
		v.put("google_plus", p.google_plus);
		return v;
	}

	public void addProperty(Property p, SQLiteDatabase ref) {
		db(ref).insert("Property", null, values(p));
	}

	public void updateProperty(Property p) {
		update("Property", values(p), p.id);
	}

	/** The shown hotel's property, or an empty one before its first sync. */
	public Property getProperty() {
		// Finds the row whose id equals ActivityMain.hotelNum, so that value has to hold the
		// wanted property id before this call.
		Cursor c = query("SELECT * FROM Property WHERE id=?", ActivityMain.hotelNum);
		try {
			if (!c.moveToFirst()) {
				// A missing row yields a new empty Property rather than null.
				return new Property();
			}
			return new Property(intOf(c, "id"), stringOf(c, "prop_name"), stringOf(c, "prop_detail_desc"), stringOf(c, "prop_adress_1"),
					stringOf(c, "prop_primary_email"), stringOf(c, "contact"), stringOf(c, "location"), stringOf(c, "lattitude"),
					stringOf(c, "longitude"), blobOf(c, "prop_logo"), blobOf(c, "prop_image_1"), blobOf(c, "icon_image"),
					stringOf(c, "prop_web_url"), stringOf(c, "prop_logo_path"), stringOf(c, "prop_image_1_path"), stringOf(c, "icon_image_path"),
					stringOf(c, "prop_code"), blobOf(c, "metro_map_img"), stringOf(c, "metro_map_img_path"), stringOf(c, "trip_advicer"),
					stringOf(c, "facebook"), stringOf(c, "google_plus"));
		} finally {
			c.close();
		}
	}

	public int getpropertyByProCode(String code) {
		// Returns the id of the first property with this code, or 0 when none matches.
		return firstInt("SELECT id FROM Property WHERE prop_code=?", code);
	}

	// ---- subcategories

	private ContentValues values(Subcategories s) {
		ContentValues v = new ContentValues();
		v.put("id", s.id);
		v.put("default_load", s.default_load);
		v.put("acc_id", s.acc_id);
		v.put("prop_id", s.prop_id);
		v.put("main_cat_id", s.main_cat_id);
		v.put("view_type", s.view_type);
		v.put("sub_category_name", s.sub_category_name);
		v.put("sub_cate_desc", s.sub_cate_desc);
		v.put("article_flag", s.article_flag);
		v.put("article_name", s.article_name);
		v.put("article_desc", s.article_desc);
		v.put("lattitude", s.lattitude);
		v.put("longitude", s.longitude);
		v.put("view_page_id", s.view_page_id);
		// As with Property, the two image columns keep their stored bytes when the object carries
		// none.
		putImage(v, "sub_category_img", s.sub_category_img);
		v.put("more_img_count", s.more_img_count);
		v.put("last_updated_date", s.last_updated_date);
		v.put("status", s.status);
		v.put("flag_verify", s.flag_verify);
		v.put("system_menu", s.system_menu);
		putImage(v, "icon_image", s.icon_image);
		v.put("map_filter", s.map_filter);
		v.put("display_order", s.display_order);
		v.put("sub_category_img_path", s.sub_category_img_path);
		v.put("icon_image_path", s.icon_image_path);
		return v;
	}

	private Subcategories readSubcategories(Cursor c) {
		Subcategories s = new Subcategories(intOf(c, "id"), intOf(c, "default_load"), intOf(c, "acc_id"), intOf(c, "prop_id"),
				intOf(c, "main_cat_id"), intOf(c, "view_type"), stringOf(c, "sub_category_name"), stringOf(c, "sub_cate_desc"),
				intOf(c, "article_flag"), stringOf(c, "article_name"), stringOf(c, "article_desc"), stringOf(c, "lattitude"), stringOf(c, "longitude"),
				intOf(c, "view_page_id"), blobOf(c, "sub_category_img"), null, intOf(c, "more_img_count"), stringOf(c, "last_updated_date"),
				stringOf(c, "status"), intOf(c, "flag_verify"), intOf(c, "system_menu"), blobOf(c, "icon_image"), intOf(c, "map_filter"),
				intOf(c, "display_order"), stringOf(c, "sub_category_img_path"), stringOf(c, "icon_image_path"));
		// Every read decodes the image into images_sub, including reads whose caller later strips
		// the bytes, so single and list reads both refresh the cache.
		cache(images_sub, s.id, s.sub_category_img);
		return s;
	}

	public void addSubCategoreies(Subcategories s, SQLiteDatabase ref) {
		db(ref).insert("SubCategoreies", null, values(s));
	}

	public void updateSubCategoreies(Subcategories s) {
		update("SubCategoreies", values(s), s.id);
	}

	public void deleteSubCategoreies(Subcategories s) {
		delete("SubCategoreies", s.id);
	}

	public Subcategories getSubCategoreiesPath(int id) {
		// The same row with its image and icon bytes cleared.
		return getSubCategoreies(id, false);
	}

	/** The row, without its images unless withImage; null when there is none. */
	public Subcategories getSubCategoreies(int id, boolean withImage) {
		Cursor c = query("SELECT * FROM SubCategoreies WHERE id=?", id);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			Subcategories s = readSubcategories(c);
			// The bytes are cleared only after readSubcategories has cached the bitmap, so
			// images_sub still receives it while the returned object carries no blobs.
			if (!withImage) {
				s.sub_category_img = null;
				s.icon_image = null;
			}
			return s;
		} finally {
			c.close();
		}
	}

	/** The subcategories of a main category in display order; "citymap" keeps the map filters only. */
	public List<Subcategories> getAllSubCategoreies(int mainCatId, String filter) {
		// Any other filter, null included, adds no condition; e.g. (3, "citymap") returns only
		// main category 3's rows with map_filter 1.
		String where = "citymap".equals(filter) ? " AND map_filter=1" : "";
		List<Subcategories> list = new ArrayList<Subcategories>();
		// Rows with equal display_order fall back to id order, so the order is the same on every
		// call.
		Cursor c = query("SELECT * FROM SubCategoreies WHERE main_cat_id=?" + where + " ORDER BY display_order, id",
				mainCatId);
		while (c.moveToNext()) {
			list.add(readSubcategories(c));
		}
		c.close();
		return list;
	}

	// ---- sub-categories child

	private ContentValues values(SubCategoriesChild s) {
		ContentValues v = new ContentValues();
		v.put("id", s.id);
		v.put("acc_id", s.acc_id);
		v.put("prop_id", s.prop_id);
		v.put("main_cat_id", s.main_cat_id);
		v.put("sub_cat_id", s.sub_cat_id);
		v.put("group_id", s.group_id);
		v.put("sub_cat_child_name", s.sub_cat_child_name);
		v.put("sub_cat_child_short_desc", s.sub_cat_child_short_desc);
		v.put("sub_cat_child_desc", s.sub_cat_child_desc);
		// Main image and icon keep their stored bytes on update when the object has none.
		putImage(v, "sub_cat_child_img", s.sub_cat_child_img);
		v.put("km_from_property", s.km_from_property);
		v.put("driving_time", s.driving_time);
		v.put("km_walking", s.km_walking);
		v.put("walking_time", s.walking_time);
		v.put("sub_cat_city", s.sub_cat_city);
		v.put("lattitude", s.lattitude);
		v.put("longitude", s.longitude);
		v.put("view_page_id", s.view_page_id);
		v.put("facebook_url", s.facebook_url);
		v.put("twitter_url", s.twitter_url);
		v.put("gmail_url", s.gmail_url);
		v.put("flag_status", s.flag_status);
		v.put("article_flag", s.article_flag);
		v.put("article_name", s.article_name);
		v.put("article_desc", s.article_desc);
		v.put("created_by", s.created_by);
		v.put("created_user_type", s.created_user_type);
		v.put("favorite", s.favorite);
		v.put("status", s.status);
		v.put("flag_verify", s.flag_verify);
		v.put("article_flag_verify", s.article_flag_verify);
		v.put("last_updated_date", s.last_updated_date);
		v.put("group_name", s.group_name);
		putImage(v, "icon_image", s.icon_image);
		v.put("more_latt_long_flag", s.more_latt_long_flag);
		v.put("sub_cat_child_img_path", s.sub_cat_child_img_path);
		v.put("icon_image_path", s.icon_image_path);
		v.put("scroll_flag", s.scroll_flag);
		return v;
	}

	private SubCategoriesChild readChild(Cursor c) {
		SubCategoriesChild s = new SubCategoriesChild(intOf(c, "id"), intOf(c, "acc_id"), intOf(c, "prop_id"), intOf(c, "main_cat_id"),
				intOf(c, "sub_cat_id"), intOf(c, "group_id"), stringOf(c, "sub_cat_child_name"), stringOf(c, "sub_cat_child_short_desc"),
				stringOf(c, "sub_cat_child_desc"), blobOf(c, "sub_cat_child_img"), null, stringOf(c, "km_from_property"),
				stringOf(c, "driving_time"), stringOf(c, "km_walking"), stringOf(c, "walking_time"), stringOf(c, "sub_cat_city"), stringOf(c, "lattitude"),
				stringOf(c, "longitude"), intOf(c, "view_page_id"), stringOf(c, "facebook_url"), stringOf(c, "twitter_url"), stringOf(c, "gmail_url"),
				intOf(c, "flag_status"), intOf(c, "article_flag"), stringOf(c, "article_name"), stringOf(c, "article_desc"), null, null,
				null, intOf(c, "created_by"), intOf(c, "created_user_type"), intOf(c, "favorite"), stringOf(c, "status"),
				intOf(c, "flag_verify"), intOf(c, "article_flag_verify"), stringOf(c, "last_updated_date"), stringOf(c, "group_name"),
				blobOf(c, "icon_image"), intOf(c, "more_latt_long_flag"), stringOf(c, "sub_cat_child_img_path"),
				stringOf(c, "icon_image_path"), intOf(c, "scroll_flag"));
		// As with subcategories, each read refreshes images_sub_child before any caller strips the
		// bytes.
		cache(images_sub_child, s.id, s.sub_cat_child_img);
		return s;
	}

	public void addSubCategoreiesChild(SubCategoriesChild s, SQLiteDatabase ref) {
		db(ref).insert("SubCategoreieschild", null, values(s));
	}

	public void updateSubCategoreiesChild(SubCategoriesChild s) {
		update("SubCategoreieschild", values(s), s.id);
	}

	public void deleteSubCategoreiesChild(SubCategoriesChild s) {
		delete("SubCategoreieschild", s.id);
	}

	public SubCategoriesChild getSubCategoreiesChildPath(int id) {
		return getSubCategoreiesChild(id, false);
	}

	/** The row, with its images (an empty one when none is stored) only when withImage; null when none. */
	public SubCategoriesChild getSubCategoreiesChild(int id, boolean withImage) {
		Cursor c = query("SELECT * FROM SubCategoreieschild WHERE id=?", id);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			SubCategoriesChild s = readChild(c);
			// Without withImage, both image and icon are cleared. With withImage, a missing main
			// image becomes an empty array so callers can read its length without a null check,
			// while the icon stays as stored. The empty array is set after readChild, so it is
			// never cached.
			if (!withImage) {
				s.sub_cat_child_img = null;
				s.icon_image = null;
			} else if (s.sub_cat_child_img == null) {
				s.sub_cat_child_img = new byte[0];
			}
			return s;
		} finally {
			c.close();
		}
	}

	/** The items of a subcategory in their order. */
	public List<SubCategoriesChild> getAllSubCategoreiesChild(int subCatId, int x) {
		List<SubCategoriesChild> list = new ArrayList<SubCategoriesChild>();
		// Sorting by group_id first keeps each group's items together, in the same group order
		// that getTableGroupName returns.
		Cursor c = query("SELECT * FROM SubCategoreieschild WHERE sub_cat_id=? ORDER BY group_id, id", subCatId);
		while (c.moveToNext()) {
			list.add(readChild(c));
		}
		c.close();
		return list;
	}

	/** The groups of a subcategory's items: "group_id" and "group_name". */
	public ArrayList<HashMap<String, String>> getTableGroupName(int subCatId) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// DISTINCT applies to the pair, so one group_id stored with two different names yields two
		// entries.
		Cursor c = query("SELECT DISTINCT group_id, group_name FROM SubCategoreieschild WHERE sub_cat_id=?"
				+ " ORDER BY group_id", subCatId);
		while (c.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			// group_id is handed over as text, e.g. 4 becomes "4".
			map.put("group_id", String.valueOf(c.getInt(0)));
			map.put("group_name", c.getString(1));
			list.add(map);
		}
		c.close();
		return list;
	}

	// ---- child-child

	private ContentValues values(SubCategoriesChildChild s) {
		ContentValues v = new ContentValues();
		v.put("id", s.id);
		v.put("acc_id", s.acc_id);
		v.put("prop_id", s.prop_id);
		v.put("main_cat_id", s.main_cat_id);
		v.put("sub_cat_id", s.sub_cat_id);
		v.put("sub_cat_child_id", s.sub_cat_child_id);
		v.put("child_child_cat_name", s.child_child_cat_name);
		v.put("child_cat_short_desc", s.child_cat_short_desc);
		v.put("child_cat_full_desc", s.child_cat_full_desc);
		v.put("km_from_property", s.km_from_property);
		v.put("driving_time", s.driving_time);
		v.put("km_walking", s.km_walking);
		v.put("walking_time", s.walking_time);
		putImage(v, "child_child_image", s.child_child_image);
		v.put("lattitude", s.lattitude);
		v.put("longitude", s.longitude);
		v.put("view_page_id", s.view_page_id);
		v.put("status", s.status);
		v.put("flag_verify", s.flag_verify);
		v.put("last_updated_date", s.last_updated_date);
		v.put("child_child_image_path", s.child_child_image_path);
		v.put("scroll_flag", s.scroll_flag);
		return v;
	}

	private SubCategoriesChildChild readChildChild(Cursor c) {
		SubCategoriesChildChild s = new SubCategoriesChildChild(intOf(c, "id"), intOf(c, "acc_id"), intOf(c, "prop_id"),
				intOf(c, "main_cat_id"), intOf(c, "sub_cat_id"), intOf(c, "sub_cat_child_id"), stringOf(c, "child_child_cat_name"),
				stringOf(c, "child_cat_short_desc"), stringOf(c, "child_cat_full_desc"), stringOf(c, "km_from_property"),
				stringOf(c, "driving_time"), stringOf(c, "km_walking"), stringOf(c, "walking_time"), blobOf(c, "child_child_image"), null,
				stringOf(c, "lattitude"), stringOf(c, "longitude"), intOf(c, "view_page_id"), stringOf(c, "status"), intOf(c, "flag_verify"),
				stringOf(c, "last_updated_date"), stringOf(c, "child_child_image_path"), intOf(c, "scroll_flag"));
		// Fills images_sub_child_child on every read, before getSubCategoreiesChildChild may clear
		// the bytes.
		cache(images_sub_child_child, s.id, s.child_child_image);
		return s;
	}

	public void addSubCategoreiesChildChild(SubCategoriesChildChild s, SQLiteDatabase ref) {
		db(ref).insert("SubCategoreieschildchild", null, values(s));
	}

	public void updateSubCategoreiesChildChild(SubCategoriesChildChild s) {
		update("SubCategoreieschildchild", values(s), s.id);
	}

	public void deleteSubCategoreiesChildChild(SubCategoriesChildChild s) {
		delete("SubCategoreieschildchild", s.id);
	}

	public SubCategoriesChildChild getSubCategoreiesChildChildPath(int id) {
		return getSubCategoreiesChildChild(id, false);
	}

	/** The row, with its image (an empty one when none is stored) only when withImage; null when none. */
	public SubCategoriesChildChild getSubCategoreiesChildChild(int id, boolean withImage) {
		Cursor c = query("SELECT * FROM SubCategoreieschildchild WHERE id=?", id);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			SubCategoriesChildChild s = readChildChild(c);
			// Same rule as for children: the image is cleared without withImage, and with it an
			// empty array replaces a missing image; there is no icon column here.
			if (!withImage) {
				s.child_child_image = null;
			} else if (s.child_child_image == null) {
				s.child_child_image = new byte[0];
			}
			return s;
		} finally {
			c.close();
		}
	}

	public List<SubCategoriesChildChild> getAllSubCategoreiesChildChild(int subCatChildId) {
		List<SubCategoriesChildChild> list = new ArrayList<SubCategoriesChildChild>();
		// Ordered by id alone, with no display order column for this level.
		Cursor c = query("SELECT * FROM SubCategoreieschildchild WHERE sub_cat_child_id=? ORDER BY id", subCatChildId);
		while (c.moveToNext()) {
			list.add(readChildChild(c));
		}
		c.close();
		return list;
	}

	/** The child and child-child rows marked for the home ticker. */
	public List<Object> getHomeTickerdatas() {
		List<Object> list = new ArrayList<Object>();
		// Child rows come first, then child-child rows, each in id order. The list mixes both
		// types, so callers tell them apart by class. Both reads also fill their image caches.
		Cursor c = query("SELECT * FROM SubCategoreieschild WHERE scroll_flag=1 ORDER BY id");
		while (c.moveToNext()) {
			list.add(readChild(c));
		}
		c.close();
		c = query("SELECT * FROM SubCategoreieschildchild WHERE scroll_flag=1 ORDER BY id");
		while (c.moveToNext()) {
			list.add(readChildChild(c));
		}
		c.close();
		return list;
	}

	// ---- more latitude/longitude

	private ContentValues values(MoreLatitideLongitude m) {
		ContentValues v = new ContentValues();
		v.put("id", m.id);
		v.put("prop_id", m.prop_id);
		v.put("sub_cat_child_id", m.sub_cat_child_id);
		v.put("lattitude", m.lattitude);
		v.put("longitude", m.longitude);
		v.put("status", m.status);
		v.put("location_address", m.location_address);
		return v;
	}

	public void addMore_lattitude_longitude(MoreLatitideLongitude m, SQLiteDatabase ref) {
		// Rows carry their own id, so the add fails with -1 when that id is already stored.
		db(ref).insert("More_lattitude_longitude", null, values(m));
	}

	public void update_Morelattitude_longitude(MoreLatitideLongitude m) {
		update("More_lattitude_longitude", values(m), m.id);
	}

	public void delete_MoreLatitudeLongitude(MoreLatitideLongitude m) {
		delete("More_lattitude_longitude", m.id);
	}

	public List<MoreLatitideLongitude> getAllMoreLatitideLongitude(int subCatChildId) {
		List<MoreLatitideLongitude> list = new ArrayList<MoreLatitideLongitude>();
		// All extra points of one child item, in id order; an item with none yields an empty list.
		Cursor c = query("SELECT * FROM More_lattitude_longitude WHERE sub_cat_child_id=? ORDER BY id", subCatChildId);
		while (c.moveToNext()) {
			list.add(new MoreLatitideLongitude(intOf(c, "id"), intOf(c, "prop_id"), intOf(c, "sub_cat_child_id"),
					stringOf(c, "lattitude"), stringOf(c, "longitude"), stringOf(c, "status"), stringOf(c, "location_address")));
		}
		c.close();
		return list;
	}

	// ---- important numbers

	private ContentValues values(Important_Numbers n) {
		ContentValues v = new ContentValues();
		v.put("id", n.id);
		v.put("prop_id", n.prop_id);
		v.put("subcategory_id", n.subcategory_id);
		v.put("phonetext", n.phonetext);
		v.put("phone", n.phone);
		v.put("status", n.status);
		return v;
	}

	public void addImportant_numbers(Important_Numbers n, SQLiteDatabase ref) {
		db(ref).insert("Important_numbers", null, values(n));
	}

	public void update_Important_numbers(Important_Numbers n) {
		update("Important_numbers", values(n), n.id);
	}

	public void delete_Important_numbers(Important_Numbers n) {
		delete("Important_numbers", n.id);
	}

	/** The numbers of one Important Information subcategory. */
	public List<Important_Numbers> getAllImportant_numbers(int subcategoryId) {
		List<Important_Numbers> list = new ArrayList<Important_Numbers>();
		// In id order; an unknown subcategory yields an empty list.
		Cursor c = query("SELECT * FROM Important_numbers WHERE subcategory_id=? ORDER BY id", subcategoryId);
		while (c.moveToNext()) {
			list.add(new Important_Numbers(intOf(c, "id"), intOf(c, "prop_id"), intOf(c, "subcategory_id"), stringOf(c, "phonetext"),
					stringOf(c, "phone"), stringOf(c, "status")));
		}
		c.close();
		return list;
	}

	// ---- subcategory more images

	private ContentValues values(Subcat_more_images m) {
		ContentValues v = new ContentValues();
		v.put("id", m.id);
		v.put("subcategory_id", m.subcategory_id);
		v.put("image_name", m.image_name);
		putImage(v, "image", m.image);
		v.put("exist", m.exist);
		v.put("title", m.title);
		return v;
	}

	private Subcat_more_images readMoreImage(Cursor c) {
		// Unlike the other readers, this one fills no bitmap cache.
		return new Subcat_more_images(intOf(c, "id"), intOf(c, "subcategory_id"), stringOf(c, "image_name"), blobOf(c, "image"),
				intOf(c, "exist"), stringOf(c, "title"));
	}

	public void update_Subcat_more_image_existcloumn() {
		// Clears exist on every row, the first step of a sweep. Rows that a later add or update
		// stores with a nonzero exist survive deleteAll_Subcat_more_image("where"), and the rest
		// are removed.
		ContentValues v = new ContentValues();
		v.put("exist", 0);
		getWritableDatabase().update("Subcat_more_images", v, null, null);
	}

	public Subcat_more_images getSubcat_more_images(int id) {
		Cursor c = query("SELECT * FROM Subcat_more_images WHERE id=?", id);
		try {
			// Null when no row has this id.
			return c.moveToFirst() ? readMoreImage(c) : null;
		} finally {
			c.close();
		}
	}

	public void addSubcat_more_images(Subcat_more_images m, SQLiteDatabase ref) {
		db(ref).insert("Subcat_more_images", null, values(m));
	}

	public void update_Subcat_more_images(Subcat_more_images m) {
		update("Subcat_more_images", values(m), m.id);
	}

	/** "where": drops the rows the last sync did not see again; "non": drops them all. */
	public void deleteAll_Subcat_more_image(String mode) {
		// Any mode other than "where", null included, empties the whole table.
		if ("where".equals(mode)) {
			getWritableDatabase().delete("Subcat_more_images", "exist=0", null);
		} else {
			getWritableDatabase().delete("Subcat_more_images", null, null);
		}
	}

	public List<Subcat_more_images> getAllSubcat_more_images(int subCatId) {
		List<Subcat_more_images> list = new ArrayList<Subcat_more_images>();
		// The images of one subcategory in id order, with their blobs as stored, which may be null
		// before download.
		Cursor c = query("SELECT * FROM Subcat_more_images WHERE subcategory_id=? ORDER BY id", subCatId);
		while (c.moveToNext()) {
			list.add(readMoreImage(c));
		}
		c.close();
		return list;
	}

	// ---- favourites

	public void addFavorite(FavoriteDB f) {
		// Favorite has no key, so adding the same triple twice stores it twice.
		ContentValues v = new ContentValues();
		v.put("sub_cat_child_id", f.getSub_cat_child_id());
		v.put("sub_cat_child_child_id", f.getSub_cat_child_child_id());
		v.put("view_type", f.getView_type());
		getWritableDatabase().insert("Favorite", null, v);
	}

	public void delete_Favorite(FavoriteDB f) {
		// All three values have to match, and every duplicate of the triple is removed at once.
		getWritableDatabase().delete("Favorite", "sub_cat_child_id=? AND sub_cat_child_child_id=? AND view_type=?",
				args(f.getSub_cat_child_id(), f.getSub_cat_child_child_id(), f.getView_type()));
	}

	public List<FavoriteDB> getAllFavorite() {
		List<FavoriteDB> list = new ArrayList<FavoriteDB>();
		// No ORDER BY is given, so rows come back in whatever order SQLite returns.
		Cursor c = query("SELECT sub_cat_child_id, sub_cat_child_child_id, view_type FROM Favorite");
		while (c.moveToNext()) {
			list.add(new FavoriteDB(c.getInt(0), c.getInt(1), c.getInt(2)));
		}
		c.close();
		return list;
	}

	// ---- images still missing after a sync: the rows without one, then the download from the stored URL

	private ArrayList<HashMap<String, String>> nullImages(String table, String image, String path) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// Selects rows whose blob is NULL but whose URL column is neither NULL nor empty. Each
		// becomes a map of "id" plus the URL under the column's own name; e.g. Property row 2 with
		// no logo gives {"id"="2", "prop_logo_path"=its URL}.
		Cursor c = query("SELECT id, " + path + " FROM " + table + " WHERE " + image + " IS NULL AND " + path
				+ " IS NOT NULL AND " + path + "<>''");
		while (c.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(c.getInt(0)));
			map.put(path, c.getString(1));
			list.add(map);
		}
		c.close();
		// An empty result is returned as null rather than as an empty list, so callers have to
		// check for null before iterating.
		return list.isEmpty() ? null : list;
	}

	private void fetchImage(String table, String image, int id, String url) {
		try {
			// A blocking network read: on Android's main thread it throws
			// NetworkOnMainThreadException, which the catch below only logs, so it has to run on a
			// worker thread to store anything.
			InputStream in = new URL(url).openConnection().getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The whole body is collected in memory in 8192-byte chunks, then one update writes it
			// into the row's blob.
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			ContentValues v = new ContentValues();
			v.put(image, out.toByteArray());
			// The bytes are stored as received; whether they form an image only shows when cache()
			// decodes the row on a later read.
			update(table, v, id);
		} catch (Exception e) {
			// Any failure, such as a malformed URL or a network error, leaves the blob NULL, so
			// the next matching *Null call lists the row again.
			Log.d("DataBaseHelper", "image not fetched: " + url + " " + e);
		}
	}

	public ArrayList<HashMap<String, String>> getProprty_prop_logoNull() {
		return nullImages("Property", "prop_logo", "prop_logo_path");
	}

	public void updateProprty_prop_logo(int id, String url) {
		fetchImage("Property", "prop_logo", id, url);
	}

	public ArrayList<HashMap<String, String>> getProprty_prop_image_1Null() {
		return nullImages("Property", "prop_image_1", "prop_image_1_path");
	}

	public void updateProprty_prop_image_1(int id, String url) {
		fetchImage("Property", "prop_image_1", id, url);
	}

	public ArrayList<HashMap<String, String>> getProprty_Icon_imageNull() {
		return nullImages("Property", "icon_image", "icon_image_path");
	}

	public void updateProprty_icon_image(int id, String url) {
		fetchImage("Property", "icon_image", id, url);
	}

	public ArrayList<HashMap<String, String>> getProprty_Metro_map_imgNull() {
		return nullImages("Property", "metro_map_img", "metro_map_img_path");
	}

	public void updateProprty_Metro_map_img(int id, String url) {
		fetchImage("Property", "metro_map_img", id, url);
	}

	public ArrayList<HashMap<String, String>> getSub_category_imageNull() {
		return nullImages("SubCategoreies", "sub_category_img", "sub_category_img_path");
	}

	public void updateSub_sub_category_img(int id, String url) {
		fetchImage("SubCategoreies", "sub_category_img", id, url);
	}

	public ArrayList<HashMap<String, String>> getSub_Icon_imageNull() {
		return nullImages("SubCategoreies", "icon_image", "icon_image_path");
	}

	public void updateSub_icon_image(int id, String url) {
		fetchImage("SubCategoreies", "icon_image", id, url);
	}

	public ArrayList<HashMap<String, String>> getSubChild_sub_cat_child_imageNull() {
		return nullImages("SubCategoreieschild", "sub_cat_child_img", "sub_cat_child_img_path");
	}

	public void updateSubChild_sub_cat_child_img(int id, String url) {
		fetchImage("SubCategoreieschild", "sub_cat_child_img", id, url);
	}

	public ArrayList<HashMap<String, String>> getSubChild_Icon_imageNull() {
		return nullImages("SubCategoreieschild", "icon_image", "icon_image_path");
	}

	public void updateSubChild_icon_image(int id, String url) {
		fetchImage("SubCategoreieschild", "icon_image", id, url);
	}

	public ArrayList<HashMap<String, String>> getSubChildChild_child_child_imageNull() {
		return nullImages("SubCategoreieschildchild", "child_child_image", "child_child_image_path");
	}

	public void updateSubChildChild_child_child_image(int id, String url) {
		fetchImage("SubCategoreieschildchild", "child_child_image", id, url);
	}

	public ArrayList<HashMap<String, String>> getSubcat_more_images_imageNull() {
		// Subcat_more_images has no *_path column; the URL is read from image_name, which is also
		// the key in each returned map.
		return nullImages("Subcat_more_images", "image", "image_name");
	}

	public void updateSubcat_more_images_image(int id, String url) {
		// id and url come from the maps that getSubcat_more_images_imageNull returns.
		fetchImage("Subcat_more_images", "image", id, url);
	}
}
