/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.garnozo.monazemadweya.SqliteManager;

public class AlarmManager {
}
