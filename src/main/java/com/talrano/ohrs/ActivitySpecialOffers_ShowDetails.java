/*
 * Shows one item as an image, a heading and an HTML description, in one of two modes chosen by the
 * intent. With a non-zero "id", all three come from the sub-category child row with that id.
 * Otherwise the heading and description come from the "heading" and "desc" extras. In that mode
 * only the image is looked up, by "ids": in the child table when "isChild" is "YES", and in the
 * child-child table in every other case. The book and home buttons behave as on the offers list
 * screen.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrano.empirekormangala.R;
import com.example.detectinternetconnection.ConnectionDetector;
import com.mellavex.talrano.DataBase.SubCategoriesChild;
import com.mellavex.talrano.DataBase.SubCategoriesChildChild;

@SuppressLint("NewApi")
public class ActivitySpecialOffers_ShowDetails extends Activity{
	ImageView mainImage;
	ImageView btnBack;
	ImageView btnShare;
	Button btnBookRoom;
	ImageView imageViewHome;
	private String head;
	private String desc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_special_offers__show_details);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionbar_layout);
		TextView txtTitle  = (TextView)findViewById(R.id.actionBarTitle1);
		txtTitle.setText("");
		btnBack = (ImageView)findViewById(R.id.btnSub1Sub1Back);
		btnShare = (ImageView)findViewById(R.id.btnSub1Sub1Share);
		btnShare.setVisibility(android.view.View.INVISIBLE);
		
		btnBookRoom = (Button)findViewById(R.id.btnBookARoom);
		
		mainImage = (ImageView)findViewById(R.id.imageViewSwitchNav1);
		// Integer division gives the image a quarter of the display height. For example, a
		// 1920-pixel display gives 480.
		mainImage.getLayoutParams().height = getWindowManager().getDefaultDisplay().getHeight()/4;
		
		TextView txtheading = (TextView)findViewById(R.id.txtTodayInStockHolmListViewTitle);
		TextView txtdesc = (TextView)findViewById(R.id.discription);
		SubCategoriesChild child;
		Intent i = getIntent();
		int id = i.getIntExtra("id", 0);
		if(id != 0)
		{
			 child =  ActivityMain.dbHelper.getSubCategoreiesChild(id, true);//sub_categories_child
			// A row is used only if it exists and has a positive id. Otherwise the views keep
			// their layout defaults.
			if(child != null && child.getId()>0){
				
					// A null image blob shows the no_image placeholder instead of being decoded.
					if(child.getSub_cat_child_img()!=null)
					{
					mainImage.setImageBitmap(BitmapFactory.decodeByteArray(child.getSub_cat_child_img(), 0, child.getSub_cat_child_img().length));
					}else{
					mainImage.setImageResource(R.drawable.no_image);
					}
					
					txtheading.setText(child.getSub_cat_child_name());
					// MyTagHandler is passed so that tags Html does not handle itself are handed
					// to it.
					txtdesc.setText(Html.fromHtml(child.getSub_cat_child_desc(), null, new MyTagHandler()));
				 
			}
		}else{
			
			head = i.getStringExtra("heading");
			desc = i.getStringExtra("desc");
			
			
			txtheading.setText(head);
			// In this branch the description is parsed without a tag handler, unlike the database
			// branch.
			txtdesc.setText(Html.fromHtml(desc));
			
			String isChild = i.getStringExtra("isChild");
			int ids = i.getIntExtra("ids", 0);
			
			// Only the exact string "YES" selects the child table. Null or any other value falls
			// through to the child-child lookup.
			if(isChild!=null && isChild.equals("YES"))
			{
			
			 child =  ActivityMain.dbHelper.getSubCategoreiesChild(ids, true);//sub_categories_child
			// A missing row or an empty byte array shows the no_image placeholder instead of decoding.
			if(child != null && child.getSub_cat_child_img().length != 0){
				mainImage.setImageBitmap(BitmapFactory.decodeByteArray(child.getSub_cat_child_img(), 0, child.getSub_cat_child_img().length));
				}else{
				mainImage.setImageResource(R.drawable.no_image);
				}
			}else{
			SubCategoriesChildChild child_child =  ActivityMain.dbHelper.getSubCategoreiesChildChild(ids, true);
			// Same rule as the child branch: a missing row or an empty image array shows the
			// placeholder.
			if(child_child != null && child_child.getChild_child_image().length != 0){
				mainImage.setImageBitmap(BitmapFactory.decodeByteArray(child_child.getChild_child_image(), 0, child_child.getChild_child_image().length));
				}else{
				mainImage.setImageResource(R.drawable.no_image);
				}
			}
		}
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		btnBookRoom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ConnectionDetector cd = new ConnectionDetector(
						ActivitySpecialOffers_ShowDetails.this);
				
				if ((cd.isConnectingToInternet())==true)
				{
					   Intent i = new Intent(getApplicationContext(),Webviewhotel.class);
					   i.putExtra("weblink", ActivityMain.property.getProp_web_url());
					   
				 		    		   startActivity(i);
				}
				else{
				  Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		
		imageViewHome=(ImageView)findViewById(R.id.imageViewSpecialOffersShowDetails);
		imageViewHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent home = new Intent(getApplicationContext(),ActivityMain.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
			
			}

		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	/**
	 * Finishes this activity when the back key is pressed.
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}
}
