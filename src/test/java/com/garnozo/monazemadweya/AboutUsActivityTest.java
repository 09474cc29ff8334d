/*
 * Starts AboutUsActivity under Robolectric and checks its custom action bar: the title shows the
 * contact heading, and the save, delete and cancel icons are all gone.
 */
package com.garnozo.monazemadweya;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

	@Test
	public void opensWithContactTitleAndNoEditButtons() {
		Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		View bar = about.getActionBar().getCustomView();

		assertEquals("تواصل معنا", ((TextView) bar.findViewById(R.id.textLauncher)).getText().toString());
		for (int id : new int[] { R.id.iconSave, R.id.iconDelete, R.id.iconCancel })
			assertEquals(View.GONE, bar.findViewById(id).getVisibility());
	}
}
