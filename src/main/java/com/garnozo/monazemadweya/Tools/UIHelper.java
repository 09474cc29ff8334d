/*
 * Each of the four methods loads its typeface from assets on every call and sets it on one
 * TextView. The Activity overloads find the view by id in the activity's current layout, while the
 * Context overloads take the view directly.
 */
package com.garnozo.monazemadweya.Tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Applies the icon font and the label font from the assets to text views.
 */
public final class UIHelper
{
	/**
	 * The id must exist in the activity's current layout; otherwise findViewById returns null and
	 * setTypeface throws.
	 */
	public static void SetTextIconFont(Activity currentActivity, int textID)
	{
		TextView tv = (TextView) currentActivity.findViewById(textID);
		// The font file is read again on each call; nothing is cached here.
		Typeface tf = Typeface.createFromAsset(currentActivity.getAssets(),
				"fonts/FontAwesome.otf");
		tv.setTypeface(tf);
	}

	public static void SetTextIconFont(Context context, TextView view)
	{
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/FontAwesome.otf");
		view.setTypeface(tf);
	}

	public static void SetTextLabelFont(Activity currentActivity, int textID)
	{
		TextView tv = (TextView) currentActivity.findViewById(textID);
		Typeface tf = Typeface.createFromAsset(currentActivity.getAssets(),
				"fonts/JannaLT-Regular.ttf");
		tv.setTypeface(tf);
	}

	public static void SetTextLabelFont(Context context, TextView view)
	{
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/JannaLT-Regular.ttf");
		view.setTypeface(tf);
	}
}
