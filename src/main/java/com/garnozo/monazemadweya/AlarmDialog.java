/*
 * Shows a full-screen reminder for one MedicineDetails row, whose id and alarm time arrive as
 * intent extras from AlarmReceiver. ShowDialog fills a dialog that cannot be cancelled with the
 * medicine's name, type, dose, amount, disease and a round picture, then starts vibration, the
 * looping sound and a one-minute timer. The snooze button or the timer calls Snooze, which writes,
 * advances or removes the medicine's snooze rows; Ok deletes any pending row. Each path then
 * cancels the timer, dismisses the dialog, releases WakeLocker, stops the sound and finishes.
 */
package com.garnozo.monazemadweya;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.garnozo.monazemadweya.SqliteManager.MedicineDetails;
import com.garnozo.monazemadweya.SqliteManager.Snooze;
import com.garnozo.monazemadweya.Tools.CircleDrawable;
import com.garnozo.monazemadweya.Tools.Images;
import com.garnozo.monazemadweya.Ummalqura.Dates;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class AlarmDialog extends Activity implements View.OnClickListener
{

	Dialog dialog;
	/**
	 * Holds the one-minute auto-snooze task; every exit cancels it so the task cannot fire after
	 * the reminder has closed.
	 */
	private Timer timer = new Timer();
	private MediaPlayer player;
	private MedicineDetails MD;
	private DatabaseHandler DB;
	/**
	 * Alarm time from the intent extras, split on ':' into hour and minute by Snooze when the
	 * snooze button is used.
	 */
	private String CurrentTime;
	Times times = new Times();
	private Dates dates = new Dates();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DB = new DatabaseHandler(AlarmDialog.this);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry the MedicineDetailsID and CurrentTime extras, as
		// AlarmReceiver puts them; with no extras getExtras returns null and this line throws.
		MD = DB.getMedicineDetails(bundle.getInt("MedicineDetailsID"));
		CurrentTime = bundle.getString("CurrentTime");
		ShowDialog(MD, CurrentTime);
	}

	@Override
	public void onAttachedToWindow()
	{
		Window window = getWindow();
		// Set once the window exists, these flags let the reminder show over the lock screen,
		// dismiss the keyguard, turn the screen on and keep it on while the dialog is up.
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private void ShowDialog(final MedicineDetails MD, final String Time)
	{
		dialog = new Dialog(AlarmDialog.this);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// player exists only when a sound is set and can be played (create gives null for a
		// deleted or unplayable file), so every start and stop below checks it.
		if (!MD.getSound().equals(""))
		{
			player = MediaPlayer
					.create(AlarmDialog.this, Uri.parse(MD.getSound()));
			if (player != null)
				player.setLooping(true);
		}

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.dialoglayout);
		// Puts the dialog window at the system alert layer so it can appear above other apps.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

		ImageView Image = (ImageView) dialog.findViewById(R.id.ivImage);

		TextView txtMedicineTime = (TextView) dialog
				.findViewById(R.id.txtMedicineTime);
		TextView txtMedicineName = (TextView) dialog
				.findViewById(R.id.txtMedicineName);
		TextView txtMedicineDose = (TextView) dialog
				.findViewById(R.id.txtMedicineDose);
		TextView txtMedicineAmount = (TextView) dialog
				.findViewById(R.id.txtMedicineAmount);
		TextView txtMedicineDisease = (TextView) dialog
				.findViewById(R.id.txtMedicineDisease);

		txtMedicineTime.setText(Time);
		txtMedicineName.setText(DB.getMedicine(MD.getMedicineID()).getName()
				+ " - " + DB.getMedicine(MD.getMedicineID()).getType());
		txtMedicineDose.setText("نوع الجرعه: " + DB.getType(MD.getTypeID()).getName());
		// An empty amount shows the string_not_found text instead of a blank.
		txtMedicineAmount.setText("حجم الجرعه: "
				+ (MD.getAmount().equals("") ? getString(R.string.string_not_found) : MD.getAmount()));
		// The disease is found through the medicine's DiseaseID; an empty disease name falls back
		// to string_not_found in the same way.
		txtMedicineDisease.setText("اسم المرض: "
				+ (DB.getDisease(DB.getMedicine(MD.getMedicineID())
						.getDiseaseID()).getName()
						.equals("") ? getString(R.string.string_not_found) : DB.getDisease(
								DB.getMedicine(MD.getMedicineID())
										.getDiseaseID()).getName()));

		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		Button btnSnooze = (Button) dialog.findViewById(R.id.btnSnooze);

		btnOk.setOnClickListener(this);
		btnSnooze.setOnClickListener(this);

		// The picture is scaled to a square 150 dp on a side, converted to pixels for this screen,
		// so a source that is not square gets stretched.
		int SizeInPixel = (int) new Images().convertDpToPixel(AlarmDialog.this,
				150);
		
		try
		{
			// A missing image file switches to the bundled unknown-medicine icon; any other
			// IOException only prints the trace and leaves the image view without this background.
			Bitmap srcBmp = MediaStore.Images.Media.getBitmap(
					getContentResolver(),
					Uri.parse(DB.getMedicine(MD.getMedicineID()).getImagePath()));
			Bitmap dstBmp = Bitmap.createScaledBitmap(srcBmp, SizeInPixel,
					SizeInPixel, false);
			CircleDrawable ovalDrawable = new CircleDrawable(this, dstBmp, true);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
			{
				Image.setBackground(ovalDrawable);
			}
			else
			{
				Image.setBackgroundDrawable(ovalDrawable);
			}
		}
		catch (FileNotFoundException e)
		{
			Bitmap resBmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_unknown_medicine);
			Bitmap dstBmp = Bitmap.createScaledBitmap(resBmp, SizeInPixel,
					SizeInPixel, false);
			CircleDrawable ovalDrawable = new CircleDrawable(this, dstBmp, false);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
			{
				Image.setBackground(ovalDrawable);
			}
			else
			{
				Image.setBackgroundDrawable(ovalDrawable);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// With no pending row, a snooze is offered only when SnoozeNumber and SnoozeDuration are
		// both non-zero. With a pending row, one is offered until its counter reaches
		// SnoozeNumber. Otherwise the button shows the ending label. When a snooze is offered,
		// Ok's height is set to FILL_PARENT.
		Snooze snooze = DB.getSnoozeByMedicine(MD.getID());

		if (snooze == null)
		{
			boolean IsNotSnooze = MD.getSnoozeNumber() == 0
					|| MD.getSnoozeDuration() == 0 ? true : false;
			if (!IsNotSnooze)
			{
				ViewGroup.LayoutParams params = btnOk.getLayoutParams();
				params.height = android.view.ViewGroup.LayoutParams.FILL_PARENT;
				btnOk.setLayoutParams(params);
			}
			btnSnooze.setText(IsNotSnooze ? "إنهاء" : "غفوة بعد: "
					+ MD.getSnoozeDuration() + " دقيقة");
		}
		else
		{
			// Example: SnoozeNumber 3 and a row whose counter is 3 make this the last snooze, so
			// the button ends the reminder. A counter of 1 still offers SnoozeDuration minutes.
			boolean IsLastSnooze = snooze.getCounter() == MD.getSnoozeNumber() ? true
					: false;
			if (!IsLastSnooze)
			{
				ViewGroup.LayoutParams params = btnOk.getLayoutParams();
				params.height = android.view.ViewGroup.LayoutParams.FILL_PARENT;
				btnOk.setLayoutParams(params);
			}
			btnSnooze.setText(IsLastSnooze ? "إنهاء" : "غفوة بعد: "
					+ MD.getSnoozeDuration() + " دقيقة");
		}

		// Snooze automatically when the dialog is left unanswered for a minute
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// TimerTask runs on the timer's own thread, so the view and activity work is
				// posted to the UI thread.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// A button tapped as the minute ends has already closed the reminder on this
						// thread, so its snooze is not taken twice.
						if (isFinishing())
							return;
						// Same closing steps as the snooze button, using the alarm time passed to
						// ShowDialog.
						Snooze(MD, Time);
						timer.cancel();
						dialog.dismiss();
						WakeLocker.release();
						if (player != null)
						{
							player.stop();
						}
						finish();
					}
				});
			}
		}, 1000 * 60);

		dialog.show();

		// A value of 1 turns vibration on; it runs once for five seconds, while the sound loops
		// until an exit stops it.
		if (MD.getVibration() == 1)
		{
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(5000);
		}
		if (player != null)
			player.start();
	}

	/**
	 * Sets Time's hour and minute on today's calendar and adds SnoozeDuration. With no pending row
	 * and both snooze settings non-zero, it writes SnoozeNumber rows with counter 0, each
	 * SnoozeDuration apart. Example: from 8:00 with duration 10 and number 3, rows fall at 8:10,
	 * 8:20 and 8:30 before getTimeFormat formats them. Calendar arithmetic wraps past midnight, so
	 * 23:55 plus 10 gives hour 0, minute 5.
	 */
	@SuppressWarnings("deprecation")
	private void Snooze(MedicineDetails MD, String Time)
	{
		Snooze snooze = DB.getSnoozeByMedicine(MD.getID());
		Calendar calendar = dates.getGregorianCalendar();

		calendar.set(Calendar.HOUR_OF_DAY,
				Integer.parseInt(Time.split(":")[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(Time.split(":")[1]));
		calendar.add(Calendar.MINUTE, MD.getSnoozeDuration());

		if (snooze == null)
		{
			if (MD.getSnoozeDuration() != 0 && MD.getSnoozeNumber() != 0)
			{
				for (int count = MD.getSnoozeNumber(); count > 0; count--)
				{
					DB.addSnooze(new Snooze(MD.getID(), 0, times.getTimeFormat(calendar.get(Calendar.HOUR_OF_DAY) + ":"
							+ calendar.get(Calendar.MINUTE))));
					calendar.add(Calendar.MINUTE, MD.getSnoozeDuration());
				}
			}
		}
		else
		{
			// A pending row whose counter has reached SnoozeNumber ends the chain, so this snooze
			// deletes it instead of counting on.
			if (snooze.getCounter() == MD.getSnoozeNumber())
			{
				DB.deleteMedicineSnooze(snooze);
			}
			else
			{
				// Otherwise the counter goes up by one and the time becomes the alarm time plus
				// SnoozeDuration.
				DB.updateSnoozeCounter(new Snooze(snooze
						.getMedicineDetailsID(), snooze.getCounter() + 1, times.getTimeFormat(calendar.get(Calendar.HOUR_OF_DAY) + ":"
						+ calendar.get(Calendar.MINUTE))));
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		// A reminder closed or recreated (for example on rotation) leaves no timer, dialog or
		// sound behind; a recreated one shows its own.
		timer.cancel();
		dialog.dismiss();
		// release frees the player's resources; the exit paths only stop it.
		if (player != null)
			player.release();
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnSnooze:
			// Uses the alarm time from the intent, so snooze times count from the scheduled
			// minute, not from the tap.
			Snooze(MD, CurrentTime);
			timer.cancel();
			dialog.dismiss();
			WakeLocker.release();
			if (player != null)
			{
				player.stop();
			}
			finish();
			break;

		case R.id.btnOk:
			// Ok ends the reminder without a later one: the medicine's pending snooze row is
			// deleted so no further snooze rings.
			Snooze snooze = DB.getSnoozeByMedicine(MD.getID());
			if (snooze != null)
				DB.deleteMedicineSnooze(snooze);
			timer.cancel();
			dialog.dismiss();
			WakeLocker.release();
			if (player != null)
			{
				player.stop();
			}
			finish();
			break;
		}
	}
}
