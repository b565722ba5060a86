/*
 * Turns a six-part property code typed by the user into a numeric property id, then opens
 * ActivityMain with it. The code is first looked up in the local database. Only when that lookup
 * returns 0 does a background thread query the web service. The thread reports back through the
 * static fields prop_id, new_data, wants_continue and error_msg, plus one MSG_DOWNLOADED message
 * to a Handler created on the activity's thread. That Handler dismisses the progress dialog and
 * either starts ActivityMain or shows error_msg as a toast. If ActivityMain.iscomplete is false,
 * the screen skips all of this and forwards to ActivityMain with ActivityMain.hotelNum.
 */
package com.talrano.ohrs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talrano.empirekormangala.R;
import com.example.detectinternetconnection.ConnectionDetector;
import com.mellavex.talrano.DataBase.DataBaseHelper;
import com.mellavex.weservice.ServiceHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMaster extends Activity {
	/**
	 * The only message code the handler acts on. The worker sends it from both the normal path and
	 * the exception path, so the dialog is dismissed either way.
	 */
	private final static int MSG_DOWNLOADED = 0;
	public static Boolean notInDB = false; 
	/**
	 * 0 means the code was not found locally. A non-zero value is the id passed to ActivityMain.
	 */
	public static int prop_id = 0;
	public static String prop_code = "";
	public static Boolean new_data = false;
	/**
	 * Set to false by any failure. The handler then shows error_msg instead of navigating.
	 */
	public static Boolean wants_continue = true;
    public static String error_msg = "";
	ConnectionDetector cd;
    private ProgressDialog pDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_master);
		// When ActivityMain has not finished its work, this screen forwards straight back with the
		// stored hotel number and new_data false, then finishes. No views are wired up in that
		// case.
		if(!ActivityMain.iscomplete)
        {
			Intent i = new Intent(getApplicationContext(),ActivityMain.class);
			i.putExtra("prop_id", ActivityMain.hotelNum);
			i.putExtra("new_data", false);
			startActivity(i);
			finish();
        }
		else{
		 // The shared helper is created here if missing, so the lookup in the click handler has a
		 // database to query.
		 if(ActivityMain.dbHelper==null){
		        ActivityMain.dbHelper = new DataBaseHelper(this);
		      }
		  pDialog = new ProgressDialog(this);
	      pDialog.setMessage("Collecting...");
	      pDialog.setCancelable(false);
                cd = new ConnectionDetector(
						getApplicationContext());

		final EditText txt_prop_id1 = (EditText)findViewById(R.id.txt_prop_id1);
		final EditText txt_prop_id2 = (EditText)findViewById(R.id.txt_prop_id2);
		final EditText txt_prop_id3 = (EditText)findViewById(R.id.txt_prop_id3);
		final EditText txt_prop_id4 = (EditText)findViewById(R.id.txt_prop_id4);
		final EditText txt_prop_id5 = (EditText)findViewById(R.id.txt_prop_id5);
		final EditText txt_prop_id6 = (EditText)findViewById(R.id.txt_prop_id6);
		Button btnGo = (Button)findViewById(R.id.btnGo);
		
		btnGo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// These static fields survive from the previous attempt, so they are reset on
				// every press before the lookup starts.
				wants_continue = true;
				new_data = false;
				error_msg = "";
				// The six boxes are joined with no separator. For example "A","B","1","2","3","4"
				// gives "AB1234". Empty boxes add nothing, so the code can be shorter than six
				// characters.
				prop_code = txt_prop_id1.getText().toString()+txt_prop_id2.getText().toString()+
						txt_prop_id3.getText().toString()+txt_prop_id4.getText().toString()+
						txt_prop_id5.getText().toString()+txt_prop_id6.getText().toString();
				
			    // This runs on the UI thread before the worker starts. A non-zero result lets the
			    // worker skip the network entirely.
			    prop_id = ActivityMain.dbHelper.getpropertyByProCode(prop_code);

			     Thread background = new Thread(new Runnable() {
		       
		               public void run() {
		       
		                     try {

		                       if(prop_id == 0)
		                       {
		                    	   
		                       if (cd.isConnectingToInternet())
		                       {
		                    	   ServiceHandler sh = new ServiceHandler();
		                    	   
		                    	   // URLEncoder uses form encoding, which turns a space into "+".
		                    	   // Replacing "+" with %20 makes it a valid path segment, so "AB
		                    	   // 12" is sent as "AB%2012".
		                    	   String json = sh.makeServiceCall("http://www."+ActivityMain.path+"r.com/public/OHRS_iOS/property/"+URLEncoder.encode(prop_code, "UTF-8").replace("+", "%20"), ServiceHandler.GET);

		                       // A null response is treated as the server being unreachable rather
		                       // than as "not found".
		                       if (json != null) {
		   						JSONObject jsonobj;
		                       
		   						jsonobj = new JSONObject(json);
									
								JSONArray ary = jsonobj.getJSONArray("property");
								// Only the first entry's "id" is used. An empty "property" array
								// produces the not-found message.
								if(ary.length() > 0) {
									prop_id = ary.getJSONObject(0).getInt("id");
									new_data = true;
								}
								else{
									 wants_continue = false;
									 error_msg = "Property ID not found. Please try again.";
								}
				                      
		                       } else {
		                
		                    	   wants_continue = false;
		                    	   error_msg = "Unable to connect server";
		              
		                       }
		                       }else{
								wants_continue = false;
								 error_msg = "You don't have internet connection.";
								
								}
		       
		                       }else{
		                    	   
		                    	   // Local hit: wants_continue is still true from the click, so
		                    	   // the handler opens ActivityMain without flagging new data.
		                    	   new_data = false;
		                       }
		       
		                       handler.sendEmptyMessage(MSG_DOWNLOADED);
		       
		                     } catch (Throwable t) {
		                    	 
		                    	 // Any Throwable in the worker ends here, including a malformed
		                    	 // JSON body or a missing "id" key, and is reported as a
		                    	 // connection failure.
		                    	 wants_continue = false;
		                    	 error_msg = "Unable to connect server";
		                       
		                       handler.sendEmptyMessage(MSG_DOWNLOADED);
		                       
		                       t.printStackTrace();
		       
		                    }
		               }
		       
		            });

			        // The dialog is shown before the thread starts and cannot be cancelled, so Go
			        // cannot be pressed again while a lookup is in flight.
			        pDialog.show();
			        background.start();
				
			}
		});

	}
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
 
      @Override
      public void handleMessage(Message msg) {
              switch (msg.what) {
              case MSG_DOWNLOADED:
            	 pDialog.dismiss();
            	 
            	 // The static fields were written by the worker before it sent the message, so
            	 // their values here are the worker's results.
            	 if(wants_continue){
            	 
            	 Intent i = new Intent(getApplicationContext(),ActivityMain.class);
					i.putExtra("prop_id", prop_id);
					i.putExtra("new_data", new_data);
					startActivity(i);
					finish();		    
					}else{
			    	Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_LONG).show();
			    }
                      break;
              default:
            	  break;
              }
      }
};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	
	/**
	 * Sends the string built in onPreExecute as the request body to the URL given as the first
	 * argument. When no exception occurs, the response is then parsed as JSON with an "Android"
	 * array.
	 */
	class LongOperation extends AsyncTask<String, Void, Void> {

		   private ProgressDialog Dialog = new ProgressDialog(
					ActivityMaster.this);
		   String data = "";
		   @Override
		   protected void onPreExecute() {
		      Dialog.setMessage("Please wait..");
		      Dialog.show();
		      
		      try{
		   		 // data starts empty and becomes "&data=", a key with no value.
		   		 data += "&" + URLEncoder.encode("data", "UTF-8") + "=";
		   	      } catch (UnsupportedEncodingException e) {
		   	         e.printStackTrace();
		   	      }
		          
		   	      
		   }
		   int sizeData = 0;
		   @Override
		   protected Void doInBackground(String... aurl) {
		   	
		      BufferedReader reader=null;

		   // Send data 
		   try
		   {

		       // Defined URL  where to send data
		       URL url = new URL(aurl[0]);

		       // Send POST data request

		       URLConnection conn = url.openConnection(); 
		       // Enabling output makes the connection send a request body, which for HTTP turns
		       // the request into a POST.
		       conn.setDoOutput(true); 
		       OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
		       wr.write( data );
		       wr.flush();

		       // Get the server response 
		       
		       reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		       StringBuilder sb = new StringBuilder();
		       String line = null;

		       // Read Server Response
		       while((line = reader.readLine()) != null)
		               {
		              // Append server response in string
		              sb.append(line + "");
		               }

		       // Append Server Response To Content String 
		      
		       Content = sb.toString();
		   }
		   catch(Exception ex)
		   {
		       // Error stays null only when the whole request and read succeed. onPostExecute
		       // parses Content only in that case.
		       Error = ex.getMessage();
		   }
		   finally
		   {
		       try
		       {

		    	   reader.close();
		       }

		       catch(Exception ex) {}
		   }

		      return null;
		   }
		   private String Error = null;
		   private String Content;
		   @Override
		   protected void onPostExecute(Void unused) {
		      // NOTE: You can call UI Element here.

		      //Close the dialog
		      Dialog.dismiss();

		if (Error == null) {
		JSONObject jsonResponse;

		            try {
		             
		          /**** Creates a new JSON Object with specified JSON data. ****/
		              jsonResponse = new JSONObject(Content);
								
								// optJSONArray returns null rather than throwing when "Android" is
								// absent or is not an array.
								JSONArray jsonMainNode = jsonResponse.optJSONArray("Android");
				
			int lengthJsonArr = jsonMainNode.length();  
			
			for(int i=0; i < lengthJsonArr; i++) 
			{        
			    /****** Get Object for each JSON node.***********/
			    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

			    /******* Fetch node values **********/
			    jsonChildNode.optString("name").toString();
			    jsonChildNode.optString("number").toString();
			    jsonChildNode.optString("date_added").toString();
		
			}

		}
					catch (JSONException e) {
		e.printStackTrace();
		}
		}

		   }

		   }

}
