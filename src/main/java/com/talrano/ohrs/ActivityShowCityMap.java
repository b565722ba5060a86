/*
 * Shows the metro map image held in ActivityMain.property as the window's only view, or a bundled
 * placeholder when the last sync stored none.
 */
package com.talrano.ohrs;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.talrano.empirekormangala.R;

/** The hotel's metro map, as the last sync stored it. */
public class ActivityShowCityMap extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView image = new ImageView(this);
		byte[] metroMap = ActivityMain.property.getMetro_map_img();
		// Null means nothing was stored. Bytes that do not decode give a null bitmap, which leaves
		// the view empty rather than showing the placeholder.
		if (metroMap != null) {
			image.setImageBitmap(BitmapFactory.decodeByteArray(metroMap, 0, metroMap.length));
		} else {
			image.setImageResource(R.drawable.no_image);
		}
		setContentView(image);
	}
}
