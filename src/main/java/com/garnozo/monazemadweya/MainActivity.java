/*
 * Sets up the list and its click handler once in onCreate. On every onResume it reads all
 * schedules from DatabaseHandler and gives the list a fresh DetailsAdapter, so changes made in
 * another screen appear on return. The rows are also kept in lst, so onItemClick can turn a tapped
 * position into that row's id, passed to NewActivity as the MedicineDetailsID extra.
 */
package com.garnozo.monazemadweya;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garnozo.monazemadweya.Adapters.DetailsAdapter;
import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.garnozo.monazemadweya.SqliteManager.MedicineDetails;
import com.garnozo.monazemadweya.Tools.ActionBar;

import java.util.List;

/**
 * Home screen: every saved schedule, refilled on each resume. A tap opens it in NewActivity.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

	private DatabaseHandler DB;
	private ListView lstMedicines;
	/**
	 * Must be the same list handed to the current adapter, because onItemClick indexes it with the
	 * list view's position.
	 */
	private List<MedicineDetails> lst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainlayout);
		DB = new DatabaseHandler(this);
		new ActionBar(this, "الرئيسية", 1);
		lstMedicines = (ListView) findViewById(R.id.lstMedicines);
		lstMedicines.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		lst = DB.getAllMedicineDetails();
		lstMedicines.setAdapter(new DetailsAdapter(this, R.layout.listitemlayout, lst));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getApplicationContext(), NewActivity.class);
		// The row id, not the position, is sent, so NewActivity finds the row in the database on
		// its own.
		intent.putExtra("MedicineDetailsID", lst.get(position).getID());
		startActivity(intent);
	}
}
