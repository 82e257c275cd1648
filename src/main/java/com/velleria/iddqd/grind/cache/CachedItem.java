/*
 * Holds one object with a lifetime in milliseconds, and get returns null once that lifetime has
 * passed since caching.
 */
package com.velleria.iddqd.grind.cache;

import java.util.Calendar;

public class CachedItem {
	private Object obj;
	private long creationTime;
	private long lifetime;
	public CachedItem() {
		obj = null;
		creationTime = 0;
		lifetime = 0;
	}
	
	public CachedItem(Object the_obj, long the_lifetime) {
		cache(the_obj, the_lifetime);
	}
	
	public void cache(Object the_obj, long the_lifetime) {
		Calendar c = Calendar.getInstance();
		obj = the_obj;
		creationTime = c.getTimeInMillis();
		lifetime = the_lifetime;
	}
	
	public Object get() {
		Calendar c = Calendar.getInstance();
		// Expiry clears obj, so it stays null until cache is called again; a new or reset item,
		// with both times at 0, is always expired.
		if (c.getTimeInMillis() >= creationTime + lifetime) obj = null;
		return obj;
	}
	
	public void reset() {
		obj = null;
		creationTime = 0;
		lifetime = 0;
	}
}
