/*
 * Lists Composer items for one id, fetched from Data through getChildData or getChildChildData
 * depending on the ComposerFlag. Each row shows an item's title, description and a thumbnail. The
 * same flag later decides which DataBaseHelper map, images_sub_child or images_sub_child_child, is
 * searched by the item's id, so items and images come from the same level. Thumbnail size is
 * recomputed from the display height on every getView call.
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
import com.talrano.ohrs.Composer;
import com.talrano.ohrs.Data;
import com.mellavex.talrano.DataBase.DataBaseHelper;
import com.mellavex.talrano.classes.ComposerFlag;

import java.util.ArrayList;
import java.util.List;

public class StartExploring_ThumbnailTextAdapter extends BaseAdapter {
	private Activity activity;
	private static LayoutInflater inflater = null;
	/**
	 * Starts empty. With the no-argument constructor, or a flag that matches neither branch, the
	 * adapter reports zero rows.
	 */
	List<Composer> all = new ArrayList<Composer>();
	ComposerFlag flag;

	public StartExploring_ThumbnailTextAdapter() {
	}

	public StartExploring_ThumbnailTextAdapter(Activity a, int id,
			ComposerFlag flag) {
		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (flag == ComposerFlag.ChildData) {
			all = Data.getChildData(id);
		} else if (flag == ComposerFlag.ChildChildData) {
			all = Data.getChildChildData(id);
		}
		// Kept because getView needs it to pick the bitmap map that matches the data source.
		this.flag = flag;
	}

	public int getCount() {
		return all.size();
	}

	public Composer getItem(int position) {
		return all.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			// The view is only inflated when none is offered for reuse; its children are looked up
			// again on every call.
			vi = inflater.inflate(R.layout.item_composer, null);
		}
		TextView title = (TextView) vi.findViewById(R.id.txtTitleItemView);
		TextView artist = (TextView) vi.findViewById(R.id.txtDescItemView);
		ImageView imgView = ((ImageView) vi
				.findViewById(R.id.imageViewItemView));

		Composer song = getItem(position);
		title.setText(song.title);
		artist.setText(song.description);
		// Stays null for any other flag, which leads to the no_image fallback below.
		Bitmap bm = null;
		if (flag == ComposerFlag.ChildData) {
			bm = DataBaseHelper.images_sub_child.get(song.id);
		} else if (flag == ComposerFlag.ChildChildData) {
			bm = DataBaseHelper.images_sub_child_child.get(song.id);
		}

		if (bm != null)
			imgView.setImageBitmap(bm);
		else
			imgView.setImageResource(R.drawable.no_image);

		// Both sizes come from the display height. A 1280-pixel-tall display gives a height of
		// 1280 / 12.8 = 100 and a width of 1280 / 8 = 160, so thumbnails are 16:10 landscape.
		imgView.getLayoutParams().height = (int) (activity
				.getWindowManager().getDefaultDisplay().getHeight() / 12.8);
		imgView.getLayoutParams().width = (int) (activity.getWindowManager()
				.getDefaultDisplay().getHeight() / 8);

		return vi;
	}
}
