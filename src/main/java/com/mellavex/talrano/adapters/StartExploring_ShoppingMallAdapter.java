/*
 * Builds the rows of a list of shopping-mall sub-category entries. Each row shows the entry's name
 * and a bitmap looked up by the entry's id in DataBaseHelper's shared images_sub_child map, or the
 * no_image drawable when the map has none. The constructor works out one row height from the
 * display height, and getView applies it to both image views of every row. Rows are recycled
 * through a ShoppingMall holder stored as the view's tag, so child lookups run only when a row is
 * first inflated.
 */
package com.mellavex.talrano.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.DataBase.DataBaseHelper;
import com.mellavex.talrano.DataBase.SubCategoriesChild;

import java.util.ArrayList;
import java.util.List;

public class StartExploring_ShoppingMallAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Static, so each new adapter replaces the inflater seen by every instance.
	 */
	private static LayoutInflater inflater = null;
	List<SubCategoriesChild> listSubcatChild;
	ArrayList<byte[]> imageItem;
	int rowHeight;

	public StartExploring_ShoppingMallAdapter(Activity a,
			List<SubCategoriesChild> list) {
		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listSubcatChild = list;
		// Screen height divided by 3.41, truncated; a 1920-pixel-tall display gives 1920 / 3.41 =
		// 563.05, so 563. It is read once here, so a later display change doesn't alter it.
		rowHeight = (int) (activity.getWindowManager().getDefaultDisplay()
				.getHeight() / 3.41);
	}

	public int getCount() {
		return listSubcatChild.size();
	}

	/**
	 * Returns the boxed position, not the SubCategoriesChild; the entry itself comes from
	 * listSubcatChild at that index.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ShoppingMall holder;

		// With no view to recycle, inflate the row and cache its three child views in a new
		// holder; otherwise reuse the holder saved in the tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.start_exploring_shoppingmall, null);
			holder = new ShoppingMall();

			holder.imageViewGallery = (ImageView) vi
					.findViewById(R.id.imageViewGallery);
			holder.imageViewBackground = (ImageView) vi
					.findViewById(R.id.start_exploring);

			holder.textShopping = (TextView) vi
					.findViewById(R.id.txtTitleShopping);

			vi.setTag(holder);
		}

		else {
			holder = (ShoppingMall) convertView.getTag();
		}

		holder.textShopping.setText(listSubcatChild.get(position)
				.getSub_cat_child_name());

		Bitmap bm = DataBaseHelper.images_sub_child.get(listSubcatChild.get(
				position).getId());

		// Both branches set an image, so a recycled row never keeps the bitmap of the row it
		// showed before.
		if (bm != null)
			holder.imageViewGallery.setImageBitmap(bm);
		else
			holder.imageViewGallery.setImageResource(R.drawable.no_image);

		holder.imageViewGallery.getLayoutParams().height = rowHeight;
		holder.imageViewBackground.getLayoutParams().height = rowHeight;
		return vi;
	}

	/**
	 * Holds the child views found at inflation so later getView calls skip findViewById.
	 */
	static class ShoppingMall {
		ImageView imageViewGallery;
		TextView textShopping;
		ImageView imageViewBackground;
	}
}
