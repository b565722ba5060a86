/*
 * Exercises DataBaseHelper against the Robolectric application. It covers child records through
 * add, update and delete, the fetch of a missing image from its stored path, stored sync dates,
 * favourites, the static image cache, and the cleanup of more-images rows. Each test starts from
 * AppFixture.reset, which also clears the static image caches, and uses a small PNG made in setUp
 * as image bytes.
 */
package com.mellavex.talrano.DataBase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.mellavex.talrano.sqliteFaverate.FavoriteDB;
import com.talrano.ohrs.AppFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	private DataBaseHelper db;
	private byte[] png;

	@Before
	public void setUp() throws Exception {
		AppFixture.reset();
		db = new DataBaseHelper(RuntimeEnvironment.getApplication());
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		// A real encoded PNG, so both the decoder and byte-for-byte comparisons work on it.
		android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		png = out.toByteArray();
	}

	/**
	 * Only id, name, image and image path vary between calls. 11 is the subcategory that the cache
	 * test lists with getAllSubCategoreiesChild(11, 0).
	 */
	private static SubCategoriesChild child(int id, String name, byte[] image, String imageUrl) {
		return new SubCategoriesChild(id, 1, 259, 1, 11, 1, name, "short", "<p>desc</p>", image, null, "1 km", "5 mins",
				"1 km", "15 mins", "Bangalore", "12.9", "77.6", 0, "", "", "", 0, 0, "", "", null, null, null, 1, 1, 0,
				"active", 1, 0, "2026-01-10 10:00:00", "Indian", null, 0, imageUrl, "", 0);
	}

	@Test
	public void syncRoundTripKeepsTheStoredImageWhenNoneIsPassed() {
		db.addSubCategoreiesChild(child(7, "Cafe", png, "http://cityguide.example/images/a.png"), null);
		assertEquals(1, db.getID_Exit(3, 7));
		// An update with a null image changes the name but keeps the stored bytes, as the next
		// asserts check.
		db.updateSubCategoreiesChild(child(7, "Cafe Two", null, "http://cityguide.example/images/a.png"));
		SubCategoriesChild stored = db.getSubCategoreiesChild(7, true);
		assertEquals("Cafe Two", stored.getSub_cat_child_name());
		assertArrayEquals(png, stored.getSub_cat_child_img());
		assertEquals("http://cityguide.example/images/a.png", db.getSubCategoreiesChildPath(7).getSub_cat_child_img_path());
		// The delete matches by the record passed. Its null image and empty path do not stop it
		// from removing id 7.
		db.deleteSubCategoreiesChild(child(7, "Cafe Two", null, ""));
		assertEquals(0, db.getID_Exit(3, 7));
		assertNull(db.getSubCategoreiesChild(7, true));
	}

	@Test
	public void missingImageIsFetchedFromItsStoredUrl() {
		db.addSubCategoreiesChild(child(8, "Bar", null, "http://cityguide.example/images/bar.png"), null);
		assertEquals("http://cityguide.example/images/bar.png",
				db.getSubChild_sub_cat_child_imageNull().get(0).get("sub_cat_child_img_path"));
		// Fetching and storing the image for id 8 leaves no row without an image, so the query
		// then returns null rather than an empty list.
		db.updateSubChild_sub_cat_child_img(8, "http://cityguide.example/images/bar.png");
		assertNull(db.getSubChild_sub_cat_child_imageNull());
		assertNotNull(android.graphics.BitmapFactory.decodeByteArray(db.getSubCategoreiesChild(8, true).getSub_cat_child_img(), 0,
				db.getSubCategoreiesChild(8, true).getSub_cat_child_img().length));
	}

	@Test
	public void storedDateMakesTheNextSyncAskForChanges() {
		assertNull(db.getDate("SubCategoreies", 259));
		assertEquals(0, db.getTableName_Exit("SubCategoreies", null));
		// updateDate replaces the date just added, leaving a single row for this table.
		db.adddate(new DateTable("SubCategoreies", "2026-01-10 10:00:00", 259), null);
		db.updateDate(new DateTable("SubCategoreies", "2026-02-01 09:00:00", 259), null);
		assertEquals(1, db.getTableName_Exit("SubCategoreies", null));
		assertEquals("2026-02-01 09:00:00", db.getDate("SubCategoreies", 259).getDate());
		// Dates are keyed by table name and hotel number together, so neither another number nor
		// another table finds the row.
		assertNull(db.getDate("SubCategoreies", 260));
		assertNull(db.getDate("Property", 259));
	}

	@Test
	public void favouritesAreAddedListedAndRemovedByValue() {
		// The three arguments match the getters asserted below: child id, child-child id and view
		// type.
		db.addFavorite(new FavoriteDB(111, 0, 0));
		db.addFavorite(new FavoriteDB(0, 1211, 0));
		db.addFavorite(new FavoriteDB(131, 0, 1));
		// Removal matches the whole value, and the other two rows stay in insertion order.
		db.delete_Favorite(new FavoriteDB(111, 0, 0));
		List<FavoriteDB> all = db.getAllFavorite();
		assertEquals(2, all.size());
		assertEquals(1211, all.get(0).getSub_cat_child_child_id());
		assertEquals(1, all.get(1).getView_type());
	}

	@Test
	public void loadingAListFillsTheImageCache() {
		db.addSubCategoreiesChild(child(9, "Shop", png, ""), null);
		// Adding a record does not fill the static cache. Only listing its subcategory does.
		assertNull(DataBaseHelper.images_sub_child.get(9));
		assertEquals(1, db.getAllSubCategoreiesChild(11, 0).size());
		assertNotNull(DataBaseHelper.images_sub_child.get(9));
	}

	@Test
	public void moreImagesNotSeenAgainAreDropped() {
		db.addSubcat_more_images(new Subcat_more_images(1, 41, "a", png, 1, "Lobby"), null);
		db.addSubcat_more_images(new Subcat_more_images(2, 41, "b", png, 1, "Roof"), null);
		// Between this marking call and deleteAll with "where", only row 2 is updated. Only row 2
		// survives, and it keeps its stored image despite the null image in the update.
		db.update_Subcat_more_image_existcloumn();
		db.update_Subcat_more_images(new Subcat_more_images(2, 41, "b", null, 1, "Rooftop"));
		db.deleteAll_Subcat_more_image("where");
		List<Subcat_more_images> left = db.getAllSubcat_more_images(41);
		assertEquals(1, left.size());
		assertEquals("Rooftop", left.get(0).getTitle());
		assertArrayEquals(png, left.get(0).getImage());
		db.deleteAll_Subcat_more_image("non");
		assertEquals(0, db.getContactsCount(8));
	}
}
