/*
 * Holds app-wide constants and a small logging layer: compile-time debug switches, store and icon
 * URLs built from the package name, data revision numbers and a fixed log tag. The d overload that
 * takes a flag lets callers keep per-topic debug logging that prints only when that topic's switch
 * is on.
 */
package com.velleria.iddqd.grind;

import android.os.Build;
import android.util.Log;

public class Global
{
	public static final boolean DEBUG_DB_ITEMS=false;
	public static final boolean DEBUG_VFS=false;
	public static final boolean DEBUG_MEMORY=false;
	public static final boolean DEBUG_FACEBOOK=false;
	public static final boolean DEBUG_PURCHASES=false;
	public static final boolean DEBUG_JS=false;
	public static final boolean DEBUG_EVENTS=false;
	public static final boolean DEBUG_SOCIAL=false;
	public static final boolean DEBUG_DECOMPRESSION=false;
	public static final boolean DEBUG_MAP_MANAGER=false;
	public static final boolean DEBUG_EXPANSIONS=false;
	public static final boolean DEBUG_AUTO_UPDATE=false;
	public static final boolean PROFILING=false;
	
	public static final String PKG_NAME="com.velleria.iddqd.grind";
	public static final String MARKET_URL="market://details?id="+PKG_NAME;
	public static final String MARKET_WEB_URL="https://play.google.com/store/apps/details?id="+PKG_NAME;
	public static final String ICON_WEB_URL="http://icons.example/app_icon.png";
	public static final String AA_ICON_WEB_URL="http://icons.example/aa-icon-300x300.png";
	
	public static final int MENU_VIEW_PROFILE=0;
	
	public static final int VFS_DB_REVISION=56;
	public static final int VFS_MAP_REVISION=56;
	
	public static final String TAG="IDDQD";
	
	public static void e(String the_text)
	{
		Log.e(TAG, the_text);
	}
	
	/**
	 * Logs under TAG at debug level, except on API 10 and below, where it logs at warning level
	 * instead.
	 */
	public static void d(String the_text)
	{
		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			Log.w(TAG, the_text);
		}
		else
		{
			Log.d(TAG, the_text);
		}
	}
	
	/**
	 * All DEBUG_ switches are false constants, so a call such as d(DEBUG_VFS, text) logs nothing
	 * until that one switch is set to true.
	 */
	public static void d(boolean the_category, String the_text)
	{
		if(the_category)
		{
			d(the_text);
		}
	}
}
