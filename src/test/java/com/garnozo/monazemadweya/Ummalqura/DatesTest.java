/*
 * Checks conversion between Gregorian and Umm al-Qura dates in both directions, the short y/m/d
 * format, and Arabic month names in long dates.
 */
package com.garnozo.monazemadweya.Ummalqura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatesTest {

	private final Dates dates = new Dates();

	@Test
	public void convertsBetweenGregorianAndHijriWithOneBasedMonths() {
		// Months are passed one-based: 12 yields Calendar.DECEMBER, which is 11.
		GregorianCalendar gregorian = dates.getGregorianCalendar(2026, 12, 17);
		assertEquals(Calendar.DECEMBER, gregorian.get(Calendar.MONTH));
		// 17 December 2026 converts to day 8 of month 7 of 1448, and the short date has no zero
		// padding.
		assertEquals("1448/7/8", dates.getShortDate(dates.FromGregorianToUmmalqura(gregorian), "ar"));

		UmmalquraCalendar hijri = dates.getUmmalquraCalendar(1448, 7, 8);
		assertEquals("2026/12/17", dates.getShortDate(dates.FromUmmalquraToGregorian(hijri), "ar"));
		assertEquals("2027/3/5", dates.getShortDate(dates.getGregorianCalendar(2027, 3, 5), "ar"));
	}

	@Test
	public void longDatesNameTheMonthInArabic() {
		String hijri = dates.getLongDate(dates.getUmmalquraCalendar(1448, 7, 8), "ar");
		// The message shows the actual string when the check fails.
		assertTrue(hijri, hijri.contains("رجب") && hijri.contains("1448"));
		String gregorian = dates.getLongDate(dates.getGregorianCalendar(2026, 12, 17), "ar");
		assertTrue(gregorian, gregorian.contains("ديسمبر") && gregorian.contains("2026"));
	}
}
