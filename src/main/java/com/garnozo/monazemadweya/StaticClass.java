/*
 * Process-wide static fields that hold one medicine's schedule, details and alarm settings, shared
 * by whichever screens read and write them.
 */
package com.garnozo.monazemadweya;

import java.util.HashMap;
import java.util.List;

public class StaticClass {

	public static boolean IsScheduled = false; 
	public static int ScheduleType = 0;
	public static String StartGorgenDate = "";
	public static String EndGorgenDate = ""; 
	public static String StartAlarmAt = "";
	public static String IntervalValue = "";
	public static int DosesNumber = 0 ; 
	/**
	 * Maps a key string to a list of integers; the map is created once and shared by all users of
	 * the class.
	 */
	public static HashMap<String, List<Integer>> TimeAndDays=  new HashMap<String, List<Integer>>(); 
	public static String MedicineName = "";
	public static String MedicineType = "";
	public static String MedicineAmount = "";
	public static String DiseaseName = "";
	public static String MedicineNotes = "";
	
	public static String ImageURI = "";
	public static int Enabled = 0 ; 
	public static int Vibration = 0; 
	public static int SnoozeNumber = 0 ; 
	public static int SnoozeValue = 0 ; 
	public static int SnoozeDuringCall = 0 ; 
	public static String Sound = "";
	
	/**
	 * -1 means no medicine id is set.
	 */
	public static int MedicineID = -1 ; 
}
