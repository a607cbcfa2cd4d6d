/*
 * Application subclass holding shared static tables and state; RefrigeratorControl maps 1-based
 * payload indexes through the temperature tables, and selectedTemperature carries
 * SmartSavingActivity's mode, or -1 after a failed set.
 */
package com.ralrovex.android.smartref.refmanager;

import android.app.Application;

public class RefControl extends Application
{
	public static int[] freezerTemperatureTable = { 8, 6, 5, 4, 3, 2, 1, 0, -1, -2, -3, -4, -6};
	public static int[] refrigeratorTemperatureTable = { 46, 45, 44, 43, 42, 41, 40, 39, 38, 37, 36, 35, 34, 33};
	public static int[] tempOffsetTable = { -13, -14, -15, -16, -17, -18, -19, -20, -21 };
	public static int[] levelTable = { 8, 7, 6, 5, 4, 3, 2, 1 };
	public static int selectedTemperature = 0;
	
	public static void setSelectedTemperature(int temp)
	{
		selectedTemperature = temp;
	}
}
