/*
 * Shows one sub-category child record full screen, looked up by the intent's "id" extra through
 * ActivityMain.dbHelper. The record's stored image bytes are decoded into the image view, or a
 * placeholder is shown when there are none, and its name becomes the heading. The close button
 * finishes the activity.
 */
package com.talrano.ohrs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrano.empirekormangala.R;
import com.mellavex.talrano.DataBase.SubCategoriesChild;

public class Rooms_Displayimage extends Activity {

	Intent i;
	private ImageView imageViewGallery,btnClose;
	private TextView heading;
	
	   @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			  this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.rooms_image_disply);
			
			   // A missing extra gives 0, which is passed to the lookup unchanged.
			   int id_ = getIntent().getIntExtra("id", 0);
			  btnClose=(ImageView)findViewById(R.id.btnClose);
		      imageViewGallery = (ImageView)findViewById(R.id.imageViewGallery);
		      heading = (TextView)findViewById(R.id.txtTitle);
		      
		      SubCategoriesChild subcat =ActivityMain.dbHelper.getSubCategoreiesChild(id_, true);
		      
		      // Only a non-null record with id above 0 fills the views; otherwise they keep their
		      // layout defaults.
		      if(subcat !=null && subcat.getId() > 0) {		
			       if(subcat.getSub_cat_child_img() !=null) {
					// Decodes the whole byte array, from offset 0 through its length.
					imageViewGallery.setImageBitmap(BitmapFactory.decodeByteArray(subcat.getSub_cat_child_img(), 0,
							subcat.getSub_cat_child_img().length));
			       }else{
			    	   // A record without image bytes shows the no_image drawable instead.
			    	   imageViewGallery.setImageResource(R.drawable.no_image);
			       }
			       heading.setText(subcat.getSub_cat_child_name()); 
		       } 
		        
		        btnClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Finishing returns to whichever screen opened this one.
					Rooms_Displayimage.this.finish();
				}
			});
				   
	}	
}
