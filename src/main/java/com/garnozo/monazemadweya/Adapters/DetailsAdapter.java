/*
 * Builds one list row per MedicineDetails entry. It looks up the entry's medicine by id, then that
 * medicine's disease, and shows both names. Below them it shows the start date, or the start and
 * end dates, converted from stored Gregorian text to Umm al-Qura long dates. The medicine's image
 * is drawn as a circular background, with a bundled placeholder if the image file cannot be found.
 */
package com.garnozo.monazemadweya.Adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnozo.monazemadweya.R;
import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.garnozo.monazemadweya.SqliteManager.Disease;
import com.garnozo.monazemadweya.SqliteManager.Medicine;
import com.garnozo.monazemadweya.SqliteManager.MedicineDetails;
import com.garnozo.monazemadweya.Tools.CircleDrawable;
import com.garnozo.monazemadweya.Tools.Images;
import com.garnozo.monazemadweya.Tools.Keys;
import com.garnozo.monazemadweya.Ummalqura.Dates;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class DetailsAdapter  extends ArrayAdapter<MedicineDetails> {

	private final Activity context; 
	/**
	 * This is the same list handed to the superclass, and getView reads it by row position.
	 */
	private List<MedicineDetails> lst = null;
	private DatabaseHandler DB  ;
	
	private Dates dates = new Dates();
		
	public DetailsAdapter(Activity activity, int layoutResourceId, List<MedicineDetails> list) {	
		super(activity, layoutResourceId, list);
				
		DB = new DatabaseHandler(activity);
		context = activity;
		lst =list; 
	}

	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// Each call inflates a new row from listitemlayout, and the view argument is not read.
		View rowView = inflater.inflate(R.layout.listitemlayout, null, true);
		
		// Fill design 
		TextView txtTitle = (TextView) rowView.findViewById(R.id.txtName);
		TextView txtDetails = (TextView) rowView.findViewById(R.id.txtDetails);	
		ImageView imageView = (ImageView) rowView.findViewById(R.id.ivDisplay); 
		
		MedicineDetails MD = lst.get(position);
		// The disease is found through the medicine's disease id, so the medicine lookup has to
		// come first.
		Medicine M = DB.getMedicine(MD.getMedicineID());
		Disease D = DB.getDisease(M.getDiseaseID());
		
		// An empty medicine or disease name is replaced by the string_not_found resource, so the
		// label never ends after the colon.
		txtTitle.setText("اسم الدواء: " + (M.getName().equals("")? context.getResources().getString(R.string.string_not_found):M.getName()) + "\n" + 
						 "اسم المرض: " + (D.getName().equals("")? context.getResources().getString(R.string.string_not_found):D.getName()) );
		
		    					
    	// The long-term type shows only a start date. Stored dates are "year/month/day" Gregorian
    	// strings, e.g. "2015/3/9" splits into 2015, 3 and 9. They are shown as Umm al-Qura long
    	// dates in Arabic.
    	if(MD.getTypeID() == Keys.TYPE_LONGTERM){    		
    		// long term 
    		txtDetails.setText(" بدءا من يوم " + 
    		dates.getLongDate(
    		dates.FromGregorianToUmmalqura(dates.getGregorianCalendar(Integer.parseInt(MD.getStartDate().split("/")[0]), // Year 
    								  				   				  Integer.parseInt(MD.getStartDate().split("/")[1]), // Month 
    								  				   				  Integer.parseInt(MD.getStartDate().split("/")[2]))), "ar") ); // Day
    								  				   				   
    	}
    	else{ 		
    		
    		// Every type other than long-term shows two lines: the start date and then the end
    		// date, each parsed from "year/month/day" text the same way.
    		txtDetails.setText(" بدءا من يوم " +  
    		dates.getLongDate(
    		dates.FromGregorianToUmmalqura(dates.getGregorianCalendar(Integer.parseInt(MD.getStartDate().split("/")[0]), // Year 
    								  				   				  Integer.parseInt(MD.getStartDate().split("/")[1]), // Month 
    								  				   				  Integer.parseInt(MD.getStartDate().split("/")[2]))), "ar") 

									+ "\n" +		
							   
							   " وحتى يوم " +
							   
							   dates.getLongDate(
	    		dates.FromGregorianToUmmalqura(dates.getGregorianCalendar(Integer.parseInt(MD.getEndDate().split("/")[0]), // Year 
									  				   			  Integer.parseInt(MD.getEndDate().split("/")[1]), // Month 
									  				   			  Integer.parseInt(MD.getEndDate().split("/")[2]))), "ar")	);
	  	}
    	
    	
    	
    	// Fill the image 
    	int SizeInPixel = (int)new Images().convertDpToPixel(context, 75);
		
		try {
			     // The stored image path is parsed as a URI and read through the content resolver.
			     Bitmap img = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(DB.getMedicine(MD.getMedicineID()).getImagePath()));
			     // The image is scaled to a square of 75 dp converted to pixels, so every row
			     // shows the same size whatever the source resolution.
			     CircleDrawable circleDrawable = new CircleDrawable(context, Bitmap.createScaledBitmap(img, SizeInPixel, SizeInPixel, false),true);
			     
			     // setBackground exists only from API 16 (Jelly Bean), so older devices take the
			     // setBackgroundDrawable branch.
			     if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			    	 imageView.setBackground(circleDrawable);
			     else
			    	 imageView.setBackgroundDrawable(circleDrawable);
			     
			     
		} catch (FileNotFoundException e) {		
			// Set static image
		    Bitmap myImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_unknown_medicine);
		    
		    // The placeholder is scaled to the same square as a real image, so rows without a file
		    // keep the same layout.
		    CircleDrawable circleDrawable = new CircleDrawable(context, Bitmap.createScaledBitmap(myImg, SizeInPixel, SizeInPixel, false),false);
		    
		    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		    	imageView.setBackground(circleDrawable);
		    else
		    	imageView.setBackgroundDrawable(circleDrawable);
		} catch (IOException e) {			
			// Any other read error leaves this method's background unset, so the row shows no
			// image.
			e.printStackTrace();
		}
					
			
		
		return rowView;
	}
	

}
