/*
 * Displays the about_layout screen and builds an ActionBar for this activity with an Arabic title
 * and the value 5. BindInterfaces has an empty body.
 */
package com.garnozo.monazemadweya;

import android.app.Activity;
import android.os.Bundle;

import com.garnozo.monazemadweya.Interfaces.InterfacesBindTasks;
import com.garnozo.monazemadweya.Tools.ActionBar;

public class AboutUsActivity extends Activity implements InterfacesBindTasks
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		new ActionBar(this, "تواصل معنا", 5);
	}

	@Override
	public void BindInterfaces(int ControlID)
	{
	}

}
