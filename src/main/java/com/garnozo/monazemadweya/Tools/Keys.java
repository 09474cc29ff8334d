/*
 * Integer codes for task types and week days. Day codes run from 1 for Sunday to 7 for Saturday,
 * the same values java.util.Calendar uses, and 0 means every day.
 */
package com.garnozo.monazemadweya.Tools;

public class Keys
{
	//Types
	public static final int TYPE_SIMPLE = 1;
	public static final int TYPE_LONGTERM = 2;
	public static final int TYPE_INTERVAL = 3;
	public static final int TYPE_REGULAR = 4;
	//Days
	public static final int ALL_WEEK_DAYS = 0;
	public static final int DAY_SUNDAY = 1;
	public static final int DAY_MONDAY = 2;
	public static final int DAY_TUESDAY = 3;
	public static final int DAY_WEDNESDAY = 4;
	public static final int DAY_THURSDAY = 5;
	public static final int DAY_FRIDAY = 6;
	public static final int DAY_SATURDAY = 7;
}
