/*
 * Feeds a list of hotel-info rows in three layouts chosen by the parallel type array: "N"
 * thumbnail rows that open other screens on tap, an "R" row holding a pager of three review links,
 * and any other code a gallery row with an auto-advancing image pager, title, address and call
 * button. The titles, type, images, id and pagestyle arrays are read by list position, so they
 * must line up index for index. Both pagers live in static fields shared by all instances and are
 * captured from the first row that inflates them. The constructor sizes the gallery, resets the
 * page counter and slide flag, and creates a fresh static Timer that getView schedules once.
 */
package com.mellavex.talrano.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.talrano.ohrs.ActivityAboutUs;
import com.talrano.ohrs.ActivityHotelFacilities;
import com.talrano.ohrs.ActivityInfoAboutHotel;
import com.talrano.ohrs.ActivityMain;
import com.talrano.ohrs.ActivitySpecialOffers;
import com.talrano.ohrs.ViewPagerCustomDuration;
import com.mellavex.talrano.DataBase.DataBaseHelper;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("InflateParams")
public class infoAbtHotelAdapter extends BaseAdapter {

	private Activity activity;
	private String[] titles;
	private TypedArray images;
	private static LayoutInflater inflater = null;
	private ImageView imgView;
	/**
	 * Subcategory ids by position: the key into DataBaseHelper.images_sub when no TypedArray is
	 * given, and the "id" extra sent on taps. Stays null when the constructor gets null.
	 */
	int[] sub_cat_id;
	String[] description;
	private String[] type;
	// for viewPagerGallery adapter
	private InfoAboutHotelGalleryImageAdapter infoAbtViewPagerGalleryadapter;
	/**
	 * Static, so one gallery pager is shared by every instance; the timer's Update task always
	 * drives this view.
	 */
	public static ViewPagerCustomDuration infoAbtviewPagerGallery = null;

	/**
	 * Keeps the swipe timer from being scheduled more than once per adapter. getView runs many
	 * times, and each extra schedule on the same Timer would add another auto-advance task.
	 */
	public static boolean isSlidingStarted = false;

	private InfoAboutHotelReviewImageAdapter infoAbtViewPagerReviewadapter;
	public static ViewPagerCustomDuration infoAbtviewPagerReview = null;

	/**
	 * Same order as reviewTitles and as the three links getView puts in ActivityMain.reviewLink,
	 * so index i of each describes one review page.
	 */
	int[] reviewImages = new int[] { R.drawable.write_review_tripadvisor,
			R.drawable.write_review_facebook,
			R.drawable.write_review_google_plus };

	String[] reviewTitles = new String[] { "Write a review", "Like us", "G+" };

	/**
	 * Next page the timer will show. The page-selected listener also overwrites it, so a manual
	 * swipe changes where auto-advance carries on.
	 */
	int currentPage = 0;
	int NUM_PAGES = 0;
	public static Timer swipeTimer;
	int[] pagestyle;

	/**
	 * images, id and pagestyle are stored only when non-null, otherwise their fields stay null and
	 * getView falls back. Without a TypedArray, thumbnails come from DataBaseHelper.images_sub;
	 * without pagestyle, that extra is not sent.
	 */
	public infoAbtHotelAdapter(Activity a, String[] title,
			String[] description, String[] type, TypedArray imgs, int[] id,
			int[] pagestyle) {
		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titles = title;
		this.description = description;
		this.type = type;
		if (imgs != null) {
			images = imgs;
		}
		if (id != null) {
			sub_cat_id = id;
		}
		if (pagestyle != null) {
			this.pagestyle = pagestyle;
		}

		// NUM_PAGES is the size of the gallery source in use, 0 when it is empty. It is the wrap
		// point for auto-advance.
		if (ActivityInfoAboutHotel.hotelGalleryImage != null) {
			// A non-null but empty list leaves NUM_PAGES at 0 and does not fall back to
			// galleryImages.
			if (ActivityInfoAboutHotel.hotelGalleryImage.size() > 0) {
				NUM_PAGES = ActivityInfoAboutHotel.hotelGalleryImage.size();
			}
		} else {
			NUM_PAGES = ActivityInfoAboutHotel.galleryImages != null ? ActivityInfoAboutHotel.galleryImages.length() : 0;
		}

		currentPage = 0;
		isSlidingStarted = false;
		swipeTimer = new Timer();
	}

	@Override
	public int getItemViewType(int position) {
		// Any code other than "N" or "R" maps to the gallery layout (2). The three values match
		// getViewTypeCount, so the list recycles each layout only into rows of the same type.
		return type[position].equals("N") ? 0 : type[position].equals("R") ? 1
				: 2;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Heights scale with screen height. On a 1280 px display the gallery row gets (int)(1280 /
		// 2.56) = 500 and a normal row gets (int)(1280 / 4.17) = 306.
		int viewPagerRowHeight = (int) (activity.getWindowManager()
				.getDefaultDisplay().getHeight() / 2.56);
		int normalRowHeight = (int) (activity.getWindowManager()
				.getDefaultDisplay().getHeight() / 4.17);
		// Only a fresh row is inflated and set up here; recycled rows go straight to the
		// per-position binding below.
		if (convertView == null)
			if (getItemViewType(position) == 0) {
				convertView = inflater.inflate(
						R.layout.item_info_about_hotel_type_n, null);
				TextView txtTitle = (TextView) convertView
						.findViewById(R.id.txtTitle_);
				imgView = (ImageView) convertView
						.findViewById(R.id.imageViewTodayInThumbNail);
				txtTitle.setText(titles[position]);
				if (images != null)
					imgView.setImageResource(images.getResourceId(position, -1));
				else {
					// Bitmap lookup keyed by subcategory id; a missing entry shows the no_image
					// placeholder.
					Bitmap bm = DataBaseHelper.images_sub.get(sub_cat_id[position]);
					if (bm != null)
						imgView.setImageBitmap(bm);
					else
						imgView.setImageResource(R.drawable.no_image);
				}

				RelativeLayout relativeLayoutItemTodayInStockHolmTypeC = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayoutItemTodayInStockHolmTypeN);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						normalRowHeight);

				relativeLayoutItemTodayInStockHolmTypeC
						.setLayoutParams(layoutParams);

			}// if close
			else if (getItemViewType(position) == 1) {
				convertView = inflater.inflate(
						R.layout.item_info_about_hotel_type_review, null);
				RelativeLayout relativeLayoutItemTodayInStockHolmTypeC = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayoutItemTodayInStockHolmTypeReview);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						normalRowHeight);

				relativeLayoutItemTodayInStockHolmTypeC
						.setLayoutParams(layoutParams);
				// The static review pager is taken from the first review row only. Later
				// inflations reuse that view, so the adapter set below goes onto it.
				if (infoAbtviewPagerReview == null) {
					infoAbtviewPagerReview = (ViewPagerCustomDuration) convertView
							.findViewById(R.id.infoAbtviewPagerReview);

				}
				// Rebuilt on each inflation from the current property, in the order reviewImages
				// and reviewTitles expect.
				ActivityMain.reviewLink = new String[] {
						ActivityMain.property.getTrip_advicer(),
						ActivityMain.property.getFacebook(),
						ActivityMain.property.getGoogle_plus() };
				infoAbtViewPagerReviewadapter = new InfoAboutHotelReviewImageAdapter(
						activity, reviewImages, reviewTitles,
						ActivityMain.reviewLink);
				infoAbtviewPagerReview.setScrollDurationFactor(5);
				infoAbtviewPagerReview.setAdapter(infoAbtViewPagerReviewadapter);
			} else {
				convertView = inflater.inflate(
						R.layout.item_info_about_hotel_type_c, null);
				RelativeLayout relativeLayoutItemTodayInStockHolmTypeC = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayoutItemTodayInStockHolmTypeC);
				relativeLayoutItemTodayInStockHolmTypeC.getLayoutParams().height = viewPagerRowHeight;
				// The page-change listener is attached only when the static gallery pager is first
				// captured, so it is registered once.
				if (infoAbtviewPagerGallery == null) {
					infoAbtviewPagerGallery = (ViewPagerCustomDuration) convertView
							.findViewById(R.id.pagerTodayInStockHolm);
					// for adding listener for listening page change
					infoAbtviewPagerGallery
							.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

								@Override
								public void onPageScrollStateChanged(int arg0) {
								}

								@Override
								public void onPageScrolled(int arg0, float arg1,
										int arg2) {

								}

								@Override
								public void onPageSelected(int arg0) {
									// Copies the shown page into the counter the timer reads.
									currentPage = arg0;

								}
							});
				}

				TextView txtTitle = (TextView) convertView
						.findViewById(R.id.txtTitle);
				TextView txtDesc = (TextView) convertView
						.findViewById(R.id.txtDescription);
				ImageView imageViewBG = (ImageView) convertView
						.findViewById(R.id.imageViewBG);
				imageViewBG.getLayoutParams().height = viewPagerRowHeight / 3;
				ImageView imageViewCall = (ImageView) convertView
						.findViewById(R.id.imageViewCall);

				imageViewCall.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						String num = null;
						// Dials the property contact when it is set, otherwise
						// ActivityInfoAboutHotel.mobileNum. ACTION_CALL places the call directly
						// and needs the CALL_PHONE permission.
						if (ActivityMain.property.getContact() != null) {

							num = "tel:" + ActivityMain.property.getContact();
							callIntent.setData(Uri.parse(num));
						} else {

							num = "tel:" + ActivityInfoAboutHotel.mobileNum;
							callIntent.setData(Uri.parse(num));
						}
						activity.startActivity(callIntent);

					}
				});

				txtTitle.setText(titles[position]);
				txtDesc.setText(ActivityMain.property.getProp_adress_1());

				// Feeds the pager from the same source NUM_PAGES was counted from: the list when
				// it is non-null, otherwise galleryImages.
				if (ActivityInfoAboutHotel.hotelGalleryImage != null)
					infoAbtViewPagerGalleryadapter = new InfoAboutHotelGalleryImageAdapter(
							activity, null, ActivityInfoAboutHotel.hotelGalleryImage);
				else
					infoAbtViewPagerGalleryadapter = new InfoAboutHotelGalleryImageAdapter(
							activity, ActivityInfoAboutHotel.galleryImages, null);

				if (infoAbtviewPagerGallery != null) {
					infoAbtviewPagerGallery.setScrollDurationFactor(15);
					infoAbtviewPagerGallery
							.setAdapter(infoAbtViewPagerGalleryadapter);

					// auto-advances the gallery, wrapping back to the first page
					final Handler handler = new Handler();
					final Runnable Update = new Runnable() {
						public void run() {
							// NUM_PAGES is one past the last page, so with 3 pages a counter of 3
							// means wrap: jump to page 0 without animation. Otherwise animate to
							// currentPage. The post-increment passes the old value and then
							// advances it.
							if (currentPage == NUM_PAGES) {
								currentPage = 0;
								infoAbtviewPagerGallery.setCurrentItem(
										currentPage++, false);

							} else {
								infoAbtviewPagerGallery.setCurrentItem(
										currentPage++, true);
							}
						}
					};

					if (isSlidingStarted == false) {
						isSlidingStarted = true;
						// The TimerTask runs on the Timer's background thread, so it posts Update
						// to a Handler created here on the getView thread, where the pager may be
						// touched. The first tick comes after 5 s, then one every 2.5 s.
						swipeTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								handler.post(Update);
							}
						}, 5000, 2500);
					}

				}

			}

		// This binding runs for fresh and recycled rows alike, because a recycled thumbnail row
		// still carries the previous position's title, image and click target.
		if (getItemViewType(position) == 0) {
			TextView txtTitle = (TextView) convertView
					.findViewById(R.id.txtTitle_);
			imgView = (ImageView) convertView
					.findViewById(R.id.imageViewTodayInThumbNail);
			txtTitle.setText(titles[position]);

			if (images != null)
				imgView.setImageResource(images.getResourceId(position, -1));
			else {
				Bitmap bm = DataBaseHelper.images_sub.get(sub_cat_id[position]);
				if (bm != null)
					imgView.setImageBitmap(bm);
				else
					imgView.setImageResource(R.drawable.no_image);
			}

			RelativeLayout relativeLayoutItemTodayInStockHolmTypeC = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayoutItemTodayInStockHolmTypeN);
			relativeLayoutItemTodayInStockHolmTypeC.getLayoutParams().height = normalRowHeight;
			imgView.getLayoutParams().height = normalRowHeight;
			imgView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The target screen is chosen by list position, not by type: 1 opens about-us,
					// 2 opens facilities, and 3 or any other position opens special offers. Only
					// the fallback branch passes pagestyle.
					if (position == 1) {
						Intent intent = new Intent(
								activity.getApplicationContext(),
								ActivityAboutUs.class);
						if (sub_cat_id != null)
							intent.putExtra("id", sub_cat_id[position]);
						activity.startActivity(intent);
					} else if (position == 2) {
						Intent intent = new Intent(
								activity.getApplicationContext(),
								ActivityHotelFacilities.class);

						intent.putExtra("title", titles[position]);
						if (sub_cat_id != null)
							intent.putExtra("id", sub_cat_id[position]);
						activity.startActivity(intent);
					} else if (position == 3) {
						Intent intent = new Intent(
								activity.getApplicationContext(),
								ActivitySpecialOffers.class);

						intent.putExtra("title", titles[position]);
						if (sub_cat_id != null)
							intent.putExtra("id", sub_cat_id[position]);
						activity.startActivity(intent);
					} else {
						Intent intent = new Intent(
								activity.getApplicationContext(),
								ActivitySpecialOffers.class);

						intent.putExtra("title", titles[position]);
						if (sub_cat_id != null)
							intent.putExtra("id", sub_cat_id[position]);
						if (pagestyle != null)
							intent.putExtra("pagestyle",
									pagestyle[position]);
						activity.startActivity(intent);

					}

				}
			});

		}// if close
		else if (getItemViewType(position) == 1) {
			// Runs only while the static review pager is still null; once any row has set it,
			// recycled review rows are returned unchanged.
			if (infoAbtviewPagerReview == null) {
				RelativeLayout relativeLayoutItemTodayInStockHolmTypeC = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayoutItemTodayInStockHolmTypeReview);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						normalRowHeight);
				relativeLayoutItemTodayInStockHolmTypeC
						.setLayoutParams(layoutParams);

				if (infoAbtviewPagerReview == null) {
					infoAbtviewPagerReview = (ViewPagerCustomDuration) convertView
							.findViewById(R.id.infoAbtviewPagerReview);
				}
				infoAbtviewPagerReview.setScrollDurationFactor(5);
				infoAbtviewPagerReview.setAdapter(infoAbtViewPagerReviewadapter);
			}
		} else {
			// The same rule holds for the gallery: after the static pager is set, recycled gallery
			// rows are not rebound. When this block does run, it sets up no page listener or
			// timer.
			if (infoAbtviewPagerGallery == null) {
				RelativeLayout relativeLayoutItemTodayInStockHolmTypeC = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayoutItemTodayInStockHolmTypeC);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						viewPagerRowHeight);

				relativeLayoutItemTodayInStockHolmTypeC
						.setLayoutParams(layoutParams);
				if (infoAbtviewPagerGallery == null) {
					infoAbtviewPagerGallery = (ViewPagerCustomDuration) convertView
							.findViewById(R.id.pagerTodayInStockHolm);
				}

				TextView txtTitle = (TextView) convertView
						.findViewById(R.id.txtTitle);
				TextView txtDesc = (TextView) convertView
						.findViewById(R.id.txtDescription);
				txtTitle.setText(titles[position]);
				txtDesc.setText(ActivityMain.property.getProp_adress_1());
				infoAbtviewPagerGallery.setAdapter(infoAbtViewPagerGalleryadapter);
				infoAbtviewPagerGallery.setCurrentItem(0);
			}
		}

		return convertView;
	}
}
