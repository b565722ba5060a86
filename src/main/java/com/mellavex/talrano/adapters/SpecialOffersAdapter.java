/*
 * Feeds a list view with special-offer rows built from three parallel arrays: titles, descriptions
 * and ids. getView reuses a recycled row through its cached holder and sets the title and
 * description by position. It fetches the picture by id from the shared bitmap map on
 * DataBaseHelper. Both image views are scaled to a row height computed once from the screen in the
 * constructor.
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

public class SpecialOffersAdapter extends BaseAdapter{
		private Activity activity;
	    private String[] titles;
	    private String[] desc;
	    private int[] ids;
	    /**
	     * Static, so each new instance's constructor replaces the one inflater that every adapter
	     * of this class shares.
	     */
	    private static LayoutInflater inflater = null;
	    /**
	     * Screen height divided by 4.2, then truncated: a 1260-pixel display gives 300. It is
	     * applied to both images of every row.
	     */
	    int rowHeight;
	    
	    
	    public SpecialOffersAdapter(Activity hotel_special_offers, String[] title, String[] desc, int[] ids) {
	        activity = hotel_special_offers;
	        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        this.titles = title;
	        this.desc = desc;
	        this.ids = ids;
	        rowHeight = (int)(activity.getWindowManager().getDefaultDisplay().getHeight()/4.2);
	    }
	 
	    @Override
	    public int getCount() {
	        // Only titles decides the row count, so desc and ids must each hold at least as many
	        // entries, or getView throws an index error.
	        return titles.length;
	    }
	 
	    @Override
	    public Object getItem(int position) {
	        // Returns the position itself rather than an offer, so callers get no item data from
	        // it.
	        return position;
	    }
	 
	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	    
	    @SuppressLint("InflateParams")
		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View vi = convertView;
	        specialOffer holder;
	        // A null convertView means there is no recycled row. One is inflated, and its four
	        // views are looked up once and stored as the tag, so recycled rows skip findViewById.
	        if (convertView == null) {
	           
	            vi = inflater.inflate(R.layout.hotel_special_offers_item_composer, null);
	 
	            holder = new specialOffer();
	            holder.title = (TextView) vi.findViewById(R.id.txtTitleItemView);
	            holder.txtDescription = (TextView) vi.findViewById(R.id.txtShoppingMallTitle);
	            holder.imgView = (ImageView) vi.findViewById(R.id.imageViewItemView);
	            holder.imgback = (ImageView) vi.findViewById(R.id.imageViewBGSpecialOffers);
	            vi.setTag(holder);
	            
	        } else {
	            holder = (specialOffer) convertView.getTag();
	        }
	        
	        holder.title.setText(titles[position]);
	         // An id of 0 means no picture. A nonzero id with no cached bitmap also falls back to
	         // the placeholder, so a reused row never keeps the previous row's image.
	         if(ids[position]!=0){
	        	 Bitmap bm =DataBaseHelper.images_sub_child.get(ids[position]);
	        	 if(bm!=null)
	        		 holder.imgView.setImageBitmap(bm);
	        	 else
	        	 holder.imgView.setImageResource(R.drawable.no_image);
	         }
	         else
	        	 holder.imgView.setImageResource(R.drawable.no_image);
	       
	        holder.txtDescription.setText(desc[position]);
	        // Heights are set on every bind, whether the row is new or recycled, through the
	        // layout params each view got at inflation.
	        holder.imgView.getLayoutParams().height = rowHeight;
	        holder.imgback.getLayoutParams().height = rowHeight;
	        return vi;
	    }
	    
	    static class specialOffer {
	        TextView title;
	        TextView txtDescription;
	        ImageView imgView;
	        ImageView imgback;
	    }
}
