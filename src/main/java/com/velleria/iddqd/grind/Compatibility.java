/*
 * Each method checks the running Android API level and calls the newer View or PowerManager method
 * when it exists, or the older equivalent when it does not.
 */
package com.velleria.iddqd.grind;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class Compatibility
{
	public static void setAlpha(View the_target, float the_alpha)
	{
		// API 10 and below have no View.setAlpha, so a zero-length animation that keeps its end
		// state holds the alpha instead; this replaces any animation already running on the view.
		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			AlphaAnimation alpha=new AlphaAnimation(the_alpha, the_alpha);
			alpha.setDuration(0);
			alpha.setFillAfter(true);
			the_target.startAnimation(alpha);
		}
		else
		{
			the_target.setAlpha(the_alpha);
		}
	}
	
	public static boolean isScreenOn(Context the_context)
	{
		PowerManager pm=(PowerManager)the_context.getSystemService(Context.POWER_SERVICE);
		// isInteractive exists from API 20; older releases only offer isScreenOn.
		return (Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT_WATCH)? pm.isScreenOn(): pm.isInteractive();
	}
	
	public static void setDrawable(View the_target, Drawable the_drawable)
	{
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)
		{
			the_target.setBackgroundDrawable(the_drawable);
		}
		else
		{
			the_target.setBackground(the_drawable);
		}
	}
}
