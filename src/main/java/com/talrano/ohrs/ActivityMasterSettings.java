/*
 * Shows the master settings layout. The options-menu callback returns true without inflating any
 * items.
 */
package com.talrano.ohrs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.talrano.empirekormangala.R;

public class ActivityMasterSettings extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_master_settings);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
