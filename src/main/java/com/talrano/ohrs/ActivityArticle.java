/*
 * Shows a single article screen. When ActivityMain.dbHelper exists, getContactsCount(2) is
 * positive and ActivityMain.iscomplete is true, it shows the heading and HTML description passed
 * as extras, together with a bitmap taken from DataBaseHelper.images_sub for the "sub_cat_id"
 * extra. Otherwise the "flag" extra selects one of four built-in texts that are stored in fields
 * at the start of onCreate. The back icon and the hardware back key both go through onBack, and
 * the home icon returns to ActivityMain.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.DataBase.DataBaseHelper;

/**
 * this Activity class represents article.
 */
@SuppressLint("NewApi")
public class ActivityArticle extends Activity {

	/** The restaurants article. */
	String RestaurantsArticle;

	/** The nightlife article. */
	String NightlifeArticle;

	/** The shopping article. */
	String ShoppingArticle;

	/** The sightseeing article. */
	String SightseeingArticle;

	/** The articledesc. */
	String Articledesc;

	/** The title. */
	String title;

	/** The sub_cat_id. */
	int sub_cat_id;

	/** The flag. */
	String flag = "0";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_article);
		// The four built-in texts are assigned on each creation, before the branch below, and are
		// read only when the database path is not taken.
		RestaurantsArticle = "Stockholm is a smorgasbord of fishy delights -- gravlax (dry-cured salmon), herring and trout star on menus in smart restaurants around Stureplan and Kungstr\u00ef\u00bf\u00bddg\u00ef\u00bf\u00bdrden. Or go for traditional meat dishes like meatballs, moose steak and creamy reindeer casserole. Late-night kebab houses and veggie restaurants cluster in upbeat Medborgarplatsen in S\u00ef\u00bf\u00bddermalm, and intimate tapas bars and trattorie abound on the tranquil island of Kungsholmen. Get more for your krona with fixed-price smorgasbord, or provision your picnic in grand food halls like \u00ef\u00bf\u00bdstermalmshallen.";
		NightlifeArticle = "In Stockholm you order beer in strengths, from l\u00ef\u00bf\u00bdtt\u00ef\u00bf\u00bdl (light) to stark\u00ef\u00bf\u00bdl (strong). Save some strength to pay the bill -- this is an expensive city. The motherland of Abba does, however, party like a super trooper in S\u00ef\u00bf\u00bddermalm's trendy cocktail bars and music venues. For design-savvy lounges and celebrity-magnet clubs, head to Stureplan and Norrmalm. DJs spin house and hip-hop in the chandelier-lit opulence of Berns. Skansen hosts sing-along concerts in midsummer -- in Swedish.";
		ShoppingArticle = "Swedish fashion and design remain cutting edge. Artistic glass pieces by Orrefors and Kosta Boda can be found in the Old Town's twisting lanes, and up-and-coming interior design at Designtorget. Seek out one-off fashion and vintage wear in the SoFo district's little boutiques, and Swedish designer brands in the NK department store and luxurious Sturegallerian mall. Gourmets graze traditional food halls like S\u00ef\u00bf\u00bddermalmshallen and 19th-century \u00ef\u00bf\u00bdstermalmshallen for delicacies like pickled herrings and plump cloudberries.";
		SightseeingArticle = "Amid the woods of Djurg\u00ef\u00bf\u00bdrden you'll find the fabled 17th-century Vasa warship at the Vasa Museum and a petting zoo at the open-air Skansen park. On Skeppsholmen island, view works by Picasso and Dal\u00ef\u00bf\u00bd free of charge at the Museum of Modern Art. Further west, stroll toward the Royal Palace and into the narrow lanes of the medieval Old Town. The seasons rule in Stockholm, with ice-skaters pirouetting on Kungstr\u00ef\u00bf\u00bddg\u00ef\u00bf\u00bdrden in winter and swimming off the Fredh\u00ef\u00bf\u00bdll cliffs in summer.";
		// Only the custom action bar view is shown, and its title view is set to "Article" just
		// below.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionbar_layout);

		final TextView txtTitle = (TextView) findViewById(R.id.actionBarTitle1);
		txtTitle.setText("Article");
		final ImageView btnBack = (ImageView) findViewById(R.id.btnSub1Sub1Back);
		final ImageView btnShare = (ImageView) findViewById(R.id.btnSub1Sub1Share);
		// The share icon is hidden but keeps its space in the shared action bar layout.
		btnShare.setVisibility(View.INVISIBLE);

		final ImageView imageViewArticle = (ImageView) findViewById(R.id.imageViewArticle);
		// The image is a fifth of the screen height, e.g. 1920 px gives 384 px.
		imageViewArticle.getLayoutParams().height = this.getWindowManager()
				.getDefaultDisplay().getHeight() / 5;

		// All four values come from extras; a missing "sub_cat_id" gives 0, and missing strings
		// give null.
		flag = getIntent().getStringExtra("flag");
		title = getIntent().getStringExtra("ArticleName");
		Articledesc = getIntent().getStringExtra("Articledesc");
		sub_cat_id = getIntent().getIntExtra("sub_cat_id", 0);
		final EditText textView = (EditText) findViewById(R.id.txtArticleText);
		// A null key listener makes the article text read-only.
		textView.setKeyListener(null);

		final TextView txtHeading = (TextView) findViewById(R.id.txtHeading);

		// The database path takes priority whenever all three conditions hold, whatever the flag
		// says; the flag is consulted only when one of them fails.
		if (ActivityMain.dbHelper != null
				&& ActivityMain.dbHelper.getContactsCount(2) > 0
				&& ActivityMain.iscomplete) {

			if (title != null)
				txtHeading.setText(title);

			// The description is rendered as HTML, while the built-in texts further down are set
			// as plain text.
			if (Articledesc != null)
				textView.setText(Html.fromHtml(Articledesc.toString()));

			// The cache lookup is keyed by the subcategory id; a null result shows the no_image
			// placeholder instead.
			Bitmap bm = DataBaseHelper.images_sub.get(sub_cat_id);

			if (bm != null)
				imageViewArticle.setImageBitmap(bm);
			else

				imageViewArticle.setImageResource(R.drawable.no_image);

		} else if (flag.equals("1")) {
			// Flag values "1" to "4" pick restaurants, nightlife, shopping and sightseeing; any
			// other value leaves the heading and text as the layout defines them.
			textView.setText(this.RestaurantsArticle.toString());
			txtHeading.setText("Restaurants and Dining in Stockholm");
		} else if (flag.equals("2")) {

			textView.setText(this.NightlifeArticle.toString());
			txtHeading.setText("Nightlife and Entertainment");
		} else if (flag.equals("3")) {
			textView.setText(this.ShoppingArticle.toString());
			txtHeading.setText("Shopping");
		} else if (flag.equals("4")) {

			textView.setText(this.SightseeingArticle.toString());
			txtHeading.setText("Sightseeing in Stockholm");
		}

		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back icon and the back key share onBack, so both close the screen in the
				// same way.
				onBack();

			}
		});

		final ImageView imageViewHome = (ImageView) findViewById(R.id.imageViewArticleHome);

		imageViewHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Intent home = new Intent(getApplicationContext(),
						ActivityMain.class);
				// CLEAR_TOP finishes any activities above an existing ActivityMain, and finish
				// then closes this screen.
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();

			}

		});

	}

	/**
	 * On back.
	 */
	private void onBack() {
		finish();
	}

	/**
	 * This overrides Activity.onKeyDown; back finishes first and the event is still passed on.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Nothing is inflated, so the menu has no items.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
