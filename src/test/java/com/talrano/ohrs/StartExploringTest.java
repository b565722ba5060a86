/*
 * Robolectric tests for the Start Exploring list and the screens it leads to: restaurants grouped
 * under section headers, shopping malls and their shops, the good-to-know numbers, the gallery,
 * the home ticker and the today screen with its grid and list modes. Each test resets AppFixture,
 * builds home, and then moves by clicks through AppFixture.startExploring, next, list and click.
 * The adapters' section and row state is checked directly as well as through drawn views. Some
 * tests also count live threads, so that stopping a timer or an image loader shows up as a drop of
 * exactly one.
 */
package com.talrano.ohrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.talrano.ohrs.AppFixture.click;
import static com.talrano.ohrs.AppFixture.list;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talrano.empirekormangala.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartExploringTest {

	private ActivityMain home;

	@Before
	public void setUp() throws Exception {
		AppFixture.reset();
		home = AppFixture.home();
	}

	@Test
	public void listsTheSubcategoriesAndOpensEachViewTypesScreen() throws Exception {
		// The handler is called with a null view, so it must not use its argument.
		home.onClickStartExploring(null);
		ActivityStartExploring start = AppFixture.next(home);
		ListView list = list(start, R.id.list);
		assertEquals(8, list.getAdapter().getCount());
		// There is one expected screen per row, in list order. The first and last rows both open
		// ActivityStartExplore_Sub1_Sub1, so two subcategories share that screen.
		Class<?>[] screens = { ActivityStartExplore_Sub1_Sub1.class, ActivityStartExplore_Sub1_Sub3.class,
				ActivityStartExplore_Sub1_Sub5.class, ActivityStartExplore_Sub1_Sub6.class,
				ActivityStartExplore_Sub1_Sub8.class, ActivityStartExplore_Sub1_Sub9.class,
				ActivityStartExplore_Sub1_Sub7.class, ActivityStartExplore_Sub1_Sub1.class };
		for (int i = 0; i < screens.length; i++) {
			click(list, i);
			// peekNextStartedActivity leaves the intent queued, so AppFixture.next can still start
			// it after the class check.
			Intent intent = shadowOf(start).peekNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			Activity screen = AppFixture.next(start);
			AppFixture.idle(100);
			// The check uses identity, not instanceof, so a subclass of the expected screen fails.
			assertTrue(screen.getClass() == screens[i]);
		}
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void restaurantsShowUnderTheirGroupsAndOpenDetailsAndArticle() throws Exception {
		ActivityStartExplore_Sub1_Sub1 restaurants = AppFixture.startExploring(home, 0);
		ListView rows = list(restaurants, R.id.lsComposer);
		AppFixture.assertRowsDrawn(rows);
		com.mellavex.talrano.adapters.ThumbnailSectionComposerAdapter adapter =
				(com.mellavex.talrano.adapters.ThumbnailSectionComposerAdapter) rows.getAdapter();
		assertEquals(java.util.Arrays.asList("Indian", "Chinese"), java.util.Arrays.asList(adapter.getSections()));
		android.view.ViewGroup first = (android.view.ViewGroup) adapter.getView(0, null, rows);
		android.view.ViewGroup second = (android.view.ViewGroup) adapter.getView(1, null, rows);
		android.view.ViewGroup third = (android.view.ViewGroup) adapter.getView(2, null, rows);
		// Only the first row of each group shows its header. Row 0 shows Indian; row 1 is still
		// Indian, so its header is GONE; row 2 starts Chinese and shows it.
		assertEquals("Indian", ((android.widget.TextView) first.getChildAt(0)).getText().toString());
		assertEquals(android.view.View.GONE, second.getChildAt(0).getVisibility());
		assertEquals("Chinese", ((android.widget.TextView) third.getChildAt(0)).getText().toString());
		assertEquals("Tandoor House", adapter.getItem(1).title);

		click(rows, 2);
		Intent details = shadowOf(restaurants).getNextStartedActivity();
		assertEquals(ActivityShowDetails.class.getName(), details.getComponent().getClassName());
		// The id must be sent as an int extra. getIntExtra returns the default 0 if it is missing
		// or of another type.
		assertEquals(112, details.getIntExtra("id", 0));

		restaurants.onClickArticle(null);
		ActivityArticle article = AppFixture.next(restaurants);
		assertEquals("Restaurants guide",
				((android.widget.TextView) article.findViewById(R.id.txtHeading)).getText().toString());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void shoppingOpensAMallsShopsAndAShopsDetails() throws Exception {
		ActivityStartExplore_Sub1_Sub3 shopping = AppFixture.startExploring(home, 1);
		ListView malls = list(shopping, R.id.listViewShopping);
		AppFixture.assertRowsDrawn(malls);
		assertEquals("Craft Bazaar", malls.getAdapter().getItem(1));
		click(malls, 0);
		ActivityStartExplore_Sub1_Sub3_Sub mall = AppFixture.next(shopping);
		ListView shops = list(mall, R.id.listItemView);
		assertEquals(2, shops.getAdapter().getCount());
		click(shops, 0);
		// The favourite is stored after the click queues the details intent but before next builds
		// the screen, so the screen sees it when it reads its favourite state.
		ActivityMain.dbHelper.addFavorite(new com.mellavex.talrano.sqliteFaverate.FavoriteDB(1211, 0, 0));
		ActivityShowDetails details = AppFixture.next(mall);
		AppFixture.until(() -> !((android.widget.TextView) details.findViewById(R.id.txtHeading)).getText().toString().isEmpty());
		assertEquals("Food Court", ((android.widget.TextView) details.findViewById(R.id.txtHeading)).getText().toString());
		assertEquals("fav_1", details.findViewById(R.id.imageViewFavorite).getTag());
		details.findViewById(R.id.imageViewFavorite).performClick();
		// get(1) needs at least two stored favourites after the tap.
		assertEquals(1211, ActivityMain.dbHelper.getAllFavorite().get(1).getSub_cat_child_child_id());
	}

	@Test
	public void goodToKnowShowsEachNumberUnderItsSectionAndDialsIt() throws Exception {
		home.findViewById(R.id.btnImportantInformation).performClick();
		ActivityStartExplore_Sub1_Sub9 goodToKnow = AppFixture.next(home);
		ListView rows = list(goodToKnow, R.id.lsGoodToKnow);
		com.mellavex.talrano.adapters.GoodToKnowSectionComposerAdapter adapter =
				(com.mellavex.talrano.adapters.GoodToKnowSectionComposerAdapter) rows.getAdapter();
		assertEquals(3, adapter.getCount());
		assertEquals(2, adapter.getSections().length);
		assertEquals("Airport Taxi", adapter.getItem(2).title);
		// Row 2 is the first row of section 1, so its header image is VISIBLE. Row 1 still belongs
		// to section 0, so its header is GONE.
		assertEquals(1, adapter.getSectionForPosition(2));
		android.view.View taxi = adapter.getView(2, null, rows);
		assertEquals(android.view.View.VISIBLE, taxi.findViewById(R.id.imageViewHeader).getVisibility());
		assertEquals(android.view.View.GONE, adapter.getView(1, null, rows).findViewById(R.id.imageViewHeader).getVisibility());
		taxi.findViewById(R.id.arrow).performClick();
		Intent call = shadowOf(goodToKnow).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The arrow starts ACTION_CALL with the number as a tel: URI, spaces kept.
		assertEquals("tel:+91 80 2222 3333", call.getDataString());
	}

	@Test
	public void galleryOpensAtTheTappedRow() throws Exception {
		ActivityStartExplore_Sub1_Sub5 gallery = AppFixture.startExploring(home, 2);
		click(list(gallery, R.id.listItemViewGallery), 1);
		Activity_Gallery_Sliding sliding = AppFixture.next(gallery);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) sliding.findViewById(R.id.pager1);
		assertEquals(2, pager.getAdapter().getCount());
		// Tapping row 1 opens the pager at item 1 of 2, not at the first page.
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void tickerPagesOpenTheirItem() throws Exception {
		// A second home screen is built through a controller so that the test can destroy it and
		// watch its timer end.
		org.robolectric.android.controller.ActivityController<ActivityMain> again = org.robolectric.Robolectric.buildActivity(ActivityMain.class).setup();
		ActivityMain next = again.get();
		android.support.v4.view.ViewPager ticker = (android.support.v4.view.ViewPager) next.findViewById(R.id.pager);
		assertEquals(3, ticker.getAdapter().getCount());
		// instantiateItem builds page 1 directly, without any swiping.
		android.view.View page = (android.view.View) ticker.getAdapter().instantiateItem(ticker, 1);
		assertEquals("Weekend Brunch", ((android.widget.TextView) page.findViewById(R.id.lblTitle)).getText().toString());
		page.performClick();
		ActivitySpecialOffers_ShowDetails offer = AppFixture.next(next);
		assertEquals("Weekend Brunch",
				((android.widget.TextView) offer.findViewById(R.id.txtTodayInStockHolmListViewTitle)).getText().toString());

		Activity gone = org.robolectric.Robolectric.buildActivity(ActivitySpecialOffers_ShowDetails.class, new Intent().putExtra("flag", "home")
				.putExtra("ids", 999).putExtra("isChild", "YES").putExtra("heading", "Gone").putExtra("desc", "")).setup().get();
		// An offer id with no stored record must still build the screen, with the no_image
		// drawable; getCreatedFromResId tells which resource the drawable came from.
		assertEquals(R.drawable.no_image,
				shadowOf(((android.widget.ImageView) gone.findViewById(R.id.imageViewSwitchNav1)).getDrawable()).getCreatedFromResId());
		com.mellavex.talrano.adapters.HomeTickerViewPagerAdapter shortOnly = new com.mellavex.talrano.adapters.HomeTickerViewPagerAdapter(next,
				new String[] { "NO" }, new int[] { 1211 }, new String[] { "Food Court" }, new String[] { "" }, null, null, null);
		android.view.View blank = (android.view.View) shortOnly.instantiateItem(ticker, 0);
		assertEquals("", ((android.widget.TextView) blank.findViewById(R.id.lblDesc)).getText().toString());

		// java.util.Timer names its threads "Timer-" followed by a number. The count is taken
		// before destroy so that timers of other activities cancel out, and destroying this home
		// must end exactly one.
		long timers = threads(t -> t.getName().startsWith("Timer-"));
		again.destroy();
		AppFixture.until(() -> threads(t -> t.getName().startsWith("Timer-")) == timers - 1);
	}

	private static long threads(java.util.function.Predicate<Thread> which) {
		// The thread set is a snapshot, and the isAlive check leaves out threads that finished
		// after it was taken.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> which.test(t) && t.isAlive()).count();
	}

	private static long loaders() {
		return threads(t -> t instanceof com.mellavex.talrano.adapters.ImageLoader);
	}

	@Test
	public void todaySwitchesGridAndListAndSlidesItsMenu() throws Exception {
		home.findViewById(R.id.btnTodayInParis).performClick();
		org.robolectric.android.controller.ActivityController<ActivityTodayInStockHolm> controller = org.robolectric.Robolectric
				.buildActivity(ActivityTodayInStockHolm.class, shadowOf(home).getNextStartedActivity()).setup();
		ActivityTodayInStockHolm today = controller.get();
		android.widget.GridView grid = (android.widget.GridView) today.findViewById(R.id.gridviewTodayInStockHolm);
		assertEquals(3, grid.getAdapter().getCount());
		long loaders = loaders();
		today.findViewById(R.id.btnList).performClick();
		AppFixture.idle(100);
		// Switching to list mode must end exactly one image loader against the count taken before
		// the switch. The list then holds 9 rows against the grid's 3.
		AppFixture.until(() -> loaders() == loaders - 1);
		assertEquals(9, ((ListView) today.findViewById(R.id.listItemTodayInStockHolm)).getAdapter().getCount());

		today = controller.recreate().get();
		// After recreate there is one fragment, and it is the grid one, with btnGrid's tag Boolean
		// true. So the restored screen does not stack a list fragment on top of a new grid
		// fragment.
		assertEquals(1, today.getSupportFragmentManager().getFragments().size());
		assertTrue(today.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment)
				instanceof com.mellavex.talrano.fragments.FragmentTodayInStockHolmGrid);
		assertEquals(true, today.findViewById(R.id.btnGrid).getTag());
		View menu = today.findViewById(R.id.activity_main_menu_listview_);
		assertEquals(View.GONE, menu.getVisibility());
		today.findViewById(R.id.btnMenu).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Back first closes an open side menu instead of leaving the screen.
		today.onBackPressed();
		assertEquals(View.GONE, menu.getVisibility());
	}
}
