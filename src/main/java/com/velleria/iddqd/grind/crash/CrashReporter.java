/*
 * Installs itself as the process-wide uncaught exception handler and builds crash reports from a
 * stack trace plus device and app version details. In a non-debuggable build, a report is sent on
 * a background thread through AsyncHttpRequest with no delay. Debuggable builds only log the
 * trace. User, context and the sending thread are static and shared by every instance and every
 * static complain call. A constructor must therefore run before complain, which reads context.
 */
package com.velleria.iddqd.grind.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.velleria.iddqd.grind.Global;
import com.velleria.iddqd.grind.async.AsyncHttpRequest;
import com.velleria.iddqd.grind.async.AsyncHttpRequestListener;
import com.velleria.iddqd.grind.async.AsyncWaiter;
import com.velleria.iddqd.grind.request.AAHttpRequest;
import com.velleria.iddqd.grind.request.CrashReportRequest;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

public class CrashReporter implements UncaughtExceptionHandler, AsyncHttpRequestListener {

	private static String user;
	private static Context context = null;
    /**
     * Captured when the class loads, before the constructor replaces it, so uncaught exceptions
     * can still be passed on to it.
     */
    private static final UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Holds only the most recent report thread, which uncaughtException waits on.
     */
    private static Thread sending = null;

    public CrashReporter(Context the_context) {
        context = the_context;
        user = "";

        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static void setUser(String the_user) {
        user = the_user;
    }

    public void uncaughtException(Thread thread, Throwable ex) {
        complain(ex);
        // The default handler ends the process: give the report a few seconds to go out first.
        try {
            if (sending != null)
                sending.join(5000);
        } catch (InterruptedException e) {
        }
        defaultHandler.uncaughtException(thread, ex);
    }

    public static void complain(String info) {
    	// A fresh Throwable records the caller's own stack, so the report shows where complain was
    	// called.
    	complain(new Throwable(), info);
    }

    public static void complain(Throwable ex) {
    	complain(ex, "");
    }

    public static void complain(Context the_context, Throwable ex, String info) {
        context = the_context;
        complain(ex, info);
    }

    public static void complain(Throwable ex, String info) {
        int api = Build.VERSION.SDK_INT;
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        String product = Build.PRODUCT;
        String exception = "";

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // A null throwable yields an empty trace.
        if (ex != null) {
            ex.printStackTrace(pw);
        }
        exception = sw.toString();

        String version = "";
        boolean isDebuggable = false;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
            // If the package lookup throws, version stays empty and isDebuggable stays false, so
            // the report is still sent.
            if ((pm.getApplicationInfo(context.getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                isDebuggable = true;
            else
                isDebuggable = false;
        } catch (Exception e) {
        }
        
        if (!isDebuggable) {
	        CrashReportRequest crr = new CrashReportRequest(user, api, model, manufacturer, product, version, isDebuggable, exception, info);
	        // With zero delay the waiter finishes once the clock passes the start time, which may
	        // take one 500 ms sleep.
	        sending = new Thread(new AsyncWaiter(new AsyncHttpRequest(crr, null, 0)));
	        sending.start();
        } else {
    		Log.e(Global.TAG, exception);
        }
    }

	@Override
	public void onHttpRequestCompleted(AAHttpRequest request) {
	}
    
}
