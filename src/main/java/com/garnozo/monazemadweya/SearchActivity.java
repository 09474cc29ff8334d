/*
 * Builds a search screen for stored medicine schedules. The user enters a medicine name, a disease
 * name, optional start and end dates and a dose type, and the matches appear as tappable rows. A
 * date can be picked in Gregorian through a DatePickerDialog or in Hijri through CalenderActivity.
 * Both paths fill the Gregorian and Hijri views of one side, and the side comes from StartOrEnd,
 * which onClick sets beforehand. DatabaseHandler.Search runs when BindInterfaces receives the save
 * icon's id and again when a details screen opened from a row returns; FillListView then rebuilds
 * the rows from the returned ids. Each date view keeps its display text and, in its tag, a short
 * year/month/day string that the search and the pickers read back.
 */
package com.garnozo.monazemadweya;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnozo.monazemadweya.Calender.CalenderActivity;
import com.garnozo.monazemadweya.Interfaces.InterfacesBindTasks;
import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.garnozo.monazemadweya.SqliteManager.Disease;
import com.garnozo.monazemadweya.SqliteManager.Medicine;
import com.garnozo.monazemadweya.SqliteManager.MedicineDetails;
import com.garnozo.monazemadweya.Tools.ActionBar;
import com.garnozo.monazemadweya.Tools.CircleDrawable;
import com.garnozo.monazemadweya.Tools.Images;
import com.garnozo.monazemadweya.Tools.Keys;
import com.garnozo.monazemadweya.Ummalqura.Dates;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Acts as its own click, spinner and BindInterfaces listener, so taps on the form and on result
 * rows all go through the single onClick below.
 */
public class SearchActivity extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener,InterfacesBindTasks {
	private DatabaseHandler DB;
	Intent intent;
	Spinner SpinnerMedicineType;
	ImageView ivName,ivDisease,ivDeleteStartDate,ivDeleteEndDate;
	TextView TVname,TVdisease,TxTGorgenStartDate,TxTHijriStartDate,TxTStartDate,TxTGorgenEndDate,TxTHijriEndDate,TxTEndDate;
	EditText ETname,ETdisease;
	RelativeLayout medicineNameLayout,diseaseNameLayout;
	LinearLayout visablelayoutforname,visablelayoutfordisease,LayoutStartDate,LayoutEndDate;
	/**
	 * Index 0 is a prompt, not a type. The spinner position becomes TypeID, and 0 is sent to the
	 * search as an empty type filter.
	 */
	private String[] mMedicineTypeName={"- - - اختر نوع الجرعة - - -",
			"جرعة عادية",
			"جرعة طويلة المدى",
			"جرعة محددة المدى",
			"جرعة منتظمة"};
	private Dates dates=new Dates();
	/**
	 * Kept across pauses so onResume can put the spinner back on the same entry.
	 */
	private int TypeID=0;
	/**
	 * Result ids as strings, set only by a search. FillListView reads it, so it must not run
	 * before a search has filled it.
	 */
	private List<String> lst;
	/**
	 * The two request codes differ so onActivityResult can tell a return from the details screen,
	 * which refreshes results, from a return from the Hijri calendar, which fills a date.
	 */
	final int RQ_NEW_ACTIVITY = 5;
	final int RQ_CalenderActivity = 1;
	/**
	 * Holds the side, "Start" or "End", that the pending picker or calendar result fills. onClick
	 * sets it before opening either, because the result arrives later in onDateSet or
	 * onActivityResult.
	 */
	String StartOrEnd="";
	/**
	 * Placeholder text of an empty Gregorian date view. Comparing a view's text to it is how the
	 * code tells whether a date was chosen, so tags are parsed only when the text differs.
	 */
	String GorgenDate="ميلادي";
	boolean isCancel=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlayout);
		DB = new DatabaseHandler(this);
		SpinnerMedicineType=(Spinner)findViewById(R.id.medicineType);
		new ActionBar(this, "بحث", 4);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume. Initialize re-registers the layout listeners that onClick
		// sets to null. The new adapter is set back to the chosen type, so the type filter stays.
		SpinnerMedicineType.setAdapter(new ArrayAdapter<String>(this,R.layout.spinner_item,mMedicineTypeName));
		SpinnerMedicineType.setSelection(TypeID);
		SpinnerMedicineType.setOnItemSelectedListener(this);
		Initialize();
	}



	/**
	 * Looks up every view again and points each clickable one at onClick. Running it on each
	 * resume restores the layout listeners that onClick clears.
	 */
	private void Initialize(){
		ivName=(ImageView)findViewById(R.id.ivname);
		ivDisease=(ImageView)findViewById(R.id.ivDisease);
		ivDeleteStartDate=(ImageView)findViewById(R.id.ivDeleteStartDate);
		ivDeleteEndDate=(ImageView)findViewById(R.id.ivDeleteEndDate);
		TVname=(TextView)findViewById(R.id.txtname);
		TVdisease=(TextView)findViewById(R.id.txtDisease);
		TxTGorgenStartDate = (TextView) findViewById(R.id.TxTGorgenStartDate);
		TxTHijriStartDate = (TextView) findViewById(R.id.TxTHijriStartDate);
		TxTStartDate = (TextView) findViewById(R.id.TxTStartDate);
		TxTGorgenEndDate = (TextView) findViewById(R.id.TxTGorgenEndDate);
		TxTHijriEndDate = (TextView) findViewById(R.id.TxTHijriEndDate);
		TxTEndDate = (TextView) findViewById(R.id.TxTEndDate);
		medicineNameLayout=(RelativeLayout)findViewById(R.id.medicineNameLayout);
		diseaseNameLayout=(RelativeLayout)findViewById(R.id.diseaseNameLayout);
		visablelayoutforname=(LinearLayout)findViewById(R.id.visablelayoutforname);
		visablelayoutfordisease=(LinearLayout)findViewById(R.id.visablelayoutfordisease);
		LayoutStartDate=(LinearLayout)findViewById(R.id.LayoutStartDate);
		LayoutEndDate=(LinearLayout)findViewById(R.id.LayoutEndDate);
		ETname=(EditText)findViewById(R.id.medicinename);
		ETdisease=(EditText)findViewById(R.id.medicinedisease);
		ivName.setOnClickListener(this);
		ivDisease.setOnClickListener(this);
		ivDeleteStartDate.setOnClickListener(this);
		ivDeleteEndDate.setOnClickListener(this);
		TVname.setOnClickListener(this);
		TVdisease.setOnClickListener(this);
		TxTGorgenStartDate.setOnClickListener(this);
		TxTHijriStartDate.setOnClickListener(this);
		TxTStartDate.setOnClickListener(this);
		TxTGorgenEndDate.setOnClickListener(this);
		TxTHijriEndDate.setOnClickListener(this);		
		TxTEndDate.setOnClickListener(this);
		medicineNameLayout.setOnClickListener(this);
		diseaseNameLayout.setOnClickListener(this);
		LayoutStartDate.setOnClickListener(this);
		LayoutEndDate.setOnClickListener(this);
	}
	public void FillListView()
	{
		MedicineDetails MD;
		Medicine M;
		Disease D;
		// Old rows are removed first, so each search replaces the list instead of appending to it.
		LinearLayout linearLayout =(LinearLayout)findViewById(R.id.LinearLayout2);
		linearLayout.removeAllViews();
		View listItemView;
		LayoutInflater inflater = LayoutInflater.from(this);
		// Row image size is 75 dp converted to pixels, used as both width and height of the
		// circle.
		int SizeInPixel = (int)new Images().convertDpToPixel(this,75);
		// An empty result only shows a toast. The loop below then adds nothing, so the list stays
		// empty.
		if(lst.size()==0) Toast.makeText(this, "عفوا لايوجد نتائج لعرضها",Toast.LENGTH_LONG).show();
		for(String MedicineDetailsID : lst){
			// Each id is followed to its details record, then its medicine, then that medicine's
			// disease, to fill one row.
			MD = DB.getMedicineDetails(Integer.parseInt(MedicineDetailsID));
			M = DB.getMedicine(MD.getMedicineID());
			D = DB.getDisease(M.getDiseaseID());
			listItemView = inflater.inflate(R.layout.listitemlayout,linearLayout,false);
			// Rows share this activity's onClick, which recognizes them because their parent is
			// LinearLayout2.
			listItemView.setOnClickListener(this);
			TextView tv_name = (TextView) listItemView.findViewById(R.id.txtName);
			
			// An empty medicine or disease name is shown as the not-found string resource instead
			// of a blank.
			tv_name.setText("اسم الدواء: "+(M.getName().equals("")?getResources().getString(R.string.string_not_found):M.getName())+"\n"+
					"اسم المرض: "+(D.getName().equals("")?getResources().getString(R.string.string_not_found):D.getName())
					);
			// The details id is stored on the name view, and onClick reads it back to open that
			// row's details.
			tv_name.setTag(MD.getID());
			TextView tv_details = (TextView)listItemView.findViewById(R.id.txtDetails);
			// The long-term type shows only a start date. Every other type shows start
			// and end. Stored dates are Gregorian "year/month/day" and are shown as Hijri.
			tv_details.setText(MD.getTypeID()==Keys.TYPE_LONGTERM?
					" بدءا من يوم "+dates.getLongDate(dates.FromGregorianToUmmalqura(dates.getGregorianCalendar(Integer.parseInt(MD.getStartDate().split("/")[0]),Integer.parseInt(MD.getStartDate().split("/")[1]),Integer.parseInt(MD.getStartDate().split("/")[2]))), "ar"):
					" بدءا من يوم "+dates.getLongDate(dates.FromGregorianToUmmalqura(dates.getGregorianCalendar(Integer.parseInt(MD.getStartDate().split("/")[0]),Integer.parseInt(MD.getStartDate().split("/")[1]),Integer.parseInt(MD.getStartDate().split("/")[2]))), "ar")+"\n"+
					" وحتى يوم "+dates.getLongDate(dates.FromGregorianToUmmalqura(dates.getGregorianCalendar(Integer.parseInt(MD.getEndDate().split("/")[0]),Integer.parseInt(MD.getEndDate().split("/")[1]),Integer.parseInt(MD.getEndDate().split("/")[2]))), "ar"));
			final ImageView imageView = (ImageView)listItemView.findViewById(R.id.ivDisplay);
			try {
				// The medicine's image path is parsed as a URI and loaded through the content
				// resolver, then scaled to the row size before being wrapped in a CircleDrawable.
				Bitmap bitmapOrg = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(DB.getMedicine(MD.getMedicineID()).getImagePath()));
				CircleDrawable circleDrawable=new CircleDrawable(this, Bitmap.createScaledBitmap(bitmapOrg, SizeInPixel, SizeInPixel, false),true);
				// setBackground exists only from API 16, so older devices use
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { imageView.setBackground(circleDrawable);} 
				else {imageView.setBackgroundDrawable(circleDrawable);}
			} catch (FileNotFoundException e) {
				// A missing image file falls back to the bundled unknown-medicine icon, passed to
				// CircleDrawable with false instead of true.
				Bitmap NOT_FOUND_Bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ic_unknown_medicine);
				CircleDrawable circleDrawable=new CircleDrawable(this, Bitmap.createScaledBitmap(NOT_FOUND_Bitmap, SizeInPixel, SizeInPixel, false),false);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { imageView.setBackground(circleDrawable);} 
				else {imageView.setBackgroundDrawable(circleDrawable);}
			} catch (IOException e) {
				// Other read errors are only logged, so the row keeps the background from its
				// layout.
				e.printStackTrace();
			}
			linearLayout.addView(listItemView);
		}
	}
	public void ShowDatePicker(View v,String PickerTitle) 
	{	
		// Opens on today unless the chosen side already has a date, in which case it opens on that
		// date.
		Calendar c = Calendar.getInstance();
		if(StartOrEnd.equals("Start") && !TxTGorgenStartDate.getText().toString().equals(GorgenDate)){
			// The tag holds "year/month/day" with a one-based month. Calendar.MONTH is zero-based,
			// so month 3 in the tag becomes 2 here.
			String [] DateParts =  TxTGorgenStartDate.getTag().toString().split("/");
			c.set(Calendar.YEAR,Integer.parseInt(DateParts[0]));
			c.set(Calendar.MONTH,Integer.parseInt(DateParts[1])-1);
			c.set(Calendar.DAY_OF_MONTH,Integer.parseInt(DateParts[2]));
		}
		else if(StartOrEnd.equals("End") && !TxTGorgenEndDate.getText().toString().equals(GorgenDate)){
			String [] DateParts =  TxTGorgenEndDate.getTag().toString().split("/");
			c.set(Calendar.YEAR,Integer.parseInt(DateParts[0]));
			c.set(Calendar.MONTH,Integer.parseInt(DateParts[1])-1);
			c.set(Calendar.DAY_OF_MONTH,Integer.parseInt(DateParts[2]));
		}
		final DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
				// The picker reports a zero-based month, and +1 gives the one-based month the tags
				// and stored dates use. The same day is then converted to Umm al-Qura for the
				// Hijri view.
				GregorianCalendar gorgen = dates.getGregorianCalendar(year, monthOfYear+1, dayOfMonth);
				UmmalquraCalendar ummalqura = (UmmalquraCalendar) dates.FromGregorianToUmmalqura(gorgen);
				// "حفظ" clears isCancel and passes its click on to dpd, which calls onDateSet.
				// "إلغاء" sets it, so if onDateSet also fires on dismissal (old Android), a
				// cancelled pick leaves the fields as they were.
				if(StartOrEnd.equals("Start") && !isCancel){
					// The text is the long form for display. The tag keeps the short form that the
					// search and the pickers parse.
					TxTGorgenStartDate.setText(dates.getLongDate(gorgen, "ar"));
					TxTGorgenStartDate.setTag(dates.getShortDate(gorgen, "ar"));
					TxTHijriStartDate.setText(dates.getLongDate(ummalqura, "ar"));
					TxTHijriStartDate.setTag(dates.getShortDate(ummalqura, "ar"));
				}
				else if(!StartOrEnd.equals("Start") && !isCancel){
					TxTGorgenEndDate.setText(dates.getLongDate(gorgen, "ar"));
					TxTGorgenEndDate.setTag(dates.getShortDate(gorgen, "ar"));
					TxTHijriEndDate.setText(dates.getLongDate(ummalqura, "ar"));
					TxTHijriEndDate.setTag(dates.getShortDate(ummalqura, "ar"));
				}
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
		dpd.setTitle(PickerTitle);
		// Setting a listener on BUTTON_POSITIVE replaces the dialog's default one. Without the
		// dpd.onClick call, the chosen date would never be applied.
		dpd.setButton(DialogInterface.BUTTON_POSITIVE, "حفظ", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{ 
				isCancel=false;
				dpd.onClick(dialog, which);
				dialog.dismiss();
			}
		});
		dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "إلغاء", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{ 
				isCancel=true;
				dialog.dismiss();
			}
		});
		dpd.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == RQ_CalenderActivity && resultCode == Activity.RESULT_OK) 
		{
			// RESULT is a Hijri "year/month/day" string. It is converted to Gregorian so both
			// views and both tags of the chosen side stay in step.
			// Built from the month's first day, as in EditActivity, so a 30th that Umm al-Qura's
			// month lacks gives the day after the 29th.
			UmmalquraCalendar uCal = new UmmalquraCalendar(Integer.parseInt(data.getStringExtra("RESULT").split("/")[0]),Integer.parseInt(data.getStringExtra("RESULT").split("/")[1]),1);
			uCal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(data.getStringExtra("RESULT").split("/")[2]) - 1);
			GregorianCalendar gCal = (GregorianCalendar) dates.FromUmmalquraToGregorian(uCal);
			// StartOrEnd still holds the side that was chosen when the calendar was opened.
			if(StartOrEnd.equals("Start")){
				TxTGorgenStartDate.setText(dates.getLongDate(gCal, "ar"));
				TxTGorgenStartDate.setTag(dates.getShortDate(gCal, "ar"));
				TxTHijriStartDate.setText(dates.getLongDate(uCal, "ar"));
				TxTHijriStartDate.setTag(dates.getShortDate(uCal, "ar"));
			}
			else{
				TxTGorgenEndDate.setText(dates.getLongDate(gCal, "ar"));
				TxTGorgenEndDate.setTag(dates.getShortDate(gCal, "ar"));
				TxTHijriEndDate.setText(dates.getLongDate(uCal, "ar"));
				TxTHijriEndDate.setTag(dates.getShortDate(uCal, "ar"));
			}
		}
		// Runs whenever the details screen returns, whatever its result code, so the list reflects
		// the database as it is now.
		if(requestCode == RQ_NEW_ACTIVITY){
			// This is the same query as in BindInterfaces. A date is passed as its Gregorian tag,
			// or "" while the view shows the placeholder, and type 0 is passed as "". Any change
			// to the filters must be made in both places.
			lst = DB.Search(String.valueOf(ETname.getText()),String.valueOf(ETdisease.getText()), String.valueOf(TxTGorgenStartDate.getText().equals(GorgenDate)?"":TxTGorgenStartDate.getTag()),String.valueOf(TxTGorgenEndDate.getText().equals(GorgenDate)?"":TxTGorgenEndDate.getTag()),TypeID==0?"":String.valueOf(TypeID));
			FillListView();
		}
	}
	@Override
	public void onClick(View v) {

		InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
		// Tapping the name label, icon or row while the label is showing swaps the label for the
		// name editor and raises the keyboard.
		if((v.getId() == R.id.txtname||v.getId()==R.id.ivname||v.getId()==R.id.medicineNameLayout)&&TVname.getVisibility() == View.VISIBLE){
			TVname.setText("اسم الدواء: ");
			TVname.setFocusableInTouchMode(true);
			TVname.requestFocus();
			TVname.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_slide_out_top));
			TVname.setVisibility(View.GONE);
			visablelayoutforname.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_slide_in_bottom));
			visablelayoutforname.setVisibility(View.VISIBLE);
			ETname.requestFocus();
			imm.showSoftInput(ETname, InputMethodManager.SHOW_IMPLICIT);
			// Unhooked so that taps on the row stop reaching onClick once the editor is open.
			medicineNameLayout.setOnClickListener(null);
		}
		else if(!(v.getId() == R.id.ivname &&TVname.getVisibility() == View.GONE))
		{
			// Does the same swap for the disease field, with its own label, editor and row.
			if((v.getId() == R.id.txtDisease||v.getId()==R.id.ivDisease||v.getId()==R.id.diseaseNameLayout)&&TVdisease.getVisibility() == View.VISIBLE){
				TVdisease.setText("اسم المرض: ");
				TVdisease.setFocusableInTouchMode(true);
				TVdisease.requestFocus();
				TVdisease.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_slide_out_top));
				TVdisease.setVisibility(View.GONE);
				visablelayoutfordisease.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_slide_in_bottom));
				visablelayoutfordisease.setVisibility(View.VISIBLE);
				ETdisease.requestFocus();
				imm.showSoftInput(ETdisease, InputMethodManager.SHOW_IMPLICIT);
				diseaseNameLayout.setOnClickListener(null);
			}
			else if(!(v.getId() == R.id.ivDisease &&TVdisease.getVisibility() == View.GONE) && ((LinearLayout)v.getParent()).getId()==R.id.LinearLayout2)
			{
				// a result row was tapped: open its medicine details
				TextView TV = (TextView) v.findViewById(R.id.txtName);
				Intent intentMedicineDetails = new Intent(getApplicationContext(), NewActivity.class);
				// Parses the details id that FillListView stored as the name view's tag and passes
				// it to NewActivity.
				intentMedicineDetails.putExtra("MedicineDetailsID", Integer.parseInt(TV.getTag().toString()));
				startActivityForResult(intentMedicineDetails, RQ_NEW_ACTIVITY);
			}
		}
		// Runs after the checks above for every click, but only date views and delete icons match
		// a case here.
		switch (v.getId()){
			case R.id.TxTGorgenStartDate:
				// Set before the picker opens, because onDateSet reads it when a date is chosen.
				StartOrEnd="Start";
				ShowDatePicker(v,"تاريخ البداية");
				break;
			case R.id.TxTHijriStartDate:
				StartOrEnd="Start";
				intent = new Intent(getApplicationContext(), CalenderActivity.class);
				intent.putExtra("TITLE", "تاريخ البداية");
				// The calendar gets a DATE extra only when a start date is already chosen. It is
				// rebuilt from the Hijri tag so the calendar can open on that day.
				if(!TxTGorgenStartDate.getText().toString().equals(GorgenDate))intent.putExtra("DATE",dates.getShortDate(dates.getUmmalquraCalendar(Integer.parseInt(TxTHijriStartDate.getTag().toString().split("/")[0]),Integer.parseInt(TxTHijriStartDate.getTag().toString().split("/")[1]),Integer.parseInt(TxTHijriStartDate.getTag().toString().split("/")[2])),"ar"));
				startActivityForResult(intent, RQ_CalenderActivity);
				break;
			case R.id.TxTGorgenEndDate:
				StartOrEnd="End";
				ShowDatePicker(v,"تاريخ النهاية");
				break;
			case R.id.TxTHijriEndDate:
				StartOrEnd="End";
				intent = new Intent(getApplicationContext(), CalenderActivity.class);
				intent.putExtra("TITLE", "تاريخ النهاية");
				if(!TxTGorgenEndDate.getText().toString().equals(GorgenDate))intent.putExtra("DATE",dates.getShortDate(dates.getUmmalquraCalendar(Integer.parseInt(TxTHijriEndDate.getTag().toString().split("/")[0]),Integer.parseInt(TxTHijriEndDate.getTag().toString().split("/")[1]),Integer.parseInt(TxTHijriEndDate.getTag().toString().split("/")[2])),"ar"));
				startActivityForResult(intent, RQ_CalenderActivity);
				break;
			case R.id.ivDeleteStartDate:
				// Resets both start views to their placeholders. With the text back to GorgenDate,
				// the search sends an empty start filter and the picker opens on today.
				TxTGorgenStartDate.setText(GorgenDate);
				TxTGorgenStartDate.setTag("");
				TxTHijriStartDate.setText(getResources().getString(R.string.txtHijriDate));
				TxTHijriStartDate.setTag("");
				break;
			case R.id.ivDeleteEndDate:
				// Does the same reset for the end date side.
				TxTGorgenEndDate.setText(GorgenDate);
				TxTGorgenEndDate.setTag("");
				TxTHijriEndDate.setText(getResources().getString(R.string.txtHijriDate));
				TxTHijriEndDate.setTag("");
				break;
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is the index in mMedicineTypeName, so 0 means the prompt and no type
		// filter.
		TypeID=position;
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	@Override
	public void BindInterfaces(int ControlID) {
		switch (ControlID){
		case R.id.iconSave:
			// Runs the search with the current name, disease, date and type filters, then rebuilds
			// the result rows.
			lst = DB.Search(String.valueOf(ETname.getText()),String.valueOf(ETdisease.getText()), String.valueOf(TxTGorgenStartDate.getText().equals(GorgenDate)?"":TxTGorgenStartDate.getTag()),String.valueOf(TxTGorgenEndDate.getText().equals(GorgenDate)?"":TxTGorgenEndDate.getTag()),TypeID==0?"":String.valueOf(TypeID));
			FillListView();
		}
	}
}
