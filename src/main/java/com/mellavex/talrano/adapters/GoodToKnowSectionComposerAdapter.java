/*
 * Maps a flat list position onto sections of composer entries, each section headed by a bitmap, so
 * a section list view can show pinned image headers over rows. The data is loaded once in the
 * constructor and kept in alldb. If no database helper exists or the category has no rows, alldb
 * stays null and every method reports an empty list. getCount, getItem, getSectionForPosition and
 * getPositionForSection all walk the sections in order, keeping a running offset of the rows
 * before the current section.
 */
package com.mellavex.talrano.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.talrano.ohrs.ActivityMain;
import com.talrano.ohrs.Composer;
import com.talrano.ohrs.Data;

import java.util.List;

public class GoodToKnowSectionComposerAdapter extends SectionListViewAdapter
{	
	List<Pair<Integer, List<Composer>>> all = null;
	List<Pair<Bitmap, List<Composer>>> alldb= null;
	Activity activity;
	
	public GoodToKnowSectionComposerAdapter(Activity act)
	{
		super();
		activity=act;
		if(ActivityMain.dbHelper!=null)
		{
			// category 2 holds the "good to know" entries
			if(ActivityMain.dbHelper.getContactsCount(2)>0)
			{
				// Loaded only here, so the list does not change until a new adapter is built.
				alldb=Data.getGoodToKnowDataDb();
			}
			
			}
	}
	
	@Override
	public int getCount()
	{
		// Total rows is the sum of every section's size, for example 3 + 2 = 5; section headers
		// take no positions of their own.
		int res = 0;
		if(alldb!=null)
		{
			for (int i = 0; i < alldb.size(); i++)
				res += alldb.get(i).second.size();
			return res;
		}
		else
			return res;
	}

	@Override
	public Composer getItem(int position)
	{
		// c is the first flat position of section i. With sizes 3 and 2, position 4 fails [0,3),
		// matches [3,5) and returns item 4 - 3 = 1 of the second section.
		int c = 0;
		if(alldb!=null)
		{
			for (int i = 0; i < alldb.size(); i++)
				{if (position >= c && position < c + alldb.get(i).second.size())
					return alldb.get(i).second.get(position - c);
				c += alldb.get(i).second.size(); 
				}
		}
		return null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	protected void bindSectionHeader(View view, int position,boolean displaySectionHeader)
	{
		if (displaySectionHeader)
		{
			view.findViewById(R.id.imageViewHeader).setVisibility(View.VISIBLE);
		ImageView lSectionTitle = (ImageView)view.findViewById(R.id.imageViewHeader);
		// The header image is one tenth of the display height, for example 1920 / 10 = 192 pixels.
		lSectionTitle.getLayoutParams().height=(activity.getWindowManager().getDefaultDisplay().getHeight()/10);
		 if (getSections()[getSectionForPosition(position)]!= null) 
		{
		 lSectionTitle.setImageBitmap(getSections()[getSectionForPosition(position)]); 
		}
		 
		}
		else
		{
			view.findViewById(R.id.imageViewHeader).setVisibility(View.GONE);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getAmazingView(int position, View convertView, ViewGroup parent)
	{
		View res = convertView;
		// Reuses the recycled row when the list supplies one and inflates a new row only
		// otherwise.
		if (res == null)res = activity.getLayoutInflater().inflate(R.layout.good_to_know_composer_imageview, null);
		ImageView btnCall = (ImageView) res.findViewById(R.id.arrow);
		TextView txtTitle=(TextView) res.findViewById(R.id.txtTitleStartExploreSub1_Sub9);
		TextView txtPhoneNumber =(TextView) res.findViewById(R.id.txtDescStartExploreSub1_Sub9);
		final Composer composer =getItem(position);
		
		txtTitle.setTypeface(null, Typeface.ITALIC);
		txtPhoneNumber.setTypeface(null, Typeface.ITALIC);
		txtTitle.setText(composer.title);
		txtPhoneNumber.setText(composer.description);
		
		btnCall.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				// The description is both shown as text and used as the dialed number, so it must
				// hold a phone number for the call to work.
				callIntent.setData(Uri.parse("tel:" + composer.description));
				activity.startActivity(callIntent);
			}
		});
		return(res);
	}
	
	@Override
	public void configurePinnedHeader(View header, int position, int alpha)
	{
	}

	@Override
	public int getPositionForSection(int section)
	{
		// Out-of-range sections are clamped. With sizes 3 and 2, section 5 becomes 1 and the loop
		// returns its offset 3, and section -1 becomes 0 and returns 0.
		if (section < 0) section = 0;
		if(alldb!=null)
		{
			if (section >= alldb.size()) section = alldb.size() - 1;
			int c = 0;
			for (int i = 0; i < alldb.size(); i++)
			{
				if (section == i)
					return(c);
				c += alldb.get(i).second.size(); 
			}
		}
		return(0);
	}

	@Override
	public int getSectionForPosition(int position)
	{
		int c = 0;
		if(alldb!=null)
		{
			for (int i = 0; i < alldb.size(); i++)
			{
				if (position >= c && position < c + alldb.get(i).second.size())
					return i;
				c += alldb.get(i).second.size(); 
			}
		}
		return(-1);
	}

	@Override
	public Bitmap[] getSections()
	{
		// A new array is built on every call, so each header bind copies the bitmaps' references
		// again.
		Bitmap[] res = null;
		if(alldb!=null)
		{
			res = new Bitmap[alldb.size()];
			for (int i = 0; i < alldb.size(); i++)res[i] = alldb.get(i).first;
			return res;
		}
		else
		{
			return res;
		}
	}
	
	@Override
	protected void onNextPageRequested(int page) 
	{
		
	}
}
