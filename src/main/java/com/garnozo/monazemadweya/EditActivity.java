/*
 * Edits the dose schedule kept in static StaticClass fields. Picking a type in the spinner swaps
 * one of four forms into parentLayout and fills it from those fields. Start and end dates show as
 * Gregorian and Umm al-Qura labels, and each label's tag carries a short date string. Hijri dates
 * come back through onActivityResult, and hour rows are added or edited through a shared time
 * dialog. Save is reached through BindInterfaces; it checks the form for the chosen type, writes
 * the fields back, and uses Adjust to generate alarm times for the interval and regular types
 * before finishing.
 */
package com.garnozo.monazemadweya;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.garnozo.monazemadweya.Calender.CalenderActivity;
import com.garnozo.monazemadweya.Interfaces.InterfacesBindTasks;
import com.garnozo.monazemadweya.Tools.ActionBar;
import com.garnozo.monazemadweya.Tools.Keys;
import com.garnozo.monazemadweya.Tools.Pickers;
import com.garnozo.monazemadweya.Ummalqura.Dates;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own click, spinner and bar-icon listener, so every control is routed into onClick,
 * onItemSelected or BindInterfaces, which dispatch on view id, position or control id.
 */
public class EditActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, InterfacesBindTasks {
	private Spinner medicineType;
	private String[] mMedicineTypeName;
	private LinearLayout parentLayout;
	private LayoutInflater inflater;
	/**
	 * Reused: first it holds the inflated type form, then each hour row inflated after it. After a
	 * Show method returns, it points to the last row built.
	 */
	private View childLayout;
	/**
	 * Holds the row being edited, from UpdateOldHour until the btnYes click that writes into it.
	 */
	private View UpdateDays;
	/**
	 * The most recently opened time dialog; btnYes and btnNo in onClick act on this one.
	 */
	private Dialog dialog;
	
	
	TextView TxTStartDate;
	TextView TxTGorgenStartDate;
	TextView TxTHijriStartDate;
	TextView TxTEndDate;
	TextView TxTGorgenEndDate;
	TextView TxTHijriEndDate;
	TextView TxTTime;
	TextView TxTInterval;
	TextView TxTIntervalValue;
	TextView TxTStartAlarmAt;
	TextView TxTStartAlarmAtValue;
	TextView TxTDosesNumber;
	TextView TxTDosesNumberValue;
	
	LinearLayout LayoutStartDate;
	LinearLayout LayoutEndDate;
	LinearLayout LayoutInterval;
	LinearLayout LayoutStartAlarmAt;
	LinearLayout LayoutDosesNumber;

	Button btnAddAnotherHour;
	
	/**
	 * ivEdit, ivDelete and TxTTime are overwritten for every row inflated, so they only point to
	 * the newest row; the handlers work from the clicked view instead.
	 */
	ImageView ivEdit;
	ImageView ivDelete;
	
	LinearLayout TimesLayout;
	
	/**
	 * Spinner position of the chosen type; Save branches on it, and 0 means no type has been
	 * chosen yet.
	 */
	private int SelectedItem;
	
    Pickers pickers;
    TimePicker timePicker;
	
	/**
	 * Request codes for CalenderActivity, used again in onActivityResult to tell the start date
	 * from the end date.
	 */
	final int KEY_START_DATE  = 1;
	final int KEY_END_DATE  = 2;
		
	public EditActivity() {
		// Index 0 is a placeholder. onItemSelected compares positions directly with the
		// Keys.TYPE_* constants, so the order of these entries must line up with their values.
		mMedicineTypeName = new String[] { "- - - اختر نوع الجرعة - - -",
				"جرعة عادية", "جرعة طويلة المدى", "جرعة محددة المدى","جرعة منتظمة" };
		dates = new Dates();
		times = new Times();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.edittasklayout);

		new ActionBar(this,"جدولة الجرعات", 3); 
		
		pickers = new Pickers(this);
		
		parentLayout = (LinearLayout) this.findViewById(R.id.customlayout);
		inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_item,mMedicineTypeName);
		medicineType = (Spinner) findViewById(R.id.medicineType);
		medicineType.setAdapter(adapter);
		// The listener is attached before the stored type is selected, so that selection builds
		// its form through onItemSelected.
		medicineType.setOnItemSelectedListener(EditActivity.this);
		// ScheduleType from the last save picks the initial type; the chosen form then fills
		// itself from the other StaticClass fields.
		medicineType.setSelection(StaticClass.ScheduleType);
		

	}

	/**
	 * Depth-first walk that returns the leaf views under root whose tag equals tag and whose text
	 * colour is black, which is how a row marks a selected day. ViewGroups are only searched,
	 * never tested themselves, and any matching leaf must be a TextView for the cast to hold. Save
	 * calls it with "Days" to read each row's chosen days.
	 */
	public List<View> findViewWithTagRecursively(ViewGroup root, Object tag) {
		List<View> allViews = new ArrayList<View>();
		final int childCount = root.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View childView = root.getChildAt(i);

			if (childView instanceof ViewGroup) {
				allViews.addAll(findViewWithTagRecursively((ViewGroup) childView,
						tag));
			} else {
				final Object viewTag = childView.getTag();
				
				if (viewTag != null && viewTag.equals(tag))
				{
					// Black text is the selected state; labels in offWhite are left out.
					if(((TextView)childView).getCurrentTextColor() == getResources().getColor(R.color.black))
					{
						allViews.add(childView);
					}
				}
			}
		}
		return allViews;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		SelectedItem = position;
		switch (position) {
		// The placeholder clears the form, and Save then refuses with a prompt to choose a type.
		case 0:
			parentLayout.removeAllViews();
			break;
		case Keys.TYPE_SIMPLE:
			ShowSimpleLayout();
			break;
		case Keys.TYPE_LONGTERM:
			ShowLongTermLayout();
			break;
		case Keys.TYPE_INTERVAL:
			ShowIntervalLayout();
			break;
		case Keys.TYPE_REGULAR:
			ShowRegularLayout();
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	private Dates dates; 
	
	/**
	 * The request code is KEY_START_DATE or KEY_END_DATE. The RESULT extra must hold three
	 * slash-separated integers, which are passed in order to the UmmalquraCalendar constructor.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   // Check which request we're responding to
	   if ((requestCode == KEY_START_DATE || requestCode == KEY_END_DATE)&& resultCode == RESULT_OK)
	    {
	        // Make sure the request was successful
	         // Built from the month's first day, so a 30th that Umm al-Qura's month lacks gives the
	         // day after the 29th.
	         UmmalquraCalendar uCal = new UmmalquraCalendar(Integer.parseInt(data.getStringExtra("RESULT").split("/")[0]),
       	      Integer.parseInt(data.getStringExtra("RESULT").split("/")[1]),1);
	         uCal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(data.getStringExtra("RESULT").split("/")[2]) - 1);
       
       	 	// The Hijri pick is converted so that both labels show the same day.
       	 	GregorianCalendar gCal = (GregorianCalendar) dates.FromUmmalquraToGregorian(uCal);
			
			// Both request codes share the conversion above and differ only in which pair of
			// labels is updated.
			switch(requestCode)
			{
				case KEY_START_DATE:
					// The tag carries the short date that Save, IsNewDate and IsValidDate split on
					// "/"; the text is for display only.
					TxTGorgenStartDate.setText(dates.getLongDate(gCal, "ar"));
					TxTGorgenStartDate.setTag(dates.getShortDate(gCal, "ar"));
		       	 	
		       	 	// The Hijri tag is what the next tap sends to CalenderActivity as its DATE
		       	 	// extra.
		       	 	TxTHijriStartDate.setText(dates.getLongDate(uCal, "ar"));
		       	 	TxTHijriStartDate.setTag(dates.getShortDate(uCal, "ar"));
				break;
				
				case KEY_END_DATE:
					TxTGorgenEndDate.setText(dates.getLongDate(gCal, "ar"));
					TxTGorgenEndDate.setTag(dates.getShortDate(gCal, "ar"));
		       	 	TxTHijriEndDate.setText(dates.getLongDate(uCal, "ar"));
		       	 	TxTHijriEndDate.setTag(dates.getShortDate(uCal, "ar"));
	        		
				break;
			}
	        	
	    }
	}
	
	/**
	 * Layout for the simple type: start and end dates plus a list of hour rows, each with its own
	 * days.
	 */
	public void ShowSimpleLayout() {
		// Each Show method clears parentLayout first, so switching type throws away unsaved edits
		// in the previous form.
		parentLayout.removeAllViews();
		childLayout = inflater.inflate(R.layout.simplelayout, null);
		childLayout.startAnimation(AnimationUtils.loadAnimation(
			    getApplicationContext(), R.anim.abc_slide_in_top));
		parentLayout.addView(childLayout);
		
		// Looked up through the activity rather than childLayout; this only finds it because
		// childLayout was added to parentLayout on the line before.
		TimesLayout = (LinearLayout) findViewById(R.id.TimesLayout);
		LayoutStartDate = (LinearLayout) childLayout.findViewById(R.id.LayoutStartDate);
		LayoutEndDate = (LinearLayout) childLayout.findViewById(R.id.LayoutEndDate);
		TxTStartDate = (TextView) childLayout.findViewById(R.id.TxTStartDate);
		TxTGorgenStartDate = (TextView) childLayout.findViewById(R.id.TxTGorgenStartDate);
		TxTHijriStartDate = (TextView) childLayout.findViewById(R.id.TxTHijriStartDate);
		TxTEndDate = (TextView) childLayout.findViewById(R.id.TxTEndDate);
		TxTGorgenEndDate = (TextView) childLayout.findViewById(R.id.TxTGorgenEndDate);
		TxTHijriEndDate = (TextView) childLayout.findViewById(R.id.TxTHijriEndDate);
		btnAddAnotherHour = (Button) childLayout.findViewById(R.id.btnAddAnotherHour);
		
		LayoutStartDate.setOnClickListener(this);
		LayoutEndDate.setOnClickListener(this);
		TxTStartDate.setOnClickListener(this);
		TxTGorgenStartDate.setOnClickListener(this);
		TxTHijriStartDate.setOnClickListener(this);
		TxTEndDate.setOnClickListener(this);
		TxTGorgenEndDate.setOnClickListener(this);
		TxTHijriEndDate.setOnClickListener(this);
		btnAddAnotherHour.setOnClickListener(this);
		
		//Add Default Hour
		if(!StaticClass.IsScheduled)
		{
			// With no saved schedule, one row is added so the form starts with a time to edit; its
			// text and day colours come from the row layout itself.
			childLayout = inflater.inflate(R.layout.hourslayout, null);
			TimesLayout.addView(childLayout);
			
			TxTTime = (TextView) childLayout.findViewById(R.id.TxTTime);
			
			ivEdit = (ImageView) childLayout.findViewById(R.id.ivEdit);
			ivDelete = (ImageView) childLayout.findViewById(R.id.ivDelete);
			ivEdit.setOnClickListener(this);
			ivDelete.setOnClickListener(this);
		}
		else
		{
			// With a saved schedule, one row is built per TimeAndDays key, restoring the time text
			// and day colours that Save read from the rows.
			Iterator<String> KeyValueIterator = StaticClass.TimeAndDays.keySet().iterator();
			
			while(KeyValueIterator.hasNext())
			{
				String Time = times.getTimeFormat(KeyValueIterator.next());
				 	 // The lookup uses the formatted time as the key, so it relies on
				 	 // times.getTimeFormat returning the key in the form Save stored it.
				 	 List<Integer> Days = StaticClass.TimeAndDays.get(Time);
				 	 
				     childLayout = inflater.inflate(R.layout.hourslayout, null);
				     TimesLayout.addView(childLayout);
				     
				     TxTTime = (TextView) childLayout.findViewById(R.id.TxTTime);
				     
					ivEdit = (ImageView) childLayout.findViewById(R.id.ivEdit);
					ivDelete = (ImageView) childLayout.findViewById(R.id.ivDelete);
					ivEdit.setOnClickListener(this);
					ivDelete.setOnClickListener(this);
					
					TxTTime.setText(Time);
					
					
					
					// Save stores a row with all seven days as the single ALL_WEEK_DAYS entry;
					// this branch turns that back into seven black labels.
					if(Days.size() == 1 && Days.get(0) == Keys.ALL_WEEK_DAYS)
					{
						for (int i = 0; i < lst_id.length; i++) {
							TextView txtDayName = (TextView) childLayout.findViewById (lst_id[i]);
							txtDayName.setTextColor(getResources().getColor(R.color.black));
						}
					}
					else
					{
					for (int i = 0; i < lst_id.length; i++) {
							TextView txtDayName = (TextView) childLayout.findViewById (lst_id[i]);
							// Stored day values are the view ids of the row's day labels, so
							// membership is tested with the same R.id values listed in lst_id.
							txtDayName.setTextColor(Days.contains(lst_id[i]) ? getResources().getColor(R.color.black): getResources().getColor(R.color.offWhite));
						}
					}
				}
		}
				
		// StartGorgenDate is split into three integers in the order getGregorianCalendar takes
		// them. This is the same layout Save copied from the label tag.
		GregorianCalendar Gregorian = dates.getGregorianCalendar( Integer.parseInt(StaticClass.StartGorgenDate.split("/")[0]), Integer.parseInt(StaticClass.StartGorgenDate.split("/")[1]), Integer.parseInt(StaticClass.StartGorgenDate.split("/")[2]));
		UmmalquraCalendar Ummalqura  = (UmmalquraCalendar)dates.FromGregorianToUmmalqura(Gregorian);
		
		TxTGorgenStartDate.setText(dates.getLongDate(Gregorian, "ar"));
		TxTGorgenStartDate.setTag(dates.getShortDate(Gregorian, "ar"));
       	 	
       	TxTHijriStartDate.setText(dates.getLongDate(Ummalqura, "ar"));
       	TxTHijriStartDate.setTag(dates.getShortDate(Ummalqura, "ar"));
       	 	
       	// Start labels are written before Gregorian is moved, because add changes the same calendar
       	// object. With no stored end date, the end defaults to 10 days after the start.
       	if(StaticClass.EndGorgenDate.equals(""))
       	{
       		Gregorian.add(Calendar.DATE, 10);
       	}
       	else
       	{
       		Gregorian = dates.getGregorianCalendar( Integer.parseInt(StaticClass.EndGorgenDate.split("/")[0]), Integer.parseInt(StaticClass.EndGorgenDate.split("/")[1]), Integer.parseInt(StaticClass.EndGorgenDate.split("/")[2]));
       	}
       	
       	 // In the default case this is start plus 10 days. For example, a start on the 25th of a
       	 // 31-day month gives the 4th of the next month.
       	 UmmalquraCalendar UmmalquraEnd = (UmmalquraCalendar)dates.FromGregorianToUmmalqura(Gregorian);
		
		TxTGorgenEndDate.setText(dates.getLongDate(Gregorian, "ar"));
		TxTGorgenEndDate.setTag(dates.getShortDate(Gregorian, "ar"));
       	 	
       	TxTHijriEndDate.setText(dates.getLongDate(UmmalquraEnd, "ar"));
       	TxTHijriEndDate.setTag(dates.getShortDate(UmmalquraEnd, "ar"));
	}

	/**
	 * Layout for the long-term type: start date and hour rows only, with no end date.
	 */
	public void ShowLongTermLayout() {
		parentLayout.removeAllViews();
		childLayout = inflater.inflate(R.layout.longtermlayout, null);
		childLayout.startAnimation(AnimationUtils.loadAnimation(
			    getApplicationContext(), R.anim.abc_slide_in_top));
		parentLayout.addView(childLayout);
		
		// No end date views are looked up here; Save's long-term branch reads only the start label
		// and the rows.
		TimesLayout = (LinearLayout) findViewById(R.id.TimesLayout);
		LayoutStartDate = (LinearLayout) childLayout.findViewById(R.id.LayoutStartDate);
		TxTStartDate = (TextView) childLayout.findViewById(R.id.TxTStartDate);
		TxTGorgenStartDate = (TextView) childLayout.findViewById(R.id.TxTGorgenStartDate);
		TxTHijriStartDate = (TextView) childLayout.findViewById(R.id.TxTHijriStartDate);
		btnAddAnotherHour = (Button) childLayout.findViewById(R.id.btnAddAnotherHour);
		
		LayoutStartDate.setOnClickListener(this);
		TxTStartDate.setOnClickListener(this);
		TxTGorgenStartDate.setOnClickListener(this);
		TxTHijriStartDate.setOnClickListener(this);
		btnAddAnotherHour.setOnClickListener(this);
				
		// The default row and restore logic are the same as in the simple form.
		if(!StaticClass.IsScheduled)
		{
			childLayout = inflater.inflate(R.layout.hourslayout, null);
			TimesLayout.addView(childLayout);
			
			TxTTime = (TextView) childLayout.findViewById(R.id.TxTTime);
		
			ivEdit = (ImageView) childLayout.findViewById(R.id.ivEdit);
			ivDelete = (ImageView) childLayout.findViewById(R.id.ivDelete);
			ivEdit.setOnClickListener(this);
			ivDelete.setOnClickListener(this);
		}
		else
		{
			Iterator<String> KeyValueIterator = StaticClass.TimeAndDays.keySet().iterator();
			
			while(KeyValueIterator.hasNext())
			{
				String Time = times.getTimeFormat(KeyValueIterator.next());
				 	 List<Integer> Days = StaticClass.TimeAndDays.get(Time);
				 	 
				     childLayout = inflater.inflate(R.layout.hourslayout, null);
				     TimesLayout.addView(childLayout);
				     
				     TxTTime = (TextView) childLayout.findViewById(R.id.TxTTime);
				     
					ivEdit = (ImageView) childLayout.findViewById(R.id.ivEdit);
					ivDelete = (ImageView) childLayout.findViewById(R.id.ivDelete);
					ivEdit.setOnClickListener(this);
					ivDelete.setOnClickListener(this);
					
					TxTTime.setText(Time);
					
					
					
						// As in ShowSimpleLayout, the 0 "every day" marker turns all seven days on;
						// otherwise each day is coloured by whether its id is in Days.
						for (int i = 0; i < lst_id.length; i++) {
							TextView txtDayName = (TextView) childLayout.findViewById (lst_id[i]);
							txtDayName.setTextColor(Days.contains(Keys.ALL_WEEK_DAYS) || Days.contains(lst_id[i]) ? getResources().getColor(R.color.black): getResources().getColor(R.color.offWhite));
						}
				}
		}
		
		// Only the start labels are filled, so no default end date is worked out.
		GregorianCalendar Gregorian = dates.getGregorianCalendar( Integer.parseInt(StaticClass.StartGorgenDate.split("/")[0]), Integer.parseInt(StaticClass.StartGorgenDate.split("/")[1]), Integer.parseInt(StaticClass.StartGorgenDate.split("/")[2]));
		UmmalquraCalendar Ummalqura  = (UmmalquraCalendar)dates.FromGregorianToUmmalqura(Gregorian);
		
		TxTGorgenStartDate.setText(dates.getLongDate(Gregorian, "ar"));
		TxTGorgenStartDate.setTag(dates.getShortDate(Gregorian, "ar"));
       	 	
       	TxTHijriStartDate.setText(dates.getLongDate(Ummalqura, "ar"));
       	TxTHijriStartDate.setTag(dates.getShortDate(Ummalqura, "ar"));
       	
	}
	
	/**
	 * Layout for the interval type: date range, an interval and a first alarm time. There are no
	 * hour rows; Adjust generates them on save.
	 */
	public void ShowIntervalLayout() {
		parentLayout.removeAllViews();
		childLayout = inflater.inflate(R.layout.intervallayout, null);
		childLayout.startAnimation(AnimationUtils.loadAnimation(
			    getApplicationContext(), R.anim.abc_slide_in_top));
		parentLayout.addView(childLayout);
		

		LayoutStartDate = (LinearLayout) childLayout.findViewById(R.id.LayoutStartDate);
		LayoutEndDate = (LinearLayout) childLayout.findViewById(R.id.LayoutEndDate);
		LayoutInterval = (LinearLayout) childLayout.findViewById(R.id.LayoutInterval);
		LayoutStartAlarmAt = (LinearLayout)childLayout.findViewById(R.id.LayoutStartAlarmAt);
		
		TxTStartDate = (TextView) childLayout.findViewById(R.id.TxTStartDate);
		TxTGorgenStartDate = (TextView) childLayout.findViewById(R.id.TxTGorgenStartDate);
		TxTHijriStartDate = (TextView) childLayout.findViewById(R.id.TxTHijriStartDate);
		TxTEndDate = (TextView) childLayout.findViewById(R.id.TxTEndDate);
		TxTGorgenEndDate = (TextView) childLayout.findViewById(R.id.TxTGorgenEndDate);
		TxTHijriEndDate = (TextView) childLayout.findViewById(R.id.TxTHijriEndDate);
		TxTInterval = (TextView) childLayout.findViewById(R.id.TxTInterval);
		TxTIntervalValue = (TextView) childLayout.findViewById(R.id.TxTIntervalValue);
		TxTStartAlarmAt = (TextView) childLayout.findViewById(R.id.TxTStartAlarmAt);
		TxTStartAlarmAtValue = (TextView) childLayout.findViewById(R.id.TxTStartAlarmAtValue);
		
		LayoutStartDate.setOnClickListener(this);
		LayoutEndDate.setOnClickListener(this);
		LayoutInterval.setOnClickListener(this);
		LayoutStartAlarmAt.setOnClickListener(this);
		
		TxTStartDate.setOnClickListener(this);
		TxTGorgenStartDate.setOnClickListener(this);
		TxTHijriStartDate.setOnClickListener(this);
		TxTEndDate.setOnClickListener(this);
		TxTGorgenEndDate.setOnClickListener(this);
		TxTHijriEndDate.setOnClickListener(this);
		TxTInterval.setOnClickListener(this);
		TxTIntervalValue.setOnClickListener(this);
		TxTStartAlarmAt.setOnClickListener(this);
		TxTStartAlarmAtValue.setOnClickListener(this);
		
		// Empty stored values show as "00:00", so the split on ":" when the picker opens in
		// onClick always finds two numbers.
		TxTIntervalValue.setText(StaticClass.IntervalValue.equals("") ? "00:00":StaticClass.IntervalValue);
		TxTStartAlarmAtValue.setText(StaticClass.StartAlarmAt.equals("") ? "00:00":StaticClass.StartAlarmAt);

		GregorianCalendar Gregorian = dates.getGregorianCalendar( Integer.parseInt(StaticClass.StartGorgenDate.split("/")[0]), Integer.parseInt(StaticClass.StartGorgenDate.split("/")[1]), Integer.parseInt(StaticClass.StartGorgenDate.split("/")[2]));
		UmmalquraCalendar Ummalqura  = (UmmalquraCalendar)dates.FromGregorianToUmmalqura(Gregorian);
		
		TxTGorgenStartDate.setText(dates.getLongDate(Gregorian, "ar"));
		TxTGorgenStartDate.setTag(dates.getShortDate(Gregorian, "ar"));
       	 	
       	TxTHijriStartDate.setText(dates.getLongDate(Ummalqura,"ar"));
       	TxTHijriStartDate.setTag(dates.getShortDate(Ummalqura, "ar"));

       	// The default end date follows the same 10-day rule as the simple form.
       	if(StaticClass.EndGorgenDate.equals(""))
       	{
       		Gregorian.add(Calendar.DATE, 10);
       	}
       	else
       	{
       		Gregorian = dates.getGregorianCalendar( Integer.parseInt(StaticClass.EndGorgenDate.split("/")[0]), Integer.parseInt(StaticClass.EndGorgenDate.split("/")[1]), Integer.parseInt(StaticClass.EndGorgenDate.split("/")[2]));
       	}
       	
        UmmalquraCalendar UmmalquraEnd = (UmmalquraCalendar)dates.FromGregorianToUmmalqura(Gregorian);

		TxTGorgenEndDate.setText(dates.getLongDate(Gregorian,"ar"));
		TxTGorgenEndDate.setTag(dates.getShortDate(Gregorian, "ar"));
       	 	
       	TxTHijriEndDate.setText(dates.getLongDate(UmmalquraEnd, "ar"));
       	TxTHijriEndDate.setTag(dates.getShortDate(UmmalquraEnd, "ar"));
	}

	/**
	 * Layout for the regular type: date range, a number of doses per day and a first alarm time.
	 */
	public void ShowRegularLayout() {
		parentLayout.removeAllViews();
		childLayout = inflater.inflate(R.layout.regularlayout, null);
		childLayout.startAnimation(AnimationUtils.loadAnimation(
			    getApplicationContext(), R.anim.abc_slide_in_top));
		parentLayout.addView(childLayout);
		
		LayoutStartDate = (LinearLayout) childLayout.findViewById(R.id.LayoutStartDate);
		LayoutEndDate = (LinearLayout) childLayout.findViewById(R.id.LayoutEndDate);
		LayoutDosesNumber = (LinearLayout) childLayout.findViewById(R.id.LayoutDosesNumber);
		LayoutStartAlarmAt = (LinearLayout)childLayout.findViewById(R.id.LayoutStartAlarmAt);
		
		TxTStartDate = (TextView) childLayout.findViewById(R.id.TxTStartDate);
		TxTGorgenStartDate = (TextView) childLayout.findViewById(R.id.TxTGorgenStartDate);
		TxTHijriStartDate = (TextView) childLayout.findViewById(R.id.TxTHijriStartDate);
		TxTEndDate = (TextView) childLayout.findViewById(R.id.TxTEndDate);
		TxTGorgenEndDate = (TextView) childLayout.findViewById(R.id.TxTGorgenEndDate);
		TxTHijriEndDate = (TextView) childLayout.findViewById(R.id.TxTHijriEndDate);
		TxTDosesNumber = (TextView) childLayout.findViewById(R.id.TxTDosesNumber);
		TxTDosesNumberValue = (TextView) childLayout.findViewById(R.id.TxTDosesNumberValue);
		TxTStartAlarmAt = (TextView) childLayout.findViewById(R.id.TxTStartAlarmAt);
		TxTStartAlarmAtValue = (TextView) childLayout.findViewById(R.id.TxTStartAlarmAtValue);
		
		LayoutStartDate.setOnClickListener(this);
		LayoutEndDate.setOnClickListener(this);
		LayoutDosesNumber.setOnClickListener(this);
		LayoutStartAlarmAt.setOnClickListener(this);
		
		TxTStartDate.setOnClickListener(this);
		TxTGorgenStartDate.setOnClickListener(this);
		TxTHijriStartDate.setOnClickListener(this);
		TxTEndDate.setOnClickListener(this);
		TxTGorgenEndDate.setOnClickListener(this);
		TxTHijriEndDate.setOnClickListener(this);
		TxTDosesNumber.setOnClickListener(this);
		TxTDosesNumberValue.setOnClickListener(this);
		TxTStartAlarmAt.setOnClickListener(this);
		TxTStartAlarmAtValue.setOnClickListener(this);
		
		// DosesNumber is 0 after saving any other type, so the form shows "0", which Save refuses
		// for this type.
		TxTDosesNumberValue.setText(String.valueOf(StaticClass.DosesNumber));
		TxTStartAlarmAtValue.setText(StaticClass.StartAlarmAt.equals("") ? "00:00":StaticClass.StartAlarmAt);
		
		GregorianCalendar Gregorian = dates.getGregorianCalendar( Integer.parseInt(StaticClass.StartGorgenDate.split("/")[0]), Integer.parseInt(StaticClass.StartGorgenDate.split("/")[1]), Integer.parseInt(StaticClass.StartGorgenDate.split("/")[2]));
		UmmalquraCalendar Ummalqura  = (UmmalquraCalendar)dates.FromGregorianToUmmalqura(Gregorian);
		
		TxTGorgenStartDate.setText(dates.getLongDate(Gregorian, "ar"));
		TxTGorgenStartDate.setTag(dates.getShortDate(Gregorian, "ar"));
       	 	
       	TxTHijriStartDate.setText(dates.getLongDate(Ummalqura,"ar"));
       	TxTHijriStartDate.setTag(dates.getShortDate(Ummalqura, "ar"));

       	if(StaticClass.EndGorgenDate.equals(""))
       	{
       		Gregorian.add(Calendar.DATE, 10);
       	}
       	else
       	{
       		Gregorian = dates.getGregorianCalendar( Integer.parseInt(StaticClass.EndGorgenDate.split("/")[0]), Integer.parseInt(StaticClass.EndGorgenDate.split("/")[1]), Integer.parseInt(StaticClass.EndGorgenDate.split("/")[2]));
       	}
       	
		
	    UmmalquraCalendar UmmalquraEnd = (UmmalquraCalendar)dates.FromGregorianToUmmalqura(Gregorian);

		TxTGorgenEndDate.setText(dates.getLongDate(Gregorian,"ar"));
		TxTGorgenEndDate.setTag(dates.getShortDate(Gregorian, "ar"));

       	TxTHijriEndDate.setText(dates.getLongDate(UmmalquraEnd, "ar"));
       	TxTHijriEndDate.setTag(dates.getShortDate(UmmalquraEnd, "ar"));
       	
	}


	Times times;
	/**
	 * Day label ids in week order from Saturday. They are used both to find the labels in a row or
	 * dialog and as the stored day values.
	 */
	private Integer[] lst_id = new Integer[]{
			R.id.txtSaturday, 
            R.id.txtSunday,  
            R.id.txtMonday, 
            R.id.txtTuesDay, 
            R.id.txtWednesday,
	        R.id.txtThursday,
	        R.id.txtFriday
	     };
    
	@Override
	public void onClick(View v) {
	
		// Day labels in the time dialog switch their background between dayOn and dayOff, and a
		// label in any other colour is left as it is. The ColorDrawable cast holds because
		// AddAnotherHour and UpdateOldHour set each label with setBackgroundColor.
		if(v.getId() == R.id.txtSaturday || v.getId() == R.id.txtSunday || v.getId() == R.id.txtMonday ||v.getId() == R.id.txtTuesDay  || v.getId() == R.id.txtWednesday|| v.getId() == R.id.txtThursday|| v.getId() == R.id.txtFriday)
		{
			if(((ColorDrawable)v.getBackground()).getColor() == getResources().getColor(R.color.dayOn))
			{
				v.setBackgroundColor(getResources().getColor(R.color.dayOff));
			}
			else if(((ColorDrawable)v.getBackground()).getColor() == getResources().getColor(R.color.dayOff))
			{
				v.setBackgroundColor(getResources().getColor(R.color.dayOn));
			}
		}
		
		// Day ids match no case below, so a day click ends after the switch above.
		switch(v.getId())
		{
			case R.id.btnNo:
				dialog.dismiss();
			break;
		
			case R.id.btnYes:
					
				// 0 appends a new row; any other value writes into the row held in UpdateDays.
				if(HourEditingStatus == 0)
				{
				     childLayout = inflater.inflate(R.layout.hourslayout, null);

				     TxTTime = (TextView) childLayout.findViewById(R.id.TxTTime);
				     	
				     ivEdit = (ImageView) childLayout.findViewById(R.id.ivEdit);
				     ivDelete = (ImageView) childLayout.findViewById(R.id.ivDelete);
				     ivEdit.setOnClickListener(this);
				     ivDelete.setOnClickListener(this);
					
				     // Hour and minute go through times.getDoubledHourOrMin and are joined with
				     // ":", the form that UpdateOldHour and Save later split or store.
				     TxTTime.setText(times.getDoubledHourOrMin(timePicker.getCurrentHour()) +":"+ times.getDoubledHourOrMin(timePicker.getCurrentMinute()));

					
					// A dialog day with a dayOn background becomes a black, selected label in the
					// row; any other day becomes offWhite.
					for (int i = 0; i < lst_id.length; i++) {
							TextView txtDayName = (TextView) childLayout.findViewById (lst_id[i]);
							txtDayName.setTextColor(((ColorDrawable)dialog.findViewById(lst_id[i]).getBackground()).getColor() == getResources().getColor(R.color.dayOn)? getResources().getColor(R.color.black):getResources().getColor(R.color.offWhite));
						}
					// The row is added only after it is filled, unlike in the Show methods.
					TimesLayout.addView(childLayout);
				}
				else
				{
					((TextView)UpdateDays.findViewById(R.id.TxTTime)).setText(times.getDoubledHourOrMin(timePicker.getCurrentHour()) + ":" + times.getDoubledHourOrMin(timePicker.getCurrentMinute()));
					for (int i = 0; i < lst_id.length; i++) {
							((TextView)UpdateDays.findViewById (lst_id[i])).setTextColor(((ColorDrawable)dialog.findViewById(lst_id[i]).getBackground()).getColor() == getResources().getColor(R.color.dayOn)? getResources().getColor(R.color.black):getResources().getColor(R.color.offWhite));
						}
				}
				// Dismissed on both paths; the next add or edit builds a new dialog and picker.
				dialog.dismiss();
				break;
				
			// Every row has its own edit and delete icons, all sharing this listener; the handlers
			// find the row through the clicked view's parents.
			case R.id.ivEdit:
				UpdateOldHour(v);
				break;
				
			case R.id.ivDelete:
				ShowAlertDialog("هل انت متأكد من حذف التوقيت؟",v);
				break;
			
			// Gregorian picks go through Pickers, which is given both labels for that date. Hijri
			// picks open CalenderActivity and return through onActivityResult.
			case R.id.TxTGorgenStartDate:
				pickers.ShowDatePicker("تاريخ البداية",TxTGorgenStartDate, TxTHijriStartDate);
				break;
					
			case R.id.TxTHijriStartDate:
		    	Intent intent = new Intent(getApplicationContext(), CalenderActivity.class);
		    	intent.putExtra("TITLE", "تاريخ البداية");
		    	// The current Hijri short date is sent as the calendar's starting value.
		    	intent.putExtra("DATE", TxTHijriStartDate.getTag().toString());
	           	startActivityForResult(intent, KEY_START_DATE);
				break;

			case R.id.TxTGorgenEndDate:
				pickers.ShowDatePicker("تاريخ النهاية", TxTGorgenEndDate,TxTHijriEndDate);
				
				break;
					
			case R.id.TxTHijriEndDate:
		    	Intent intentEnd = new Intent(getApplicationContext(), CalenderActivity.class);
		    	intentEnd.putExtra("TITLE", "تاريخ النهاية");
		    	intentEnd.putExtra("DATE", TxTHijriEndDate.getTag().toString());
	           	startActivityForResult(intentEnd, KEY_END_DATE);
				break;
			
			// The current "HH:mm" text is split into the picker's starting hours and minutes, so
			// the label must always hold two numbers around a colon.
			case R.id.TxTIntervalValue:
				pickers.ShowDoubleNumberPicker("المدى الزمنى",Integer.parseInt(TxTIntervalValue.getText().toString().split(":")[0]),Integer.parseInt(TxTIntervalValue.getText().toString().split(":")[1]),TxTIntervalValue);
				break;
				
			case R.id.TxTStartAlarmAtValue:
				pickers.ShowTimerPicker("ميعاد التنبيه",Integer.parseInt(TxTStartAlarmAtValue.getText().toString().split(":")[0]),Integer.parseInt(TxTStartAlarmAtValue.getText().toString().split(":")[1]),TxTStartAlarmAtValue);
				break;
				
			case R.id.btnAddAnotherHour:
				AddAnotherHour();
				break;
				
			case R.id.TxTDosesNumberValue:
				// Allowed range is 0 to 60. Save rejects 0 for the regular type before dividing by
				// it.
				pickers.ShowNumberPicker(0,60,"عدد مرات الجرعة",Integer.parseInt(TxTDosesNumberValue.getText().toString()),TxTDosesNumberValue);
				break;
		}
	}
	
	public void AddAnotherHour()
	{
		// Tells btnYes to append a new row instead of editing one.
		HourEditingStatus = 0;
		 dialog = new Dialog(this);
		dialog.setContentView(R.layout.timedialog);
		dialog.show();
		dialog.setTitle("إضافة توقيت");
	
		 timePicker = (TimePicker)dialog.findViewById(R.id.timePicker1);
		timePicker.setIs24HourView(true);
		
		dialog.findViewById(R.id.btnYes).setOnClickListener(this);
		dialog.findViewById(R.id.btnNo).setOnClickListener(this);
				
		// Every day starts switched on, so a new row covers the whole week unless days are
		// switched off.
		for (int i = 0; i < lst_id.length; i++) {
			
			dialog.findViewById(lst_id[i]).setOnClickListener(this);
			dialog.findViewById(lst_id[i]).setBackgroundColor(getResources().getColor(R.color.dayOn));
		}

		// A new row's picker starts at 00:00.
		timePicker.setCurrentHour(0);
		timePicker.setCurrentMinute(0);
	
	}
	
	/**
	 * 0 while adding a row and 1 while editing. AddAnotherHour and UpdateOldHour set it, and the
	 * btnYes click reads it.
	 */
	public int HourEditingStatus = 0;
	private void UpdateOldHour(View v)
	{
		
		 // The edit icon's parent is taken as the row that holds TxTTime and the day labels btnYes
		 // later overwrites.
		 UpdateDays = (View)v.getParent();
		HourEditingStatus = 1;
		 dialog = new Dialog(this);
		dialog.setContentView(R.layout.timedialog);
		dialog.show();
		dialog.setTitle("تعديل توقيت");
		
		timePicker = (TimePicker)dialog.findViewById(R.id.timePicker1);
		timePicker.setIs24HourView(true);
		
		dialog.findViewById(R.id.btnYes).setOnClickListener(this);
		dialog.findViewById(R.id.btnNo).setOnClickListener(this);
		
		for (int i = 0; i < lst_id.length; i++) {			
			dialog.findViewById(lst_id[i]).setOnClickListener(this);
			// The reverse of the btnYes mapping: black labels open as dayOn and the others as
			// dayOff.
			dialog.findViewById(lst_id[i]).setBackgroundColor( ((TextView)UpdateDays.findViewById(lst_id[i])).getCurrentTextColor() == getResources().getColor(R.color.black) ? getResources().getColor(R.color.dayOn):getResources().getColor(R.color.dayOff));
		}

		// The row text is split on ":" to preset the picker, so it must be two integers, as btnYes
		// writes it.
		timePicker.setCurrentHour(Integer.parseInt(((TextView)UpdateDays.findViewById(R.id.TxTTime)).getText().toString().split(":")[0]));
		timePicker.setCurrentMinute(Integer.parseInt(((TextView)UpdateDays.findViewById(R.id.TxTTime)).getText().toString().split(":")[1]));
		
	
	}
	
	private void ShowAlertDialog(String Title,View v)
	{
		// A local dialog, so it does not replace the shared time dialog held in the dialog field.
		Dialog D = new Dialog(this);
		D.requestWindowFeature(Window.FEATURE_NO_TITLE);
		D.setContentView(R.layout.dialog_delete_group);
		((TextView)D.findViewById(R.id.txtTitle)).setText(Title);
		
		View.OnClickListener onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				switch (view.getId())
				{
					case R.id.imgNo:
						D.dismiss();
					break;
				
					case R.id.imgYes:
						// The last row cannot be deleted. With two rows the first delete succeeds,
						// and the next one only shows the at-least-one-hour toast.
						if(TimesLayout.getChildCount() > 1)
						{
							// The delete icon's grandparent is taken as the row that is a direct
							// child of TimesLayout.
							TimesLayout.removeView((View)v.getParent().getParent());
							Toast.makeText(getApplicationContext(), "تم المسح", Toast.LENGTH_LONG).show();
						}
						else 
						{
							Toast.makeText(getApplicationContext(), "ساعة واحدة على الأقل", Toast.LENGTH_LONG).show();
						}
							// The confirm dialog closes whether or not the row was removed.
							D.dismiss();
					break;
				}
				
			}
		};
		D.findViewById(R.id.imgYes).setOnClickListener(onClickListener);
		D.findViewById(R.id.imgNo).setOnClickListener(onClickListener);
		D.show();
		
		D.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.panel_white));
	}
	
	@Override
	public void BindInterfaces(int ControlID) {
		// Cancel finishes without touching StaticClass, so only Save changes the stored schedule.
		switch(ControlID)
		{
		case R.id.iconSave:
			Save();
			break;
		case R.id.iconCancel:
			finish();
			
			break;
		}
	}

	public void Save()
	{
		// Each branch writes StaticClass only when all its checks pass and then finishes.
		// Otherwise it shows a toast for the first failed check and leaves the form open.
		switch (SelectedItem) {
		case 0:
			Toast.makeText(getApplicationContext(),"من فضلك حدد نوع الجرعة اولا",Toast.LENGTH_LONG).show();
			break;
		case Keys.TYPE_SIMPLE:
			// Start and end must be today or later, the end must fall strictly after the start,
			// and at least one hour row must be present.
			if(IsValidDate(TxTGorgenStartDate.getTag().toString(),TxTGorgenEndDate.getTag().toString()) && TimesLayout.getChildCount() > 0 && IsNewDate(TxTGorgenStartDate.getTag().toString()) && IsNewDate(TxTGorgenEndDate.getTag().toString()) )
			{
				StaticClass.IsScheduled = true;
				StaticClass.ScheduleType = SelectedItem;
				
				// The map is rebuilt from scratch so that deleted rows leave no entries behind.
				StaticClass.TimeAndDays.clear();
				
	
				StaticClass.StartGorgenDate = TxTGorgenStartDate.getTag().toString();
				StaticClass.EndGorgenDate = TxTGorgenEndDate.getTag().toString();
				
				// Fields used only by other types are reset, so those forms later open with
				// "00:00" and "0".
				StaticClass.StartAlarmAt = "";
				StaticClass.IntervalValue = "";
				StaticClass.DosesNumber = 0;
				
				for (int i = 0; i < TimesLayout.getChildCount(); i++) {
					
					List<Integer> lst = new ArrayList<Integer>();
					
					String  TagName = "Days";
					// Black day labels in this row are its selected days, and their view ids are
					// what gets stored.
					for (View v :  findViewWithTagRecursively((ViewGroup)TimesLayout.getChildAt(i), TagName))
					{
						lst.add(v.getId());
					}
					// All seven days selected is stored as the single ALL_WEEK_DAYS value that the
					// Show methods expand again.
					if(lst.size() == 7)
					{
						lst.clear();
						lst.add(Keys.ALL_WEEK_DAYS);
					}
					
					// Keyed by the row's time text; if two rows show the same time, the later
					// row's put replaces the earlier one's days.
					StaticClass.TimeAndDays.put(((TextView)TimesLayout.getChildAt(i).findViewById(R.id.TxTTime)).getText().toString(), lst);
				}
				
				finish();
			}
			else
			{
				// The checks are repeated in the order start, end, date order, rows, so only the
				// first failing one is reported.
				if (IsNewDate(TxTGorgenStartDate.getTag().toString())) {
					if (IsNewDate(TxTGorgenEndDate.getTag().toString())) {
						if (IsValidDate(TxTGorgenStartDate.getTag()
										.toString(), TxTGorgenEndDate.getTag()
										.toString())) {
							if (TimesLayout.getChildCount() <= 0) {
								Toast.makeText(getApplicationContext(),
										"ساعة واحدة على الأقل",
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(
									getApplicationContext(),
									"يجب أن يكون تاريخ النهاية أكبر من تاريخ البداية",
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(
								getApplicationContext(),
								"يجب أن يكون تاريخ النهاية حالى او مستقبلى",
								Toast.LENGTH_LONG).show();
					}

				}
				else 
				{
					Toast.makeText(getApplicationContext(), "يجب أن يكون تاريخ البدايه حالى او مستقبلى",
								Toast.LENGTH_LONG).show();
				}
			}
		break;
			
	 case Keys.TYPE_LONGTERM:
		 // The long-term type has no end date, so only the start date and the hour count are
		 // checked, and EndGorgenDate is cleared.
		 if(TimesLayout.getChildCount() > 0 && IsNewDate(TxTGorgenStartDate.getTag().toString()))
		 {
				// EndGorgenDate is emptied, which the simple, interval and regular forms later
				// read as "use the start plus 10 days".
				StaticClass.IsScheduled = true;
				StaticClass.ScheduleType = SelectedItem;
				
				StaticClass.TimeAndDays.clear();
				
	
				StaticClass.StartGorgenDate = TxTGorgenStartDate.getTag().toString();
				StaticClass.EndGorgenDate = "";
				
				StaticClass.StartAlarmAt = "";
				StaticClass.IntervalValue = "";
				StaticClass.DosesNumber = 0;
				
				for (int i = 0; i < TimesLayout.getChildCount(); i++) {
					
					List<Integer> lst = new ArrayList<Integer>();
					String  TagName = "Days";
					for (View v :  findViewWithTagRecursively((ViewGroup)TimesLayout.getChildAt(i), TagName))
					{
						lst.add(v.getId());
					}
					if(lst.size() == 7)
					{
						lst.clear();
						lst.add(Keys.ALL_WEEK_DAYS);
					}
					StaticClass.TimeAndDays.put(((TextView)TimesLayout.getChildAt(i).findViewById(R.id.TxTTime)).getText().toString(), lst);
				}
			
			finish();
		 }
		 else
		 {
			if(!IsNewDate(TxTGorgenStartDate.getTag().toString()))
			{
				Toast.makeText(getApplicationContext(), "يجب أن يكون تاريخ البدايه حالى او مستقبلى", Toast.LENGTH_LONG).show();
			}
			else if(TimesLayout.getChildCount() <= 0)
			{
				Toast.makeText(getApplicationContext(), "ساعة واحدة على الأقل", Toast.LENGTH_LONG).show();
			}
		}
		
		break;
	case Keys.TYPE_INTERVAL:
		// An interval of "00:00" is refused, as the regular type refuses zero doses; Adjust would
		// give no alarm times.
		if(IsValidDate(TxTGorgenStartDate.getTag().toString(),TxTGorgenEndDate.getTag().toString()) && IsNewDate(TxTGorgenStartDate.getTag().toString()) && IsNewDate(TxTGorgenEndDate.getTag().toString()) && !TxTIntervalValue.getText().toString().equals("00:00"))
		{
			StaticClass.IsScheduled = true;
			// ScheduleType is set before Adjust is called, because Adjust chooses its loop by it.
			StaticClass.ScheduleType = SelectedItem;
			
			StaticClass.TimeAndDays.clear();
			

			StaticClass.StartGorgenDate = TxTGorgenStartDate.getTag().toString();
			StaticClass.EndGorgenDate = TxTGorgenEndDate.getTag().toString();
			
			// StartAlarmAt is stored before Adjust runs, because Adjust reads the start time back
			// from StaticClass rather than from the label.
			StaticClass.StartAlarmAt = TxTStartAlarmAtValue.getText().toString();
			StaticClass.IntervalValue = TxTIntervalValue.getText().toString();
			StaticClass.DosesNumber = 0;
			// The "HH:mm" interval is turned into minutes; for example "01:30" gives 1 * 60 + 30 =
			// 90, the step Adjust uses.
			int IncreaseValue = (Integer.parseInt(StaticClass.IntervalValue.split(":")[0]) * 60) + Integer.parseInt(StaticClass.IntervalValue.split(":")[1]);
			Adjust(IncreaseValue);
			
			finish();
		}
		else if(IsNewDate(TxTGorgenStartDate.getTag().toString()))
		{
			if(IsNewDate(TxTGorgenEndDate.getTag().toString()))
			{
				if(IsValidDate(TxTGorgenStartDate.getTag().toString(),TxTGorgenEndDate.getTag().toString()))
				{
					// With the dates valid, the only check left to fail is the "00:00" interval.
					Toast.makeText(getApplicationContext(), "من فضلك أدخل المدى الزمنى", Toast.LENGTH_LONG).show();
				}
				else
				{
				Toast.makeText(getApplicationContext(), "يجب أن يكون تاريخ النهاية أكبر من تاريخ البداية", Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(getApplicationContext(), "يجب أن يكون تاريخ النهاية حالى او مستقبلى", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(getApplicationContext(), "يجب أن يكون تاريخ البداية حالى او مستقبلى", Toast.LENGTH_LONG).show();
		}
		
		break;
	case Keys.TYPE_REGULAR:
		// Same date checks as the interval type, with a dose count other than "0" in place of a
		// non-zero interval.
		if(IsValidDate(TxTGorgenStartDate.getTag().toString(),TxTGorgenEndDate.getTag().toString()) && IsNewDate(TxTGorgenStartDate.getTag().toString()) && IsNewDate(TxTGorgenEndDate.getTag().toString()) && !TxTDosesNumberValue.getText().toString().equals("0"))
		{
			StaticClass.IsScheduled = true;
			// As with the interval type, ScheduleType and StartAlarmAt must be set before Adjust
			// reads them.
			StaticClass.ScheduleType = SelectedItem;
			
			StaticClass.TimeAndDays.clear();

			StaticClass.StartGorgenDate = TxTGorgenStartDate.getTag().toString();
			StaticClass.EndGorgenDate = TxTGorgenEndDate.getTag().toString();
			
			StaticClass.StartAlarmAt = TxTStartAlarmAtValue.getText().toString();
			StaticClass.IntervalValue = "";
			StaticClass.DosesNumber = Integer.parseInt(TxTDosesNumberValue.getText().toString());
			
			int DayMinutes = 1440; //24 hours
			
			// Start time in minutes from midnight, e.g. "08:00" gives 480.
			int startAt = (Integer.parseInt(StaticClass.StartAlarmAt.split(":")[0]) * 60) + Integer.parseInt(StaticClass.StartAlarmAt.split(":")[1]);
			
			// The minutes left in the day after the first alarm, shared out by integer division.
			// With 08:00 and 4 doses, (1440 - 480) / 4 = 240, giving alarms at 08:00, 12:00, 16:00
			// and 20:00.
			int IncreaseValue = (DayMinutes - startAt) / StaticClass.DosesNumber;
			
			Adjust(IncreaseValue);
			
			finish();
		}
		else if(IsNewDate(TxTGorgenStartDate.getTag().toString()))
		{
			if(IsNewDate(TxTGorgenEndDate.getTag().toString()))
			{
				if(IsValidDate(TxTGorgenStartDate.getTag().toString(),TxTGorgenEndDate.getTag().toString()))
				{
				// With the dates valid, the only check left to fail is the zero dose count.
				Toast.makeText(getApplicationContext(), "من فضلك أدخل كمية الجرعات اليوميه", Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "يجب أن يكون تاريخ النهاية أكبر من تاريخ البداية", Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(getApplicationContext(), "يجب أن يكون تاريخ النهاية حالى او مستقبلى", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(getApplicationContext(), "يجب أن يكون تاريخ البداية حالى او مستقبلى", Toast.LENGTH_LONG).show();
		}
		
		break;
	}
	}
	
	private boolean IsNewDate(String date)
	{
		// The reference point is one day before the current date, so today's date passes the
		// strict after test below and yesterday's does not.
		GregorianCalendar current = dates.getGregorianCalendar();
		current.add(Calendar.DATE, -1);
		
		// The string is split on "/" into the same three integers the layouts parse from the
		// StaticClass dates.
		GregorianCalendar gregorian = dates.getGregorianCalendar( Integer.parseInt(date.split("/")[0]), Integer.parseInt(date.split("/")[1]), Integer.parseInt(date.split("/")[2]));

		return gregorian.after(current);
	}
	
	private boolean IsValidDate(String start_date, String end_date)
	{
		GregorianCalendar start_gregorian = dates.getGregorianCalendar( Integer.parseInt(start_date.split("/")[0]), Integer.parseInt(start_date.split("/")[1]), Integer.parseInt(start_date.split("/")[2]));
		GregorianCalendar end_gregorian = dates.getGregorianCalendar( Integer.parseInt(end_date.split("/")[0]), Integer.parseInt(end_date.split("/")[1]), Integer.parseInt(end_date.split("/")[2]));

		// Strict: a start and end on the same day are refused, so the end must be at least the
		// following day.
		return end_gregorian.after(start_gregorian);
	}
	
	/**
	 * Rebuilds TimeAndDays from StartAlarmAt. Every entry shares the single [0] list, meaning
	 * every day. The interval type steps by the interval until minute 1440. For example, 20:00
	 * with 90 minutes gives 20:00, 21:30 and 23:00. Other types add exactly DosesNumber entries.
	 */
	private void Adjust(int IncreaseValue)
	{
		StaticClass.TimeAndDays.clear();
		List<Integer> lst = new ArrayList<Integer>();
		lst.add(Keys.ALL_WEEK_DAYS);
		
	   // Only hour and minute are set and read, so the date part of this calendar does not matter.
	   Calendar start = Calendar.getInstance();
		
		start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(StaticClass.StartAlarmAt.split(":")[0]));
		start.set(Calendar.MINUTE,Integer.parseInt(StaticClass.StartAlarmAt.split(":")[1]));
		
		if(StaticClass.ScheduleType == Keys.TYPE_INTERVAL)
		{
			// a non-positive interval would never reach the end of the day
			for (int startAt = (Integer.parseInt(StaticClass.StartAlarmAt.split(":")[0]) * 60) + Integer.parseInt(StaticClass.StartAlarmAt.split(":")[1]);startAt < 1440 && IncreaseValue > 0; startAt += IncreaseValue )
			{
				// The loop counter and the calendar both move by IncreaseValue. The counter stops
				// at minute 1440, where the calendar on its own would wrap into the next day.
				StaticClass.TimeAndDays.put(times.getTimeFormat(start.get(Calendar.HOUR_OF_DAY)+":"+start.get(Calendar.MINUTE)), lst);
				start.add(Calendar.MINUTE, IncreaseValue);
			}
		}
		else
		{
			// Save calls Adjust only for the interval and regular types, so this branch serves the
			// regular one. If the step is 0, as with 20 doses from 23:50 giving 10 / 20 = 0, every
			// put uses the same time.
			for (int i = 0; i < StaticClass.DosesNumber; i++) {
				
				// Hour and minute are joined without padding, e.g. 8 and 0 as "8:0", and
				// times.getTimeFormat turns that into the stored key.
				StaticClass.TimeAndDays.put(times.getTimeFormat(start.get(Calendar.HOUR_OF_DAY)+":"+start.get(Calendar.MINUTE)), lst);
				start.add(Calendar.MINUTE, IncreaseValue);
			}
		}
	}

}
