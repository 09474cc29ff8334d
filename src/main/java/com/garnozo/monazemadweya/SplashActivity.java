package com.garnozo.monazemadweya;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.garnozo.monazemadweya.SqliteManager.Type;
import com.garnozo.monazemadweya.SqliteManager.WeekDay;
import com.garnozo.monazemadweya.Tools.AlarmService;
import com.garnozo.monazemadweya.Tools.Keys;

/**
 * Shows the splash layout, resets alarm 1, seeds lookup tables on first run, then opens
 * MainActivity after two seconds.
 */
public class SplashActivity extends Activity {
  
	private DatabaseHandler DB; 
	private AlarmService alarmService;
	private Thread background;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashlayout);
        
        // Static Initialize
        alarmService = new AlarmService(this);
        DB = new DatabaseHandler(this);
		
		// Stop any old alarm that may be exist
		alarmService.StopAlarm(1);		
		// Alarm id 1 is stopped and then started again on every launch of this screen.
		alarmService.StartAlarm(1);
        
        // Fill Data Base
        FillDataBase();
        
        StartNewActivity();
    }

    
    public void FillDataBase(){
    	
    	// Seeds only an empty table, so later launches add no duplicates. The long-term type is
    	// read elsewhere as the one that has no end date.
    	if(DB.getTypesCount() == 0){	      	
	      	DB.addType(new Type(Keys.TYPE_SIMPLE, "عاديه"));
	      	DB.addType(new Type(Keys.TYPE_LONGTERM, "طويله المدى"));
	      	DB.addType(new Type(Keys.TYPE_INTERVAL, "محدده المدى"));
	      	DB.addType(new Type(Keys.TYPE_REGULAR, "منتظمه"));
    	}
      	
      	// Ids run 1 for Sunday through 7 for Saturday.
      	if(DB.getWeekDaysCount() == 0){
	      	DB.addWeekDay(new WeekDay(Keys.DAY_SUNDAY,"الاحد"));
	      	DB.addWeekDay(new WeekDay(Keys.DAY_MONDAY,"الاثنين"));
	      	DB.addWeekDay(new WeekDay(Keys.DAY_TUESDAY,"الثلاثاء"));
	      	DB.addWeekDay(new WeekDay(Keys.DAY_WEDNESDAY,"الاربعاء"));
	      	DB.addWeekDay(new WeekDay(Keys.DAY_THURSDAY,"الخميس"));
	      	DB.addWeekDay(new WeekDay(Keys.DAY_FRIDAY,"الجمعه"));
	      	DB.addWeekDay(new WeekDay(Keys.DAY_SATURDAY,"السبت"));
      	}
    }
    
    
    private void StartNewActivity(){
        // The two-second wait runs off the UI thread so onCreate returns and the layout can draw.
        // startActivity and finish are then called from this thread.
        background = new Thread() { 
            @Override
            public void run() {
                try {
                   
                    this.sleep(2000);
                    startActivity(new Intent(getBaseContext(), MainActivity.class));
                    finish();
                } catch (Exception e) {
                    
                }
            }
        };
        background.start();
    }

    
    @Override
    protected void onDestroy() {
        // A splash recreated during the wait (for example on rotation) ends its old wait here, so
        // only the new one opens MainActivity.
        background.interrupt();
        super.onDestroy();
    }

    // Disable back button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on this screen until the timed switch to
        // MainActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {            
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }  

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
