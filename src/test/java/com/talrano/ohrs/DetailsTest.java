/*
 * Checks the item screens of the synced app. It covers details content, favourites toggled from
 * details and from a gallery page and reopened from the favourites list, sharing by Facebook,
 * Twitter and e-mail, the hotel information hub, and hotel screens opened with no database. setUp
 * runs reset and the full first sync before every test, so each test starts from a freshly synced
 * database with no favourites.
 */
package com.talrano.ohrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.talrano.ohrs.AppFixture.click;
import static com.talrano.ohrs.AppFixture.list;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.talrano.empirekormangala.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	private ActivityMain home;

	@Before
	public void setUp() throws Exception {
		AppFixture.reset();
		home = AppFixture.home();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void childItemShowsItsDetails() throws Exception {
		ActivityShowDetails details = AppFixture.details(home);
		// The values are those of the synced item. The views with ids txtphone and txtaddres carry
		// a distance and a time, and trim drops the line breaks left at the description's ends.
		assertEquals("Dragon Bowl", text(details, R.id.txtHeading));
		assertEquals("Dragon Bowl is worth a visit.\n\nOpen daily", text(details, R.id.txtTodayInStockHolmListViewDesctiption).trim());
		assertEquals("1.1 km", text(details, R.id.txtphone));
		assertEquals("15 mins", text(details, R.id.txtaddres));
		// The heart's tag records its state: fav_1 while the item is not a favourite and fav_2
		// once it is, as the next test shows.
		assertEquals("fav_1", details.findViewById(R.id.imageViewFavorite).getTag());
	}

	@Test
	public void favouriteOnAndOffAndTheFavouritesList() throws Exception {
		ActivityShowDetails details = AppFixture.details(home);
		details.findViewById(R.id.imageViewFavorite).performClick();
		assertEquals("fav_2", details.findViewById(R.id.imageViewFavorite).getTag());

		// In the Start Exploring list, position 6 is the favourites screen, position 3 the gallery
		// and position 0 the restaurants.
		ActivityStartExplore_Sub1_Sub7 favourites = AppFixture.startExploring(home, 6);
		ListView list = list(favourites, R.id.listItemMyParis);
		assertEquals(1, list.getAdapter().getCount());
		click(list, 0);
		// A favourite of view type 0 reopens in ActivityShowDetails with the heart already on.
		ActivityShowDetails again = AppFixture.next(favourites);
		AppFixture.until(() -> !text(again, R.id.txtHeading).isEmpty());
		assertEquals("Dragon Bowl", text(again, R.id.txtHeading));
		assertEquals("fav_2", again.findViewById(R.id.imageViewFavorite).getTag());
		again.findViewById(R.id.imageViewFavorite).performClick();
		// The second click removes the database row, not only the icon state.
		assertTrue(ActivityMain.dbHelper.getAllFavorite().isEmpty());

		java.util.ArrayList<java.util.HashMap<String, String>> rows = new java.util.ArrayList<>();
		rows.add(new java.util.HashMap<String, String>());
		rows.add(new java.util.HashMap<String, String>());
		// Two empty rows, the first with a stored image and the second with null. This checks that
		// a null image shows the placeholder even in a view recycled from a row that had a
		// picture.
		android.widget.BaseAdapter adapter = new com.mellavex.talrano.adapters.StartExploring_ThumbnailTextAdapterNew(favourites,
				rows, new java.util.ArrayList<byte[]>(Arrays.asList(ActivityMain.dbHelper.getSubCategoreiesChild(112, true).getSub_cat_child_img(), null)));
		// getView for row 1 reuses the view made for row 0 as its convertView.
		android.view.View row = adapter.getView(1, adapter.getView(0, null, list), list);
		assertEquals(R.drawable.no_image, shadowOf(((android.widget.ImageView) row.findViewById(R.id.imageViewItemView)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void galleryPageAndGalleryViewKeepAFavourite() throws Exception {
		ActivityStartExplore_Sub1_Sub6 gallery = AppFixture.startExploring(home, 3);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) gallery.findViewById(R.id.pager1);
		AppFixture.until(() -> pager.getAdapter() != null);
		// instantiateItem gives page 0 without scrolling the pager.
		android.view.View page = (android.view.View) pager.getAdapter().instantiateItem(pager, 0);
		assertEquals("Secret Lake", ((TextView) page.findViewById(R.id.txtShoppingMallTitle)).getText().toString());
		page.findViewById(R.id.btnfavarate).performClick();
		assertEquals(1, ActivityMain.dbHelper.getAllFavorite().size());
		// A gallery favourite is stored under its child id with view type 1.
		assertEquals(141, ActivityMain.dbHelper.getAllFavorite().get(0).getSub_cat_child_id());
		assertEquals(1, ActivityMain.dbHelper.getAllFavorite().get(0).getView_type());
		page.findViewById(R.id.btnfavarate).performClick();
		assertTrue(ActivityMain.dbHelper.getAllFavorite().isEmpty());
		// The third click leaves the item a favourite for the list below.
		page.findViewById(R.id.btnfavarate).performClick();

		ActivityStartExplore_Sub1_Sub7 favourites = AppFixture.startExploring(home, 6);
		click(list(favourites, R.id.listItemMyParis), 0);
		// View-type-1 favourites open in the gallery view rather than in details, and the tag
		// love_2 there marks the item as a favourite.
		ActivityStartExplore_MyStockHolm_GalleryView view = AppFixture.next(favourites);
		assertEquals("Secret Lake", text(view, R.id.txtShoppingMallTitle));
		assertEquals("love_2", view.findViewById(R.id.btnfavarate).getTag());
		view.findViewById(R.id.btnfavarate).performClick();
		assertTrue(ActivityMain.dbHelper.getAllFavorite().isEmpty());
	}

	private android.app.Dialog shareWindow(ActivityShowDetails details) {
		details.findViewById(R.id.btnSub1Sub1Share).performClick();
		// Returns the newest dialog Robolectric has seen, which is the share window just opened.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void facebookShareLogsInFirstThenShowsTheFeedDialog() throws Exception {
		ActivityShowDetails details = AppFixture.details(home);
		shareWindow(details).findViewById(R.id.fbshare).performClick();
		// With no open session, the Facebook share first starts the login screen.
		assertEquals("com.facebook.LoginActivity", shadowOf(details).getNextStartedActivity().getComponent().getClassName());

		// An opened session whose token lasts one more hour (3600000 ms) and carries
		// publish_actions lets the next click go straight to the feed dialog.
		Session session = new Session.Builder(RuntimeEnvironment.getApplication()).setApplicationId("YOUR_FACEBOOK_APP_ID").build();
		Session.setActiveSession(session);
		session.open(AccessToken.createFromExistingAccessToken("token", new Date(System.currentTimeMillis() + 3600000),
				new Date(), AccessTokenSource.TEST_USER, Arrays.asList("publish_actions")), null);
		shareWindow(details).findViewById(R.id.fbshare).performClick();
		android.app.Dialog feed = ShadowDialog.getLatestDialog();
		assertTrue(feed instanceof WebDialog);
		assertTrue(feed.isShowing());
		// The feed request, read from the dialog's web view, carries the item name and the caption
		// URL-encoded.
		String url = shadowOf(webView(feed.getWindow().getDecorView())).getLastLoadedUrl();
		assertTrue(url, url.contains("name=Dragon%20Bowl") && url.contains("caption=A%20recommendation%20by%20Empire%20Hotel"));
	}

	/**
	 * Depth-first search of the view tree. Returns the first WebView found, or null if there is
	 * none.
	 */
	private static android.webkit.WebView webView(android.view.View view) {
		if (view instanceof android.webkit.WebView) {
			return (android.webkit.WebView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				android.webkit.WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void twitterAndEmailCarryTheShareLink() throws Exception {
		ActivityShowDetails details = AppFixture.details(home);
		shareWindow(details).findViewById(R.id.twittershare).performClick();
		Intent web = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// With no Twitter app installed, the share falls back to the web tweet intent. The pattern
		// fixes the link's start and its "01/story" end, and accepts any 22 word characters
		// between them.
		assertTrue(web.getDataString().matches("https://twitter.com/intent/tweet\\?text=&url=http://www.cityguide.com/share/3112\\w{22}01/story"));

		ResolveInfo twitter = new ResolveInfo();
		twitter.activityInfo = new ActivityInfo();
		twitter.activityInfo.packageName = "com.twitter.android";
		twitter.activityInfo.name = "com.twitter.android.PostActivity";
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		// Registers an app that answers text/plain ACTION_SEND. The share then targets that
		// package directly, with the link in EXTRA_TEXT.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, twitter);
		shareWindow(details).findViewById(R.id.twittershare).performClick();
		Intent tweet = shadowOf(details).getNextStartedActivity();
		assertEquals("com.twitter.android", tweet.getPackage());
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://www.cityguide.com/share/3112"));

		shareWindow(details).findViewById(R.id.emailshare).performClick();
		// E-mail goes through a chooser, so the real intent is unwrapped from EXTRA_INTENT. Its
		// subject is the item name and its text ends with the link.
		Intent email = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Dragon Bowl", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("01/story"));
	}

	@Test
	public void hotelHubOpensAboutUsFacilitiesAndOffers() throws Exception {
		home.findViewById(R.id.btnAboutOurHotel).performClick();
		ActivityInfoAboutHotel hub = AppFixture.next(home);
		ListView list = list(hub, R.id.listItemInfoAboutHotel);
		Class<?>[] targets = { ActivityAboutUs.class, ActivityHotelFacilities.class, ActivitySpecialOffers.class };
		// Sized 4 so that screens[position] lines up with rows 1 to 3; index 0 stays unused.
		Activity[] screens = new Activity[4];
		for (int position = 1; position <= 3; position++) {
			// The click handler sits on the row's thumbnail, not on the row, so that view is
			// clicked directly.
			list.getAdapter().getView(position, null, list).findViewById(R.id.imageViewTodayInThumbNail).performClick();
			screens[position] = AppFixture.next(hub);
			assertEquals(targets[position - 1], screens[position].getClass());
		}
		click(list(screens[2], R.id.listItemHotelFacilities), 1);
		Activity spa = AppFixture.next(screens[2]);
		// Runs pending looper work before the facility title is read.
		AppFixture.idle(100);
		assertEquals("Spa", text(spa, R.id.txtHotelFacilitiesTitle));
		click(list(screens[3], R.id.listItemHotelSpecialOffers), 0);
		assertEquals("Weekend Brunch", text(AppFixture.next(screens[3]), R.id.txtTodayInStockHolmListViewTitle));
		ActivityAboutUs about = Robolectric.buildActivity(ActivityAboutUs.class,
				new Intent().putExtra("id", 42)).setup().get();
		assertEquals("Empire Hotel", text(about, R.id.txtHotelName));
		about.findViewById(R.id.btnBookARoom).performClick();
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Webviewhotel.class.getName(), web.getComponent().getClassName());
		// The booking link ends in the hotel number that reset sets.
		assertEquals("http://www.cityguide.example/hotel/259", web.getStringExtra("weblink"));
		// Started with no weblink extra; the latest dialog must not be left showing.
		Robolectric.buildActivity(Webviewhotel.class).setup();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void hotelScreensRestoredBeforeTheDatabaseOpensShowTheirDefaults() throws Exception {
		// Nulling the helper after setUp means these screens start without a database.
		ActivityMain.dbHelper = null;
		Activity facility = Robolectric.buildActivity(ActivityHotelFacilitiesShowDetails.class, new Intent().putExtra("id", 432)).setup().get();
		assertEquals("", text(facility, R.id.txtHotelFacilitiesTitle));
		// Only has to build without throwing; nothing is asserted on it.
		Robolectric.buildActivity(ActivityInfoAbtHotelMiscDetails.class,
				new Intent().putExtra("id", "432").putExtra("heading", "Spa").putExtra("desc", "")).setup();
		Activity misc = Robolectric.buildActivity(ActivityInfoAbtHotelMisc.class).setup().get();
		// The misc list still gets an adapter, but one with no rows.
		assertEquals(0, ((ListView) misc.findViewById(R.id.listInfoAbtHotelMisc)).getAdapter().getCount());
	}
}
