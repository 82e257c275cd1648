/*
 * Formats a date for compact display relative to now. It gives the time for today and a localized
 * word for yesterday or last week. Within this week it gives the weekday, within this year the
 * month name, and otherwise the month followed by an apostrophe and two year digits.
 */
package com.velleria.iddqd.grind.utils;

import android.content.Context;

import com.velleria.iddqd.grind.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils
{
	private final static DateFormat	todayFormat 	= new SimpleDateFormat("HH:mm");
	private final static DateFormat weekFormat 		= new SimpleDateFormat("EEEE");
	private final static DateFormat yearFormat 		= new SimpleDateFormat("LLLL");
	/**
	 * The doubled quote puts a literal apostrophe between the month name and the two-digit year.
	 */
	private final static DateFormat laterFormat 	= new SimpleDateFormat("LLLL''yy");
	
	public static String getNiceDate(Context context, Date the_date)
	{
		String		s;
		Calendar 	now			= Calendar.getInstance();
		Calendar	date		= Calendar.getInstance();
		
		date.setTime(the_date);
		
		// Each flag below first requires the same calendar year as now; the day and week checks
		// then compare the in-year counters.
		boolean today 		= now.get(Calendar.YEAR) == date.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR);
		boolean yesterday 	= now.get(Calendar.YEAR) == date.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) - 1 == date.get(Calendar.DAY_OF_YEAR);
		boolean week		= now.get(Calendar.YEAR) == date.get(Calendar.YEAR) && now.get(Calendar.WEEK_OF_YEAR) == date.get(Calendar.WEEK_OF_YEAR);
		boolean lastWeek	= now.get(Calendar.YEAR) == date.get(Calendar.YEAR) && now.get(Calendar.WEEK_OF_YEAR) - 1 == date.get(Calendar.WEEK_OF_YEAR);
		boolean year		= now.get(Calendar.YEAR) == date.get(Calendar.YEAR);
		
		// The checks are tried in this order and the first match wins, so a date that is both
		// yesterday and in this week shows as yesterday.
		if (today)
			s = todayFormat.format(the_date);
		else
		if (yesterday)
			s = context.getString(R.string.date_yesterday); 
		else
		if (week)
			s = weekFormat.format(the_date);
		else
		if (lastWeek)
			s = context.getString(R.string.date_lastweek);
		else
		if (year)
			s = yearFormat.format(the_date);
		else
			s = laterFormat.format(the_date);
		
		return s;
	}
}
