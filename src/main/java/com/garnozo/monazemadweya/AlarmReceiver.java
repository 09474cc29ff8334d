/*
 * On each broadcast, checks every scheduled alarm time and every pending snooze row against the
 * current minute. For each enabled medicine whose date range covers today, a time and weekday
 * match opens AlarmDialog under a wake lock. During a ringing or active call, if the medicine has
 * snooze-during-call set, a snooze row is recorded instead. The second loop does the same for
 * snooze rows, moving them past the call while it lasts. DB, MD and CurrentTime are set again on
 * each onReceive and shared with the helpers.
 */
package com.garnozo.monazemadweya;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.garnozo.monazemadweya.SqliteManager.AlarmValue;
import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.garnozo.monazemadweya.SqliteManager.MedicineDetails;
import com.garnozo.monazemadweya.SqliteManager.Snooze;
import com.garnozo.monazemadweya.Tools.Keys;
import com.garnozo.monazemadweya.Ummalqura.Dates;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class AlarmReceiver extends BroadcastReceiver
{
	private DatabaseHandler DB;
	private MedicineDetails MD;
	private String CurrentTime = "";
	private Dates dates = new Dates();
	Times times = new Times();
	/**
	 * Set per row from that row's medicine and the call state, in both loops.
	 */
	boolean SnoozeDuringCall = false;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		DB = new DatabaseHandler(context);
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Times are compared only to the minute, so an alarm rings only if the receiver runs
		// during that exact minute.
		Calendar calendar = Calendar.getInstance();
		CurrentTime = times.getTimeFormat(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
		for (AlarmValue alarmValue : DB.getAllAlarmValues())
		{
			MD = DB.getMedicineDetails(alarmValue.getMedicineDetailsID());

			// Now is after the start date's midnight from the start day on, and before the
			// midnight that ends the end date (EndDate is moved a day on below) through the end day.
			GregorianCalendar currentDate = dates.getGregorianCalendar();
			
			GregorianCalendar StartDate = getStartDate(MD);
			GregorianCalendar EndDate = dates.getGregorianCalendar();
			// The long-term type has no end date; EndDate is then only a placeholder and the end
			// check is skipped.
			if (MD.getTypeID() != Keys.TYPE_LONGTERM)
			{
				EndDate = getEndDate(MD);
				EndDate.add(Calendar.DAY_OF_MONTH, 1);
			}
			// Only an active or ringing call lets the medicine's SnoozeDuringCall setting hold
			// back the reminder.
			if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK || telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING)
			{
				SnoozeDuringCall = MD.getSnoozeDuringCall() == 1;
			}
			else
			{
				SnoozeDuringCall = false;
			}

			if (MD.getEnabled() == 1
					&& currentDate.after(StartDate)
					&& (MD.getTypeID() == Keys.TYPE_LONGTERM || EndDate.after(currentDate)))
			{
				// DayID matches either Calendar.DAY_OF_WEEK (1 for Sunday to 7 for Saturday) or
				// the ALL_WEEK_DAYS key.
				if (!SnoozeDuringCall && alarmValue.getTime().equals(CurrentTime)
						&& (alarmValue.getDayID() == calendar.get(Calendar.DAY_OF_WEEK) || alarmValue
								.getDayID() == Keys.ALL_WEEK_DAYS))
				{
					// The wake lock taken here is released by AlarmDialog on each of its exits.
					WakeLocker.acquire(context);
					Intent in = new Intent(context, AlarmDialog.class);
					// NEW_TASK is needed to start an activity from a receiver context; with
					// MULTIPLE_TASK each medicine matching the same minute gets its own reminder
					// task.
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					in.putExtra("MedicineDetailsID", MD.getID());
					in.putExtra("CurrentTime", CurrentTime);
					context.startActivity(in);
				}
				else if (SnoozeDuringCall && alarmValue.getTime().equals(CurrentTime)
						&& (alarmValue.getDayID() == calendar.get(Calendar.DAY_OF_WEEK) || alarmValue
								.getDayID() == Keys.ALL_WEEK_DAYS))
				{
					// A new row gets counter 0 at the current time. The snooze loop below runs
					// later in this same call, so it reads that row at once and, while the call is
					// still on, moves it past the call.
					Snooze snooze = DB.getSnooze(new Snooze(MD.getID(), 0, CurrentTime).getID());
					if (snooze == null)
					{
						DB.addSnooze(new Snooze(MD.getID(), 0, CurrentTime));
					}
					else
					{
						DB.updateSnoozeCounter(new Snooze(snooze
								.getMedicineDetailsID(), snooze.getCounter() + 1, CurrentTime));
					}
				}
			}
		}

		for (Snooze snooze : DB.getAllSnooze())
		{
			MD = DB.getMedicineDetails(snooze.getMedicineDetailsID());
			SnoozeDuringCall = MD.getSnoozeDuringCall() == 1 && (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK || telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING);

			GregorianCalendar currentDate = dates.getGregorianCalendar();
			
			GregorianCalendar StartDate = getStartDate(MD);
			GregorianCalendar EndDate = dates.getGregorianCalendar();
			if (MD.getTypeID() != Keys.TYPE_LONGTERM)
			{
				EndDate = getEndDate(MD);
				EndDate.add(Calendar.DAY_OF_MONTH, 1);
			}

			if (MD.getEnabled() == 1
					&& currentDate.after(StartDate)
					&& (MD.getTypeID() == Keys.TYPE_LONGTERM || EndDate.after(currentDate)))
			{
				if (!SnoozeDuringCall && snooze.getTime().equals(CurrentTime))
				{
					WakeLocker.acquire(context);
					Intent in = new Intent(context, AlarmDialog.class);
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					in.putExtra("MedicineDetailsID", MD.getID());
					in.putExtra("CurrentTime", CurrentTime);
					context.startActivity(in);
				}
				else if (SnoozeDuringCall && snooze.getTime().equals(CurrentTime))
				{
					if (MD.getSnoozeDuration() == 0
							|| MD.getSnoozeNumber() == 0)
					{
						// No snooze configured: push this snooze one minute past the call
						@SuppressWarnings("deprecation")
						Calendar cal = dates.getGregorianCalendar();
						cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(CurrentTime.split(":")[0]));
						cal.set(Calendar.MINUTE, Integer.parseInt(CurrentTime.split(":")[1]));
						cal.add(Calendar.MINUTE, 1);
						// The row keeps counter 0 and moves one minute on; for example, 14:59
						// becomes hour 15, minute 0 before getTimeFormat. This repeats at each
						// minute the receiver runs during the call, so the reminder rings in the
						// first such minute after the call ends.
						DB.updateSnooze(new Snooze(snooze
								.getMedicineDetailsID(), 0, times.getTimeFormat(cal.get(Calendar.HOUR_OF_DAY) + ":"
										+ cal.get(Calendar.MINUTE))));
					}
					else
					{
						// With snoozes configured, the medicine's snooze chain is rebuilt to start
						// after the call.
						UpdateSnoozeAfterCall(MD, CurrentTime);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the medicine's snooze chain from Time. One row is written a minute after Time, then
	 * SnoozeNumber more follow, each SnoozeDuration apart, all with counter 0. Example: Time
	 * 10:00, number 2, duration 5 gives 10:01, 10:06 and 10:11. Both branches write the same rows;
	 * the second first removes existing ones with deleteSnooze.
	 */
	@SuppressWarnings("deprecation")
	public void UpdateSnoozeAfterCall(MedicineDetails MD, String Time)
	{
		Snooze snooze = DB.getSnoozeByMedicine(MD.getID());
		Calendar calendar = dates.getGregorianCalendar();
		calendar.set(Calendar.HOUR_OF_DAY,
				Integer.parseInt(Time.split(":")[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(Time.split(":")[1]));

		if (snooze == null)
		{
			calendar.add(Calendar.MINUTE, 1);
			DB.addSnooze(new Snooze(MD.getID(), 0,
					times.getTimeFormat(calendar.get(Calendar.HOUR_OF_DAY) + ":"
							+ calendar.get(Calendar.MINUTE))));
			for (int count = MD.getSnoozeNumber(); count > 0; count--)
			{
				calendar.add(Calendar.MINUTE, MD.getSnoozeDuration());
				DB.addSnooze(new Snooze(MD.getID(), 0, times.getTimeFormat(calendar
						.get(Calendar.HOUR_OF_DAY)
						+ ":"
						+ calendar.get(Calendar.MINUTE))));
			}
		}
		else
		{
			DB.deleteSnooze(MD.getID());
			calendar.add(Calendar.MINUTE, 1);
			DB.addSnooze(new Snooze(snooze.getMedicineDetailsID(), 0,
					times.getTimeFormat(calendar.get(Calendar.HOUR_OF_DAY) + ":"
							+ calendar.get(Calendar.MINUTE))));
			for (int count = MD.getSnoozeNumber(); count > 0; count--)
			{
				calendar.add(Calendar.MINUTE, MD.getSnoozeDuration());
				DB.addSnooze(new Snooze(snooze.getMedicineDetailsID(), 0,
						times.getTimeFormat(calendar.get(Calendar.HOUR_OF_DAY)
								+ ":" + calendar.get(Calendar.MINUTE))));
			}
		}
	}

	/**
	 * Splits the start date on '/' and passes its three numbers in order to
	 * Dates.getGregorianCalendar; a part that is not a number, or fewer than three parts, throws.
	 */
	public GregorianCalendar getStartDate(MedicineDetails MD)
	{
		return dates.getGregorianCalendar(
				Integer.parseInt(MD.getStartDate().split("/")[0]),
				Integer.parseInt(MD.getStartDate().split("/")[1]),
				Integer.parseInt(MD.getStartDate().split("/")[2]));
	}

	/**
	 * Same parsing for the end date; onReceive calls it only for medicines not of the long-term
	 * type.
	 */
	public GregorianCalendar getEndDate(MedicineDetails MD)
	{
		return dates.getGregorianCalendar(
				Integer.parseInt(MD.getEndDate().split("/")[0]),
				Integer.parseInt(MD.getEndDate().split("/")[1]),
				Integer.parseInt(MD.getEndDate().split("/")[2]));
	}
}
