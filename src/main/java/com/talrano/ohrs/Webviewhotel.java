/*
 * Opens the web address from the weblink intent extra in a full-screen WebView created in code,
 * which replaces the inflated layout once loading starts. A non-cancelable progress dialog covers
 * the load. The chrome client dismisses it at full progress and the view client dismisses it on a
 * load error, showing the error text. Setup order matters because window flags and requestFeature
 * must come before the first setContentView.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrano.empirekormangala.R;

public class Webviewhotel extends Activity{

	ImageView btnBack;
	WebView webView;
	private ProgressDialog pDialog;
	private String weblink;
	private WebView mWebview;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestFeature must run before setContentView, or the platform throws an
		// AndroidRuntimeException.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.webview_hotel);

		// The address comes from the weblink extra, which the review pager sets from its link
		// array.
		weblink = getIntent().getStringExtra("weblink");
		
		// Custom-view mode replaces the standard title with actionbar_layout, whose title and
		// share icon are then hidden.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		getActionBar().setCustomView(R.layout.actionbar_layout);
		TextView txtTitle = (TextView) findViewById(R.id.actionBarTitle1);
		ImageView btnShare = (ImageView) findViewById(R.id.btnSub1Sub1Share);

		txtTitle.setVisibility(View.INVISIBLE);
		btnShare.setVisibility(View.INVISIBLE);
		
		// This dialog cannot be cancelled. Only a progress value of 100, a load error, a missing
		// link or the end of the screen dismisses it.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("loading...");
		pDialog.setCancelable(false);
		pDialog.show();

		btnBack = (ImageView) findViewById(R.id.btnSub1Sub1Back);

		// Built in code and shown only through the later setContentView, so the webview_hotel
		// layout is on screen only until a link is loaded.
		mWebview = new WebView(this);
		 // JavaScript is turned on for every loaded page, as the lint suppression on onCreate
		 // shows.
		 mWebview.getSettings().setJavaScriptEnabled(true);

		 final Webviewhotel webviewhotel = this;
		 mWebview.setWebViewClient(new WebViewClient() {
			 public void onReceivedError(WebView view, int errorCode,
					 String description, String failingUrl) {
				 pDialog.dismiss();
				 Toast.makeText(webviewhotel, description, Toast.LENGTH_SHORT).show();
			 }
		 });
		 mWebview.setWebChromeClient(new WebChromeClient() {
			 public void onProgressChanged(WebView view, int progress)
			 {
				 webviewhotel.setProgress(progress * 1000);
				 // The dialog closes only at exactly 100. Until then, or an error, it stays up
				 // over the page.
				 if (progress == 100)
					 pDialog.dismiss();
			 }
		 });
		 // With no link the WebView is never shown, and the screen keeps the inflated layout with
		 // a toast.
		 if(weblink!=null)
		 {
			 mWebview.loadUrl(weblink);
			 setContentView(mWebview);
		 }
		 else
		 {
			 pDialog.dismiss();
			 Toast.makeText(Webviewhotel.this, "Unable to connect server", Toast.LENGTH_LONG).show();
		 }

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}


	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving its window when the screen closes while
		// it is still showing.
		pDialog.dismiss();
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen at once instead of navigating back through the WebView's page
		// history.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
