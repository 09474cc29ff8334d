/*
 * Replaces the activity's system action bar with an inflated custom layout and decides, from a
 * screen code, which of the save, delete and cancel text icons are shown. Taps on the arrow or
 * launcher icons toggle a Drawer that is built at the end of setup. Taps on save, delete or cancel
 * are passed to the hosting activity as the tapped view's id. Setup runs from the constructor, so
 * the bar is live as soon as the object exists.
 */
package com.garnozo.monazemadweya.Tools;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garnozo.monazemadweya.Drawer.Drawer;
import com.garnozo.monazemadweya.Interfaces.InterfacesBindTasks;
import com.garnozo.monazemadweya.R;

public class ActionBar implements View.OnClickListener
{
	private Activity activity;
	private String title;
	/**
	 * Assigned at the end of SetupActionBar, so it is non-null by the time any tap reaches
	 * onClick.
	 */
	private Drawer drawer;

	/**
	 * activityID picks the icon set. 1 and 5 hide all three action icons, 2 shows all three with
	 * their string-resource labels, 3 hides delete, and 4 relabels save as search and hides the
	 * other two. Any other value leaves the layout as inflated.
	 */
	public ActionBar(Activity activity, String title, int activityID)
	{
		this.activity = activity;
		this.title = title;
		SetupActionBar(activityID);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iconArrow:
			drawer.ToggleDrawer();
			break;
		case R.id.iconLauncher:
			drawer.ToggleDrawer();
			break;
		// The hosting activity must implement InterfacesBindTasks, or this cast throws
		// ClassCastException.
		case R.id.iconSave:
			((InterfacesBindTasks) activity).BindInterfaces(R.id.iconSave);
			break;
		case R.id.iconDelete:
			((InterfacesBindTasks) activity).BindInterfaces(R.id.iconDelete);
			break;
		case R.id.iconCancel:
			((InterfacesBindTasks) activity).BindInterfaces(R.id.iconCancel);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void SetupActionBar(int activityID)
	{
		View customView = LayoutInflater.from(activity).inflate(
				R.layout.actionbar, null);
		// Needs a theme that has an action bar; getActionBar returns null otherwise, and the next
		// line would throw.
		android.app.ActionBar actionBar = activity.getActionBar();
		// Hides the default home icon and title, so only the custom view shows.
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		actionBar.setCustomView(customView);
		actionBar.setDisplayShowCustomEnabled(true);

		switch (activityID)
		{
		case 1:
			customView.findViewById(R.id.iconSave).setVisibility(View.GONE);
			customView.findViewById(R.id.iconDelete).setVisibility(View.GONE);
			customView.findViewById(R.id.iconCancel).setVisibility(View.GONE);
			break;
		case 2:
			((TextView) customView.findViewById(R.id.iconSave)).setText(activity
					.getResources().getString(R.string.save));
			((TextView) customView.findViewById(R.id.iconDelete))
					.setText(activity.getResources()
							.getString(R.string.delete));
			((TextView) customView.findViewById(R.id.iconCancel))
					.setText(activity.getResources()
							.getString(R.string.cancel));
			break;
		case 3:
			((TextView) customView.findViewById(R.id.iconSave)).setText(activity
					.getResources().getString(R.string.save));
			customView.findViewById(R.id.iconDelete).setVisibility(View.GONE);
			((TextView) customView.findViewById(R.id.iconCancel))
					.setText(activity.getResources()
							.getString(R.string.cancel));
			break;
		case 4:
			((TextView) customView.findViewById(R.id.iconSave)).setText(activity
					.getResources().getString(R.string.search));
			customView.findViewById(R.id.iconDelete).setVisibility(View.GONE);
			customView.findViewById(R.id.iconCancel).setVisibility(View.GONE);
			break;
		case 5:
			customView.findViewById(R.id.iconSave).setVisibility(View.GONE);
			customView.findViewById(R.id.iconDelete).setVisibility(View.GONE);
			customView.findViewById(R.id.iconCancel).setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// Listeners are attached even to icons hidden above; views set to GONE receive no taps.
		customView.findViewById(R.id.iconArrow).setOnClickListener(this);
		customView.findViewById(R.id.iconLauncher).setOnClickListener(this);
		customView.findViewById(R.id.iconSave).setOnClickListener(this);
		customView.findViewById(R.id.iconDelete).setOnClickListener(this);
		customView.findViewById(R.id.iconCancel).setOnClickListener(this);

		// Only the four icon views get the icon font; the title view keeps its layout typeface.
		UIHelper.SetTextIconFont(activity,
				(TextView) customView.findViewById(R.id.iconArrow));
		UIHelper.SetTextIconFont(activity,
				(TextView) customView.findViewById(R.id.iconSave));
		UIHelper.SetTextIconFont(activity,
				(TextView) customView.findViewById(R.id.iconDelete));
		UIHelper.SetTextIconFont(activity,
				(TextView) customView.findViewById(R.id.iconCancel));

		((TextView) customView.findViewById(R.id.textLauncher)).setText(title);

		// Built last and handed the arrow view, which the drawer works with when it is toggled.
		drawer = new Drawer(
				this.activity,
				(TextView) customView.findViewById(R.id.iconArrow));
	}

	public String getActionBarTitle()
	{
		return title;
	}
}
