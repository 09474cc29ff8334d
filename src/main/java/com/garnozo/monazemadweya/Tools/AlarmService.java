/*
 * Schedules and cancels a repeating broadcast to AlarmReceiver through AlarmManager. Both methods
 * build an identical Intent and PendingIntent from the request code. StopAlarm therefore cancels
 * only the alarm started with the same code, because PendingIntents that differ in request code
 * are distinct.
 */
package com.garnozo.monazemadweya.Tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garnozo.monazemadweya.AlarmReceiver;

import java.util.Calendar;

public class AlarmService
{
	private Context context;
	
	public AlarmService(Context context)
	{
		this.context = context;
	}
	
	public void StartAlarm(int requestCode)
	{
		// The current wall-clock time is the first trigger, so the first broadcast fires right
		// away.
		Calendar cur_cal = Calendar.getInstance();
		
		Intent alarmIntent = new Intent(context, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, 0);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		// Repeat every minute, starting now
		manager.setRepeating(AlarmManager.RTC_WAKEUP, cur_cal.getTimeInMillis(), 60 * 1000, pendingIntent);
	}
	
	public void StopAlarm(int requestCode)
	{
		Intent alarmIntent = new Intent(context, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, 0);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		// Removes any alarm whose PendingIntent matches this one, including its request code.
		manager.cancel(pendingIntent);
	}
}
