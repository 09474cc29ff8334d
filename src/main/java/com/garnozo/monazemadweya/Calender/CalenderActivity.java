/*
 * Shows a Hijri month grid in a window with a transparent background. The user steps between
 * months, picks a day and returns that date to the caller. The caller may pass a title and a
 * starting "year/month/day" date as extras. Each CalenderAdapter starts an EventManager whose
 * completion calls FillCalender, and that call attaches the adapter to the grid and sets the month
 * title. YEAR and MONTH hold the month of the last picked day and are passed to every new adapter
 * so it can mark that day.
 */
package com.garnozo.monazemadweya.Calender;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnozo.monazemadweya.R;

public class CalenderActivity extends Activity {

	public CalenderAdapter adapter;
	GridView gridView;
	TextView title;
	String strCurrentElement;
	/**
	 * The extras keys: the caller sends KEY_TITLE and KEY_DATE, and gets the picked date back
	 * under KEY_RESULT.
	 */
	public static final String KEY_TITLE = "TITLE";
	public static final String KEY_DATE = "DATE";
	public static final String KEY_RESULT = "RESULT";

	public HijriDateHelper DateHelper = new HijriDateHelper();
	/**
	 * This helper is never replaced. It is the no-argument reference that the highlight and arrow
	 * marks compare against.
	 */
	private HijriDateHelper HijriCurrentDate = new HijriDateHelper();
	
	/**
	 * Both stay 0 until a start date arrives or a day is clicked, so no adapter matches a picked
	 * month before then.
	 */
	private int YEAR = 0; 
	private int MONTH = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calenderlayout);

		this.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		DateHelper = new HijriDateHelper();

		gridView = (GridView) findViewById(R.id.gridview);
		title = (TextView) findViewById(R.id.title);
		
		// Get Arguments
		Bundle extras = getIntent().getExtras();

		// -- Set Title
		if (extras != null && extras.getString(KEY_TITLE) != null)
			((TextView) findViewById(R.id.txtCalTitle)).setText(extras.getString(KEY_TITLE));
		
		// -- set Date
		if (extras != null && !(extras.getString(KEY_DATE) == null)
				&& !(extras.getString(KEY_DATE).equals(""))) {
			// For example, "1436/5/12" gives YEAR 1436 and MONTH 5, and DateHelper is placed on
			// day 12.
			YEAR = Integer.parseInt(extras.getString(KEY_DATE).split("/")[0]);
			MONTH = Integer.parseInt(extras.getString(KEY_DATE).split("/")[1]);
			DateHelper = new HijriDateHelper(Integer.parseInt(extras
					.getString(KEY_DATE).split("/")[0]), Integer
					.parseInt(extras.getString(KEY_DATE).split("/")[1]),
					Integer.parseInt(extras.getString(KEY_DATE).split("/")[2]));
		}

		// The grid is not filled here; FillCalender attaches this adapter once its EventManager
		// completes.
		adapter = new CalenderAdapter(this, DateHelper,YEAR,MONTH);

		Typeface tf =  Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/JannaLT-Regular.ttf");
		((TextView) findViewById(R.id.txtCalTitle)).setTypeface(tf);
		title.setTypeface(tf);
		((Button)findViewById(R.id.btnSet)).setTypeface(tf);
		((Button)findViewById(R.id.btnCancel)).setTypeface(tf);
	}

	public void Prev_Click(View v) {
		GoPrevious();
	}

	public void Next_Click(View v) {
		GoNext();
	}

	public void FillCalender() {
		gridView.setAdapter(adapter);
		title.setText(DateHelper.getTextMonth() + " " + DateHelper.getYear());
	}

	public void itemClick(View v) {
		// A cell's text is its day number, or empty for padding cells; clicks on padding cells
		// change nothing.
		strCurrentElement = ((TextView) v).getText().toString();

		if (!strCurrentElement.equals("")) {
			DateHelper = new HijriDateHelper(DateHelper.getYear(),
					DateHelper.getMonth(), Integer.parseInt(strCurrentElement));
		}

		if (!strCurrentElement.equals("")) {
			// Judges whether to set highlight, arrow or current marks
			for (int i = 0; i < gridView.getChildCount(); i++) {
				RelativeLayout layout = (RelativeLayout) gridView.getChildAt(i);
				ImageView imgStat = (ImageView) layout
						.findViewById(R.id.imgstat);
				TextView dayView = (TextView) layout.findViewById(R.id.txtDate);

				int CellDay;

				// An empty cell becomes day 0, which can never equal a picked or current day.
				if (dayView.getText().toString().equals(""))
					CellDay = 0;
				else
					CellDay = Integer.parseInt(dayView.getText().toString());

				// Recording the picked month lets an adapter built after moving away and back mark
				// this day again.
				YEAR = DateHelper.getYear();
				MONTH = DateHelper.getMonth();

				// The checks go in this order: the picked day being today gets the highlight,
				// today alone gets the arrow, and the picked day alone gets the current mark.
				if (DateHelper.getYear() == HijriCurrentDate.getYear()
						&& DateHelper.getMonth() == HijriCurrentDate.getMonth()
						&& CellDay == DateHelper.getDay()
						&& CellDay == HijriCurrentDate.getDay()) {
					// highlight
					imgStat.setBackgroundResource(R.drawable.ic_highlight);
					imgStat.setVisibility(View.VISIBLE);
				} else if (DateHelper.getYear() == HijriCurrentDate.getYear()
						&& DateHelper.getMonth() == HijriCurrentDate.getMonth()
						&& CellDay == HijriCurrentDate.getDay()) {
					// arrow
					imgStat.setBackgroundResource(R.drawable.ic_arrow);
					imgStat.setVisibility(View.VISIBLE);
				} else if (CellDay == DateHelper.getDay()) { // Current
					imgStat.setBackgroundResource(R.drawable.ic_current);
					imgStat.setVisibility(View.VISIBLE);
				} else {
					imgStat.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private void GoPrevious() {
		// DateHelper is changed in place, and the same instance is passed to the new adapter, so
		// the title and grid show one month.
		DateHelper.SetToPreviousMonth(); // Navigate to the previous month
		title.setText(DateHelper.getTextMonth() + " " + DateHelper.getYear());
		adapter = null;

		// ... Creates adapter to set different items
		adapter = new CalenderAdapter(this, DateHelper, YEAR, MONTH);
		adapter.notifyDataSetChanged();
	}

	private void GoNext() {
		DateHelper.SetToNextMonth(); // Navigate to next month
		title.setText(DateHelper.getTextMonth() + " " + DateHelper.getYear());
		adapter = null;

		// ... Creates adapter to set different items
		adapter = new CalenderAdapter(this, DateHelper, YEAR, MONTH);
		adapter.notifyDataSetChanged();
	}

	public void Click(View view) {

		switch (view.getId()) {

		case R.id.btnCancel:
			setResult(Activity.RESULT_CANCELED, new Intent());
			finish();
			break;
		case R.id.btnSet:
			Intent returnIntent = new Intent();
			// The result is "year/(month-1)/day"; for example, a helper at 1436/5/12 returns
			// "1436/4/12".
			returnIntent.putExtra(
					KEY_RESULT,
					DateHelper.getYear() + "/" + (DateHelper.getMonth() - 1)
							+ "/" + DateHelper.getDay());
			setResult(RESULT_OK, returnIntent);
			finish();
			break;
		}

	}
}
