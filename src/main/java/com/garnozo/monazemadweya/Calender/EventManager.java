package com.garnozo.monazemadweya.Calender;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * doInBackground always returns an empty array. The visible effects are the progress dialog and,
 * when day is 0, calling adapter.FillEvents on the UI thread.
 */
public class EventManager extends AsyncTask<String, String, MnaratEvents[]> {

	ProgressDialog progressDialog;	
	CalenderAdapter adapter;
	Context context;
	int year;
	int month;
	int day;

	public EventManager(Context ctx, CalenderAdapter adapter){
		this.adapter = adapter;
		context = ctx;
		year = 1435;
		month = 4;
		day = 0;
	}
	
	public EventManager(Context ctx, int year, int month, int day, CalenderAdapter adapter) {
		this.adapter = adapter;
		context = ctx;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	protected MnaratEvents[] doInBackground(String... params) {
		return new MnaratEvents[0];
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The same null check guards the dismiss, so progressDialog is set whenever it is
		// dismissed.
		if (context != null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("جارى التحميل...");
			progressDialog.show();
		}
	}

	@Override
	protected void onPostExecute(MnaratEvents[] result) {
		if (context != null) 
			progressDialog.dismiss();

		if (day == 0)
			adapter.FillEvents();
		else {
			if (result != null && result.length > 0) {
			}
		}
	}
}
