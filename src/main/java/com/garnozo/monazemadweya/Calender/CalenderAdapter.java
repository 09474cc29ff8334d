package com.garnozo.monazemadweya.Calender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnozo.monazemadweya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for one Hijri month. Each cell is a day number as a string, with "0" for padding
 * cells.
 */
public class CalenderAdapter extends BaseAdapter {
	private Context mContext;
	private int LastSelectedYear = 0; 
	private int LastSelectedMonth = 0; 
	
	private HijriDateHelper dateHelper;
	/**
	 * Each adapter has its own list, so building the next month's adapter leaves the one still
	 * attached to the grid as it was.
	 */
	private List<String> dayString;
	CalenderActivity activity;

	// Constructor
	public CalenderAdapter(Context c, HijriDateHelper d , int LastSelectedYear , int LastSelectedMonth) {
		mContext = c;
		// The context must be a CalenderActivity or this cast throws ClassCastException.
		activity = (CalenderActivity) mContext;
		dateHelper = d;
		this.LastSelectedYear = LastSelectedYear ;
		this.LastSelectedMonth = LastSelectedMonth;
		dayString = new ArrayList<String>();
		FillDays();

		// Fill events
		try {
			// Day 0 makes EventManager call FillEvents when done, which attaches this adapter to
			// the grid. If this throws, the exception is ignored and the grid is not filled.
			new EventManager(mContext, d.getYear(), d.getMonth(), 0, this).execute();
		} catch (Exception ex) {
		}
	}

	public int getCount() {
		return dayString.size();
	}

	public Object getItem(int position) {
		return dayString.get(position);
	}

	public String getStringItem(int position) {
		// Positions past the end read as "0", like a blank cell.
		return dayString.size() > position ? dayString.get(position) : "0";
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.calendar_item, null);
		}

		TextView dayView = (TextView) v.findViewById(R.id.txtDate);
		ImageView imgStat = (ImageView) v.findViewById(R.id.imgstat);
		HijriDateHelper HijriCurrentDate = new HijriDateHelper();
		// A recycled cell may have shown today; only the today branches below colour the day.
		dayView.setTextColor(mContext.getResources().getColor(R.color.black));

		// Order: today and selected, then today, then the set date (only when the shown month is
		// LastSelectedYear/LastSelectedMonth), else a plain day or a blank for "0".
		if (dateHelper.getYear() == HijriCurrentDate.getYear()
				&& dateHelper.getMonth() == HijriCurrentDate.getMonth()
				&& Integer.parseInt(dayString.get(position)) == dateHelper
						.getDay()
				&& Integer.parseInt(dayString.get(position)) == HijriCurrentDate
						.getDay()) {

			imgStat.setBackgroundResource(R.drawable.ic_highlight);
			imgStat.setVisibility(View.VISIBLE);
			dayView.setTextColor(android.graphics.Color.parseColor("#0c508d"));
			dayView.setText(dayString.get(position));
		}

		// For current date
		else if (dateHelper.getYear() == HijriCurrentDate.getYear()
				&& dateHelper.getMonth() == HijriCurrentDate.getMonth()
				&& Integer.parseInt(dayString.get(position)) == HijriCurrentDate
						.getDay()) {
			imgStat.setBackgroundResource(R.drawable.ic_arrow);
			imgStat.setVisibility(View.VISIBLE);
			dayView.setTextColor(android.graphics.Color.parseColor("#0c508d"));
			dayView.setText(dayString.get(position));
		}

		// For setted date
		else if (dateHelper.getYear() == LastSelectedYear
				&& dateHelper.getMonth() == LastSelectedMonth
				&& Integer.parseInt(dayString.get(position)) == dateHelper.getDay()) {
			imgStat.setBackgroundResource(R.drawable.ic_current);
			imgStat.setVisibility(View.VISIBLE);
			dayView.setText(dayString.get(position));
		}
		else{
			if (Integer.parseInt(dayString.get(position)) != 0) {
				imgStat.setVisibility(View.INVISIBLE);
				dayView.setText(dayString.get(position));
			} else {
				imgStat.setVisibility(View.INVISIBLE);
				dayView.setText("");
			}
		}

		return v;
	}

	// Fill the month's day cells, padding with "0" for blank cells
	public void FillDays() {
		// Fill list
		dayString.clear();
		
		int daysInMonth = dateHelper.GetDaysInMonth();
		// The number of days to leave blank at
		// the start of this month.
		int startFrom = dateHelper.GetFirstDayOfWeek();

		// Adds GetFirstDayOfWeek() - 1 leading blanks, so a value of 1 means none. E.g. 3 and a
		// 30-day month give 2 blanks + 30 = 32 cells. 32 % 7 = 4, so 3 trailing blanks make 35.
		for (int i = 1; i < (startFrom); i++)
			dayString.add(Integer.toString(0));

		for (int i = 0; i < daysInMonth; i++) {
			dayString.add(Integer.toString(i+1));
		}

		// The number of days to leave blank at
		// the end of this month.
		int r = dayString.size() % 7;
		if (r != 0)
			for (int i = r; i < 7; i++)
				dayString.add(Integer.toString(0));
	}

	public void FillEvents() {
		// Call events
		activity.FillCalender();
	}
}
