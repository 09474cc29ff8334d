package com.garnozo.monazemadweya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as Android's launcher would: the manifest's launcher
 * activity first, then whatever it starts. Prints what the main screen shows. README's start
 * command runs it; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();

		// The splash screen hands over on its own thread after two seconds.
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			next = shadowOf(app).getNextStartedActivity();
		}
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

		System.out.println("Screen: " + ((TextView) main.getActionBar().getCustomView().findViewById(R.id.textLauncher)).getText());
		ListView list = (ListView) main.findViewById(R.id.lstMedicines);
		ListAdapter rows = list.getAdapter();
		System.out.println("Rows: " + rows.getCount());
		for (int i = 0; i < rows.getCount(); i++) {
			android.view.View row = rows.getView(i, null, list);
			System.out.println("- " + ((TextView) row.findViewById(R.id.txtName)).getText() + "\n  " + ((TextView) row.findViewById(R.id.txtDetails)).getText());
		}
	}
}
