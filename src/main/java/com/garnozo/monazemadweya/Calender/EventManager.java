package com.garnozo.monazemadweya.Calender;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * doInBackground always returns an empty array. The visible effects are the progress dialog and,
 * when day is 0, calling obj.FillEvents on the UI thread.
 */
public class EventManager extends AsyncTask<String, String, MnaratEvents[]> {

	ProgressDialog p;	
	CalenderAdapter obj;
	Context context;
	int year;
	int month;
	int day;

	public EventManager(Context ctx, CalenderAdapter obj){
		this.obj = obj;
		context = ctx;
		year = 1435;
		month = 4;
		day = 0;
	}
	
	public EventManager(Context ctx, int y, int m, int day, CalenderAdapter obj) {
		this.obj = obj;
		context = ctx;
		year = y;
		month = m;
		this.day = day;
	}

	@Override
	protected MnaratEvents[] doInBackground(String... params) {
		MnaratEvents[] result = new MnaratEvents[0];
		
		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The same null check guards the dismiss, so p is set whenever it is dismissed.
		if (context != null) {
			p = new ProgressDialog(context);
			p.setMessage("جارى التحميل...");
			p.show();
		}
	}

	@Override
	protected void onPostExecute(MnaratEvents[] result) {
		if (context != null) 
			p.dismiss();

		if (day == 0)
			obj.FillEvents();
		else {
			if (result != null && result.length > 0) {
			}
		}
	}
}
