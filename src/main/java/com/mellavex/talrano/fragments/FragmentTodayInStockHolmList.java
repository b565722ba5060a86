/*
 * Shows a fixed list of nine items, each with a title, a description, a two-colour gradient and a
 * starting date. onCreateView builds these as parallel arrays and hands them all to the list
 * adapter, which joins them by index. No state is kept beyond the list view and its adapter.
 */
package com.mellavex.talrano.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.adapters.TodayInStockHolmListAdapter;

public class FragmentTodayInStockHolmList extends Fragment {

	ListView listItemTodayInStockHolm;
	private TodayInStockHolmListAdapter adapter;

	public FragmentTodayInStockHolmList() {

	}

	/**
	 * The four arrays must stay the same length and in the same order, because the same position
	 * selects one entry from each. For example, position 3 takes the fourth title, the fourth
	 * description, the colour pair {0xffAC6DD6, 0xff42195E} and the fourth date. Adding an item
	 * means adding one entry to every array at the same index.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Declare view layout
		View view = inflater.inflate(R.layout.fragment_todayinstockholm_list, null);
		// The list is looked up in the freshly inflated view, so the id must exist in this layout.
		listItemTodayInStockHolm = (ListView) view.findViewById(R.id.listItemTodayInStockHolm);
		// First list of strings
		String[] title = { "Tombess du Camion", "Stop motion at Centre Pompidou","BiCycle Store","Caillebotte",
				"Le Wood","Maison Ullens","Adiev","Frida et Moi","Duo"};
		// Second List of Strings for each list item
		String[] desc = { "The wooden door creaks, tiny boxes look empty and blue eyes of the Bella dolls stare at visitors .A setting perfect for chucky\u00d5s adventures, it doesn\u00d5t scare, but amazes curious tourists.",
				"Kids may ask themselves while watching cartoons:\u00d3how do they make this? It\u00d5s magic!\u00d3 The magic trick is called \u00d2stop Motion\u00d3 and teenagers can give",
				"This store makes definitive give up Velib\u00d5 for true cycles. Latest trend for two wheels is exhibited among dozens of models as top brand French  brand",
				"Frank Baranger in the kitchen, Edourand Bobin in the dining room. This winning duo who turned the Pantruche into a successful restaurant, strikes again",
				"100%  Made in chipboard wood, this is the new creation of Laura Gonzalez, who already redesigned the Bus Palladium. Green lights and high seats furnish",
				"Behind every house, there is a woman. Myriam Ullens, founder of the house with same name, has finally arrived in the Marignans street.",
				"We buy them, we throw away or we fall with a piece that will last us a whole lifetime. The Adiev store has opened in a fancy yet simple",
				"\"Why does she only have an eyebrow?\" In order to avoid this question about the most influent Mexican artist of  the 20th century",
				"In the heart of Oberkampf area, Duo is the spot mixing two passions of three young constructors. On the picturesque French square" 
		};
		// Gradient colors for each list item
		int[][] gradients = { { 0xff9E3979, 0xff4D1538 },
							  { 0xff419170, 0xff154D35 },
							  { 0xff9E3979, 0xff4D1538 },
							  { 0xffAC6DD6, 0xff42195E },
							  { 0xff788BD6, 0xff2A3B80 },
							  { 0xffC3D678, 0xff6A7A26 },
							  { 0xffAC6DD6, 0xff42195E },
							  { 0xff9E3979, 0xff4D1538 },
							  { 0xff419170, 0xff154D35 }  };
		// Starting date
		String[] startingDate = {"Tuesday 7 January","Wednesday 12 January","Friday 9 February","Sunday 14 January",
								"Monday 2 March","Tuesday 7 January","Friday 9 February",
								"Monday 2 March","Tuesday 7 January"};
		// Creating all this in order to display view
		adapter = new TodayInStockHolmListAdapter(getActivity(),
				title, desc,gradients,startingDate);
		// Set adapter and add listener
		listItemTodayInStockHolm.setAdapter(adapter);
		// The click listener's body is empty, so tapping a row changes nothing on screen.
		listItemTodayInStockHolm.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			public void onItemClick(AdapterView<?> parent, View view,
					 int position, long id) { 
			}
		});
		
		// The returned view already holds the list with its adapter attached.
		return view;
	}
	
}
