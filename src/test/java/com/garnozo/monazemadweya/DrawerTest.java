/*
 * Drives the right-hand navigation drawer under Robolectric. One test opens the drawer from the
 * action-bar arrow on MainActivity. The other taps each of its four list items from another screen
 * and checks which activities start and that the host screen finishes.
 */
package com.garnozo.monazemadweya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	@Test
	public void arrowOpensDrawerWithFourItems() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		TextView arrow = (TextView) main.getActionBar().getCustomView().findViewById(R.id.iconArrow);

		// The drawer list must hold exactly four entries, one for each slot in the targets array
		// of the next test.
		assertEquals(4, ((ListView) main.findViewById(R.id.list_slidermenu)).getAdapter().getCount());
		assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
		arrow.performClick();
		// The drawer slides in as frames are drawn; Robolectric draws none itself.
		for (int frame = 0; frame < 10; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			main.getWindow().getDecorView().draw(new Canvas());
		}
		assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
		assertEquals(main.getString(R.string.dr_open), arrow.getText().toString());
	}

	@Test
	public void itemsOpenTheirScreensOverMainAndFinish() {
		// Position 0 has no screen of its own: tapping it only returns to MainActivity, so null
		// marks that nothing else is expected.
		Class<?>[] targets = { null, NewActivity.class, SearchActivity.class, AboutUsActivity.class };
		for (int position = 0; position < targets.length; position++) {
			// A fresh AboutUsActivity hosts each tap, so intents started by earlier positions
			// cannot pile up in its queue.
			Activity current = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
			ListView items = (ListView) current.findViewById(R.id.list_slidermenu);
			items.performItemClick(items.getAdapter().getView(position, null, items), position, position);

			// getNextStartedActivity gives the latest first, so the target comes before MainActivity.
			if (targets[position] != null)
				assertEquals(targets[position].getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
			assertEquals(MainActivity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
			// Null here proves that no third activity was started.
			assertNull(shadowOf(current).getNextStartedActivity());
			// Every item closes the screen it was tapped from.
			assertTrue(current.isFinishing());
		}
	}
}
