/*
 * Formats hours and minutes as two-digit text.
 */
package com.garnozo.monazemadweya;

public class Times {

	
	/**
	 * "H:M" becomes "HH:MM"; for example, "7:5" gives "07:05", and an empty string returns "".
	 */
	public String getTimeFormat(String time){
		String FormattedTime = "";
		
		if(!time.equals("")){
			int Hour = Integer.parseInt(time.split(":")[0]);
			int Min = Integer.parseInt(time.split(":")[1]);
			
			String txtHour = "";
			String txtMin = ""; 
			
			if (Hour < 10)
				txtHour = "0" + Hour;
			else
				txtHour = Hour + "";
			
			if (Min < 10)
				txtMin = "0" + Min;
			else
				txtMin = Min + "";
			
			FormattedTime = txtHour + ":" + txtMin; 
		}
		
		
		return FormattedTime;
	}	

	
	/**
	 * Values below 10 get a leading zero, so 3 gives "03" and 12 gives "12".
	 */
	public String getDoubledHourOrMin(int time){
		String strDoubledTime = ""; 
		
		if(time < 10){			
			strDoubledTime = "0" + time;			
		}else{
			strDoubledTime = "" + time; 
		}
		
		return strDoubledTime;
	}
}
