/*
 * On each broadcast received, stops and then starts the AlarmService alarm, passing 1 to both
 * calls, so the schedule is set afresh.
 */
package com.garnozo.monazemadweya;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnozo.monazemadweya.Tools.AlarmService;

public class BootUpReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		AlarmService alarm = new AlarmService(context);
		alarm.StopAlarm(1);
		alarm.StartAlarm(1);
	}
}
