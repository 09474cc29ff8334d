package com.garnozo.monazemadweya.Ummalqura;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Builds Gregorian and Umm al-Qura (Hijri) calendars and formats them. Months taken and given as
 * numbers are 1-based, so "2026/12/17" is 17 December 2026.
 */
public class Dates {

	// Now
	public GregorianCalendar getGregorianCalendar() {
		return new GregorianCalendar();
	}

	public GregorianCalendar getGregorianCalendar(int year, int month, int day) {
		return new GregorianCalendar(year, month - 1, day);
	}

	public UmmalquraCalendar getUmmalquraCalendar(int year, int month, int day) {
		return new UmmalquraCalendar(year, month - 1, day);
	}

	/**
	 * The same instant as an UmmalquraCalendar, e.g. 2026/12/17 gives 1448/7/8.
	 */
	public Calendar FromGregorianToUmmalqura(GregorianCalendar gregorian) {
		UmmalquraCalendar ummalqura = new UmmalquraCalendar();
		ummalqura.setTime(gregorian.getTime());
		return ummalqura;
	}

	public Calendar FromUmmalquraToGregorian(UmmalquraCalendar ummalqura) {
		GregorianCalendar gregorian = new GregorianCalendar();
		gregorian.setTime(ummalqura.getTime());
		return gregorian;
	}

	/**
	 * "year/month/day" in plain digits with a 1-based month, in the calendar's own system.
	 */
	public String getShortDate(Calendar calendar, String lang) {
		return calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/"
				+ calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Weekday, day, month name and year in the given language, e.g. "الخميس 8 رجب 1448".
	 */
	public String getLongDate(Calendar calendar, String lang) {
		Locale locale = new Locale(lang);
		return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale) + " "
				+ calendar.get(Calendar.DAY_OF_MONTH) + " "
				+ calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, locale) + " "
				+ calendar.get(Calendar.YEAR);
	}
}
