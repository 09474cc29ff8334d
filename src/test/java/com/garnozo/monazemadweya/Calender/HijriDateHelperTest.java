/*
 * Checks how HijriDateHelper steps months across year ends, gives Arabic month names, and reports
 * the first weekday and length of its current month. Months here are one-based, so month 12 steps
 * forward to month 1 of the next year.
 */
package com.garnozo.monazemadweya.Calender;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HijriDateHelperTest {

	@Test
	public void monthStepsCrossTheYearBoundary() {
		HijriDateHelper helper = new HijriDateHelper(1448, 12, 10);
		helper.SetToNextMonth();
		assertEquals(1449, helper.getYear());
		assertEquals(1, helper.getMonth());
		assertEquals("محرم", helper.getTextMonth());

		helper = new HijriDateHelper(1448, 1, 10);
		helper.SetToPreviousMonth();
		assertEquals(1447, helper.getYear());
		assertEquals(12, helper.getMonth());
		assertEquals("ذى الحجة", helper.getTextMonth());
	}

	@Test
	public void firstWeekdayCountsFromSundayAndMonthLengthIsKnown() {
		// Joda: 1 Rajab 1448 is a Friday (5), 1 Sha'ban 1448 a Sunday (7).
		HijriDateHelper rajab = new HijriDateHelper(1448, 7, 8);
		// Friday comes out as 6, so weekdays are counted with Sunday as 1.
		assertEquals(6, rajab.GetFirstDayOfWeek());
		assertEquals(30, rajab.GetDaysInMonth());

		rajab.SetToNextMonth();
		assertEquals(1, rajab.GetFirstDayOfWeek());
		assertEquals(29, rajab.GetDaysInMonth());
	}
}
