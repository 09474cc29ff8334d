/*
 * Checks that Times pads single-digit hours and minutes to two digits and leaves padded or empty
 * input unchanged.
 */
package com.garnozo.monazemadweya;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimesTest {

	@Test
	public void padsHoursAndMinutesToTwoDigits() {
		Times times = new Times();
		assertEquals("07:05", times.getTimeFormat("7:5"));
		assertEquals("12:30", times.getTimeFormat("12:30"));
		assertEquals("", times.getTimeFormat(""));
		assertEquals("04", times.getDoubledHourOrMin(4));
	}
}
