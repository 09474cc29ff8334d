/*
 * Shows modal pickers for a bounded number, a clock time, a date and an hours-and-minutes pair.
 * Each writes the choice into a TextView supplied by the caller, and sometimes into its tag. The
 * date picker fills both a Gregorian and an Umm al-Qura view, using the shared Dates helper for
 * the conversion. Each method returns as soon as its dialog is shown, and results arrive only when
 * the user confirms.
 */
package com.garnozo.monazemadweya.Tools;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garnozo.monazemadweya.R;
import com.garnozo.monazemadweya.Ummalqura.Dates;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Pickers
{
	Context context;
	/**
	 * One converter shared by every picker of this object; it builds Gregorian calendars and
	 * converts them to Umm al-Qura.
	 */
	Dates dates = new Dates();

	public Pickers(Context context)
	{
		this.context = context;
	}

	public void ShowNumberPicker(int min, int max, String title, int value,
			final TextView toShowResult)
	{
		final Dialog d = new Dialog(context);
		d.setTitle(title);
		d.setContentView(R.layout.numberpickerdialog);
		Button b1 = (Button) d.findViewById(R.id.button1);
		Button b2 = (Button) d.findViewById(R.id.button2);
		final NumberPicker numberPicker = (NumberPicker) d
				.findViewById(R.id.numberPicker1);
		numberPicker.setMaxValue(max);
		numberPicker.setMinValue(min);
		// Wrapping is turned off before setValue, so the value stops at the ends instead of
		// rolling over from max to min.
		numberPicker.setWrapSelectorWheel(false);
		// Keeps the picker's inner text field from taking focus, so the value changes only by
		// scrolling.
		numberPicker
				.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker.setValue(value);
		numberPicker
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
				{
					@Override
					public void onValueChange(NumberPicker picker,
							int oldVal, int newVal)
					{
						// Lets the value move just one step from the old value, in the direction
						// of the change. For example, a fling from 3 that lands on 7 becomes 4.
						// Calling setValue from code does not fire this listener again.
						picker.setValue(newVal < oldVal ? oldVal - 1 : oldVal + 1);
					}
				});
		View.OnClickListener onClick = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only button1 confirms, but both buttons dismiss. A result is written only for
				// the three target ids below; any other target gets nothing.
				if (v.getId() == R.id.button1)
				{
					switch (toShowResult.getId())
					{
					case R.id.txtsnoozeAfter:
						toShowResult.setText("عدد مرات الغفوة: "
								+ numberPicker.getValue() + " مره");
						// The tag keeps the raw int for later reads, while the text carries the
						// formatted label.
						toShowResult.setTag(numberPicker.getValue());
						break;
					case R.id.txtsnoozeDuration:
						toShowResult.setText("مدة الغفوة: "
								+ numberPicker.getValue() + " دقيقة");
						toShowResult.setTag(numberPicker.getValue());
						break;
					case R.id.TxTDosesNumberValue:
						toShowResult.setText(String.valueOf(numberPicker.getValue()));
						toShowResult.setTag(numberPicker.getValue());
						break;
					}
				}
				d.dismiss();
			}
		};
		b1.setOnClickListener(onClick);
		b2.setOnClickListener(onClick);
		d.show();
	}

	public void ShowTimerPicker(String title, int hours, int minutes,
			final TextView toShowResult)
	{
		// The final true selects 24-hour mode, so hourOfDay runs from 0 to 23.
		TimePickerDialog tpd = new TimePickerDialog(this.context,
				new TimePickerDialog.OnTimeSetListener()
				{
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute)
					{
						// Zero-padded: 7 and 5 give "07:05". Only the text is set; the tag is left
						// untouched.
						toShowResult.setText(getDoubledHour(hourOfDay) + ":"
								+ getDoubledMin(minute));

					}
				}, hours, minutes, true);

		tpd.setTitle(title);
		// The dialog itself is the listener for the positive button, so its own handling delivers
		// onTimeSet under the custom label.
		tpd.setButton(AlertDialog.BUTTON_POSITIVE, "تم", tpd);
		// The empty handler still dismisses the dialog, as dialog buttons do, and nothing is
		// written.
		tpd.setButton(AlertDialog.BUTTON_NEGATIVE, "الغاء", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		tpd.show();
	}

	public void ShowDatePicker(String title,
			final TextView toShowResultGregorian,
			final TextView toShowResultHijri)
	{
		// Defaults to the date from Dates unless the Gregorian view's tag holds an earlier pick.
		GregorianCalendar gorgen = dates.getGregorianCalendar();
		// The tag must be non-null, or toString throws; an empty tag means no earlier pick.
		if (!toShowResultGregorian.getTag().toString().equals(""))
		{
			// Read back as three slash-separated integers, in the order the short date written by
			// onDateSet puts them, so the two formats must stay in step.
			String[] dateParts = toShowResultGregorian.getTag().toString()
					.split("/");
			gorgen = dates.getGregorianCalendar(Integer.parseInt(dateParts[0]),
					Integer.parseInt(dateParts[1]),
					Integer.parseInt(dateParts[2]));
		}

		DatePickerDialog dpd = new DatePickerDialog(this.context,
				new DatePickerDialog.OnDateSetListener()
				{
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth)
					{
						// DatePicker months are 0-based, so March arrives as 2 and is passed on as
						// 3. The month handed to the dialog below comes from Calendar.MONTH, which
						// is 0-based again.
						GregorianCalendar gCal = dates.getGregorianCalendar(
								year, monthOfYear + 1, dayOfMonth);
						UmmalquraCalendar uCal = (UmmalquraCalendar) dates
								.FromGregorianToUmmalqura(gCal);

						// Both views get long-date text and a short-date tag, and the Hijri pair
						// is derived from the same Gregorian day.
						toShowResultGregorian.setText(dates.getLongDate(gCal,
								"ar"));
						toShowResultGregorian.setTag(dates.getShortDate(gCal,
								"ar"));
						toShowResultHijri.setText(dates.getLongDate(uCal, "ar"));
						toShowResultHijri.setTag(dates
								.getShortDate(uCal, "ar"));
					}
				}, gorgen.get(Calendar.YEAR), gorgen.get(Calendar.MONTH),
				gorgen.get(Calendar.DAY_OF_MONTH));

		dpd.setTitle(title);
		dpd.setButton(AlertDialog.BUTTON_POSITIVE, "حفظ", dpd);
		dpd.setButton(AlertDialog.BUTTON_NEGATIVE, "إلغاء",
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
		dpd.show();
	}

	/**
	 * Two wheels, hours 0 to 23 and minutes 0 to 59, with no wrapping. Confirming writes "HH:MM"
	 * to the text only; out-of-range start values are clamped by the pickers.
	 */
	public void ShowDoubleNumberPicker(String title, int hours, int minutes,
			final TextView toShowResult)
	{
		final Dialog d = new Dialog(context);
		d.setTitle(title);
		d.setContentView(R.layout.doublenumberpickerdialog);
		Button b1 = (Button) d.findViewById(R.id.button1);
		Button b2 = (Button) d.findViewById(R.id.button2);
		final NumberPicker hoursPicker = (NumberPicker) d
				.findViewById(R.id.hoursPicker);
		final NumberPicker minutesPicker = (NumberPicker) d
				.findViewById(R.id.minutesPicker);

		hoursPicker.setMaxValue(23);
		hoursPicker.setMinValue(0);
		hoursPicker.setWrapSelectorWheel(false);
		hoursPicker
				.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		hoursPicker.setValue(hours);

		minutesPicker.setMaxValue(59);
		minutesPicker.setMinValue(0);
		minutesPicker.setWrapSelectorWheel(false);
		minutesPicker
				.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		minutesPicker.setValue(minutes);

		View.OnClickListener onClick = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (v.getId() == R.id.button1)
				{
					toShowResult.setText(getDoubledHour(hoursPicker.getValue())
							+ ":" + getDoubledMin(minutesPicker.getValue()));
				}
				d.dismiss();
			}
		};
		b1.setOnClickListener(onClick);
		b2.setOnClickListener(onClick);
		d.show();
	}

	/**
	 * Pads single digits with a leading zero: 9 gives "09" and 12 stays "12".
	 */
	private String getDoubledHour(int hour)
	{
		if (hour < 10)
			return "0" + hour;
		else
			return "" + hour;
	}

	/**
	 * The same padding as getDoubledHour, used for minutes.
	 */
	private String getDoubledMin(int min)
	{
		if (min < 10)
			return "0" + min;
		else
			return "" + min;
	}
}
