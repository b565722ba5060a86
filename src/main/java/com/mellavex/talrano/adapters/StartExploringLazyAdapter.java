/*
 * Binds a list of Subcategories to rows that show a name, a description and a cached picture. Rows
 * are recycled through a holder. Images come from the shared bitmap map on DataBaseHelper, keyed
 * by subcategory id. Three image views are sized from a row height computed once from the screen
 * in the constructor.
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
import com.mellavex.talrano.DataBase.Subcategories;

import java.util.List;

public class StartExploringLazyAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Shared by all instances of this class, and each constructor replaces it.
	 */
	private static LayoutInflater inflater = null;
	List<Subcategories> listSubCat;
	/**
	 * Screen height divided by 4.2 and truncated: a 1260-pixel screen gives 300.
	 */
	int rowHeight;
	
	public StartExploringLazyAdapter(Activity a, List<Subcategories> listSubCat) {
		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listSubCat = listSubCat;
		rowHeight = (int)(activity.getWindowManager().getDefaultDisplay().getHeight()/4.2);
	}

	public int getCount() {
		
		// The count comes straight from the list passed in, so the rows follow that list's current
		// size.
		return listSubCat.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// A null convertView means a fresh row: it is inflated and its five views are cached in a
		// holder set as the tag. Recycled rows reuse that holder instead of searching the tree
		// again.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.start_exploring_list_row, null);
			holder = new ViewHolder();
			holder.title = (TextView) vi
					.findViewById(R.id.txtTitleStartExploringListRow);
			holder.artist = (TextView) vi
					.findViewById(R.id.txtDescStartExploringListRow);
			holder.imgView = (ImageView) vi
					.findViewById(R.id.imageViewStartExploringListRow_);
			holder.imageViewBackground = (ImageView) vi
					.findViewById(R.id.start_exploring_list_row_imageViewBackground);
			holder.shadow = (ImageView) vi
					.findViewById(R.id.shadow);
			
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(listSubCat.get(position).getSub_category_name());
		holder.artist.setText(listSubCat.get(position).getSub_cate_desc());
		
		// A missing bitmap for this id shows the placeholder, which also clears any image left
		// over from a recycled row.
		Bitmap bm = DataBaseHelper.images_sub.get(listSubCat.get(position).getId());
		if(bm!=null)
			 holder.imgView.setImageBitmap(bm);
			 else
			 holder.imgView.setImageResource(R.drawable.no_image);
		
		 // The background gets half the row height, so a 300 row gives 150, while the picture and
		 // the shadow get the full height.
		 holder.imageViewBackground.getLayoutParams().height = rowHeight/2;
	     holder.imgView.getLayoutParams().height = rowHeight;
	     holder.shadow.getLayoutParams().height = rowHeight;
	     
		return vi;
	}

	static class ViewHolder {
		TextView title;
		TextView artist;
		ImageView imgView;
		ImageView imageViewBackground;
		ImageView shadow;
	}
}
