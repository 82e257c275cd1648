/*
 * An Application subclass that creates one analytics Tracker per TrackerName on first request and
 * caches it, so every caller that asks for the same name gets the same instance.
 */
package com.velleria.iddqd.grind;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class IDDQDApplication extends Application
{
	
	public enum TrackerName
	{
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER
	}
	
	private static final String PROPERTY_ID="UA-XXXXXXXX-X";
	
	private HashMap<TrackerName, Tracker> trackers=new HashMap<TrackerName, Tracker>();
	
	/**
	 * Synchronized, so two threads cannot both create a tracker for one name. ECOMMERCE_TRACKER
	 * matches neither branch, so null is cached and returned for it.
	 */
	synchronized Tracker getTracker(TrackerName trackerId)
	{
		if(!trackers.containsKey(trackerId))
		{
			GoogleAnalytics analytics=GoogleAnalytics.getInstance(this);
			Tracker t=null;
			if(trackerId==TrackerName.APP_TRACKER)
			{
				t=analytics.newTracker(R.xml.app_tracker);
			}
			else if(trackerId==TrackerName.GLOBAL_TRACKER)
			{
				t=analytics.newTracker(PROPERTY_ID);
			}
			trackers.put(trackerId, t);
		}
		
		return trackers.get(trackerId);
	}
}
