package com.garnozo.monazemadweya.Calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garnozo.monazemadweya.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/**
 * Opens CalenderActivity with a title and a Hijri "year/month/day" date as extras, then checks the
 * month grid, navigation between months and the returned string. AsyncTask work runs inline and
 * the main looper is idled after each step, so grid and title are filled before the asserts. The
 * returned month is 0-based, one less than the month passed in.
 */
@RunWith(RobolectricTestRunner.class)
public class CalenderActivityTest {

	@Before
	public void runEventManagerInline() {
		// Runs each AsyncTask on the calling thread instead of a pool, so results wait only on the
		// looper idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private CalenderActivity open(String date) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalenderActivity.class)
				.putExtra("TITLE", "تاريخ البداية").putExtra("DATE", date);
		CalenderActivity activity = Robolectric.buildActivity(CalenderActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	private String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	/**
	 * Returns the first view whose text matches; found.get(0) throws when none does.
	 */
	private View button(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheMonthAndMovesBetweenMonths() {
		CalenderActivity activity = open("1448/7/8");
		assertEquals("رجب 1448", title(activity));
		assertEquals("تاريخ البداية", ((TextView) activity.findViewById(R.id.txtCalTitle)).getText().toString());
		GridView grid = activity.findViewById(R.id.gridview);
		assertNotNull(grid.getAdapter());
		// 1 Rajab 1448 is a Friday: 5 blanks, 30 days, no trailing blanks.
		assertEquals(35, grid.getAdapter().getCount());
		// Leading blanks hold "0", so day 1 sits at index 5.
		assertEquals("0", grid.getAdapter().getItem(4));
		assertEquals("1", grid.getAdapter().getItem(5));

		button(activity, "التالي").performClick();
		idle();
		assertEquals("شعبان 1448", title(activity));
		// Changing month reuses the same adapter object instead of setting a new one.
		assertSame(activity.adapter, grid.getAdapter());
		// Two steps back from Sha'ban land on the month before Rajab.
		button(activity, "السابق").performClick();
		button(activity, "السابق").performClick();
		idle();
		assertEquals("جماد ثاني 1448", title(activity));
	}

	@Test
	public void setReturnsTheTappedDayWithAZeroBasedMonth() {
		CalenderActivity activity = open("1448/7/8");
		GridView grid = activity.findViewById(R.id.gridview);
		TextView day15 = null;
		// Only laid-out cells are children; the scan picks the one reading 15.
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView cell = grid.getChildAt(i).findViewById(R.id.txtDate);
			if (cell.getText().toString().equals("15"))
				day15 = cell;
		}
		day15.performClick();
		activity.findViewById(R.id.btnSet).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Rajab, passed as month 7, comes back as 6.
		assertEquals("1448/6/15", shadowOf(activity).getResultIntent().getStringExtra("RESULT"));
	}

	@Test
	public void aThirtiethItsMonthLacksOpensOnTheNextDay() {
		// 30 Sha'ban 1448 in Umm al-Qura; this calendar's Sha'ban has 29 days.
		CalenderActivity activity = open("1448/8/30");
		assertEquals("رمضان 1448", title(activity));
		activity.findViewById(R.id.btnSet).performClick();
		// Day 1 with 0-based month 8, the Ramadan the title shows.
		assertEquals("1448/8/1", shadowOf(activity).getResultIntent().getStringExtra("RESULT"));
	}

	@Test
	public void cancelReturnsNoDate() {
		CalenderActivity activity = open("1448/7/8");
		activity.findViewById(R.id.btnCancel).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		// A result intent is set but carries no RESULT extra.
		assertNull(shadowOf(activity).getResultIntent().getStringExtra("RESULT"));
	}
}
