/*
 * Keeps a toast visible for a chosen number of milliseconds by showing it again every 800 ms from
 * a background thread until that time has passed.
 */
package com.velleria.iddqd.grind.utils;

import android.widget.Toast;

import com.velleria.iddqd.grind.crash.CrashReporter;

public class ToastUtils 
{
	public static void show(final Toast the_toast, final long duration)
	{
		the_toast.setDuration(Toast.LENGTH_SHORT);
		
		Thread t = new Thread()
		{
			public void run()
			{
				long start = System.currentTimeMillis();
				
				try
				{
					while (System.currentTimeMillis() - start <= duration) 
					{
						the_toast.show();
						sleep(800);
					}
				}
				catch (Exception e)
				{
					CrashReporter.complain(e);
				}
			}
		};

		t.start();
	}
}
