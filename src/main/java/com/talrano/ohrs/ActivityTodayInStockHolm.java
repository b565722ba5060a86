/*
 * Holds a screen with a slide-out side menu and a content area that switches between grid and list
 * fragments. The side menu shows string-array items coloured per position, and tapping an item
 * turns that row's button highlight on or off. The list and grid buttons act as a pair whose
 * Boolean tags record the active view, and each tap replaces the content fragment. The screen
 * starts in grid view. Back closes an open menu before it closes the activity.
 */
package com.talrano.ohrs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.adapters.leftPaneMenuTextAdapter;
import com.mellavex.talrano.classes.TodayInStockHolmLayout;
import com.mellavex.talrano.fragments.FragmentTodayInStockHolmGrid;
import com.mellavex.talrano.fragments.FragmentTodayInStockHolmList;

/**
 * Both the menu button and the content's menu button call toggleMenu, which delegates to the
 * custom layout.
 */
public class ActivityTodayInStockHolm extends FragmentActivity{

	private ListView lvMenu;
	private String[] lvMenuItems;
	/**
	 * Kept as its own type so toggleMenu and isMenuShown can be called on it.
	 */
	TodayInStockHolmLayout mainLayout;
	private Button btMenu;
	private TextView tvTitle;
	private ImageView btnList, btnMenu, btnGrid;
	private leftPaneMenuTextAdapter adapter = null;
	/**
	 * Indexed by menu position; a tapped row at position 1 to 6 gets colors[position] as its
	 * highlight.
	 */
	private String[] colors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, which window features require.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		colors = new String[] {
			"#000000", "#E8587C", "#266E48", "#AE4FB3", "#59A5E3", "#E0DA7B", "#738032"
		};
		
		mainLayout = (TodayInStockHolmLayout)getLayoutInflater().inflate(R.layout.activity_today_in_stock_holm, null);
		setContentView(mainLayout);
		
		/************ Get list items from strings.xml *****************/
		lvMenuItems = getResources().getStringArray(R.array.menu_items);
		
		/************ Menu ListView ****************/
		lvMenu = (ListView)findViewById(R.id.activity_main_menu_listview_);
		lvMenu.setDivider(null);
		
		/******** Defined Array values to show in ListView *******/
		adapter = new leftPaneMenuTextAdapter(this, lvMenuItems, colors); 
		
		/******* Assign adapter to ListView *******/
		lvMenu.setAdapter(adapter);
		
		
		/******* ListView item click listener *******/
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onMenuItemClick(parent, view, position, id);
			}
		});
		
		btnMenu = (ImageView)findViewById(R.id.btnMenu);
		btnList = (ImageView)findViewById(R.id.btnList);
		btnGrid = (ImageView)findViewById(R.id.btnGrid);
		
		// Tags hold Booleans; grid starts true to match the grid fragment committed at the end of
		// onCreate.
		btnList.setTag(false);
		btnGrid.setTag(true);
		
		// Each bar button is a third of the screen wide and 1/12.04 of its height; on 720x1280
		// that gives 240 wide and (int)106.31 = 106 high.
		btnMenu.getLayoutParams().width = getWindowManager().getDefaultDisplay().getWidth() / 3;
		btnMenu.getLayoutParams().height = (int) (getWindowManager().getDefaultDisplay().getHeight() / 12.04);

		btnList.getLayoutParams().width = getWindowManager().getDefaultDisplay().getWidth() / 3;
		btnList.getLayoutParams().height = (int) (getWindowManager().getDefaultDisplay().getHeight() / 12.04);

		btnGrid.getLayoutParams().width = getWindowManager().getDefaultDisplay().getWidth() / 3;
		btnGrid.getLayoutParams().height = (int) (getWindowManager().getDefaultDisplay().getHeight() / 12.04);

		btnMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleMenu(v);
			}
		});
		
		btnList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setButttonBackgroundColor(btnList);
			}
		});
		
		btnGrid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setButttonBackgroundColor(btnGrid);
			}
		});
		
		btMenu = (Button)findViewById(R.id.activity_main_content_button_menu); 
		btMenu.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				toggleMenu(v);
			}
		});
		
		tvTitle = (TextView)findViewById(R.id.activity_main_content_title);
		
		/** Creating a fragment object **/
		FragmentManager fm = getSupportFragmentManager();

		/** Creating a fragment transaction object **/
		FragmentTransaction ft = fm.beginTransaction();

		// The grid fragment is the initial content, which matches the grid tag set to true above.
		FragmentTodayInStockHolmGrid fragment = new FragmentTodayInStockHolmGrid();
		
		/** Putting the fragment in the container, in place of one restored with the saved state **/
		ft.replace(R.id.activity_main_content_fragment, fragment);

		/** Commit the transaction **/
		ft.commit();
	}
	
	/**
	 * Resets both buttons to black and false, then marks the tapped one grey and true; only
	 * btnList's tag picks the fragment, and a repeat tap still swaps in a new instance.
	 */
	private void setButttonBackgroundColor(ImageView btn) {
		btnList.setBackgroundColor(Color.parseColor("#000000"));
		btnGrid.setBackgroundColor(Color.parseColor("#000000"));
		btnList.setTag(false);
		btnGrid.setTag(false);
		
		btn.setBackgroundColor(Color.parseColor("#616363"));
		btn.setTag(true);
		
		Fragment fragment = null;

		/** Creating a fragment object **/
		FragmentManager fm = getSupportFragmentManager();

		/** Creating a fragment transaction object **/
		FragmentTransaction ft = fm.beginTransaction();

		/** Replacing the fragment into its container **/
		if ((Boolean) btnList.getTag())
			fragment = new FragmentTodayInStockHolmList();
		else
			fragment = new FragmentTodayInStockHolmGrid();

		/** Checking whether the fragment is null or not **/
		if (fragment != null) {

			/** Replacing a fragment with another fragment **/
			ft.replace(R.id.activity_main_content_fragment, fragment);

			/** Commit the transaction **/
			ft.commit();
		}
	}
	
	
	/**
	 * Position 0 only tells the adapter to redraw its rows; other positions flip the row button's
	 * Boolean tag, e.g. an unselected row 2 turns "#266E48" and a selected one turns grey.
	 */
	private void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
		String selectedItem = lvMenuItems[position];
		String currentItem = tvTitle.getText().toString();
		
		Button btnText = (Button)view.findViewById(R.id.btnText);

		if (position == 0) {
			adapter.notifyDataSetChanged();
		} else {
			// The cast expects the adapter to have given each row's btnText a Boolean tag.
			boolean isSelected = (Boolean) btnText.getTag();
			
			int grayColor = Color.parseColor("#3B403C");
			
			if (isSelected) {
				btnText.setBackgroundColor(grayColor);
				btnText.setTag(false);
			} else {
				btnText.setBackgroundColor(Color.parseColor(colors[position]));
				btnText.setTag(true);
			}
		}
		
		if (selectedItem.compareTo(currentItem) == 0)
			return;
	}
	
	/**
	 * The view argument is ignored; every caller gets the same toggle.
	 */
	public void toggleMenu(View v) {
		mainLayout.toggleMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onBackPressed() {
		/** closing the opened menu **/
		if (mainLayout.isMenuShown()) {
			mainLayout.toggleMenu(); // To close the open menu
		} else {
			super.onBackPressed(); // If there is no opened menu, close the
									// activity
		}
	}
}
