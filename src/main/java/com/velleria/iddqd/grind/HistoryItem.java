/*
 * Holds one history entry, made of a '+'/'-' combo, a level and a success flag, either given
 * directly or parsed from text.
 */
package com.velleria.iddqd.grind;

public class HistoryItem
{
	public String combo;
	public int level;
	public boolean success;
	
	public HistoryItem(String the_combo, int the_level, boolean the_success)
	{
		combo=the_combo;
		level=the_level;
		success=the_success;
	}
	
	/**
	 * The string must have leading signs, then the level digits, then one sign that sets success.
	 * For example, "+-+12-" gives combo "+-+", level 12 and success false.
	 */
	public HistoryItem(String data)
	{
		combo="";
		int i;
		for(i=0; i<data.length(); i++)
		{
			if(data.charAt(i)=='+' || data.charAt(i)=='-')
			{
				combo+=data.charAt(i);
			}
			else
				break;
		}
		String l="";
		for( ;i<data.length(); i++)
		{
			if(data.charAt(i)!='+' && data.charAt(i)!='-')
				l+=data.charAt(i);
			else
				break;
		}
		level=Integer.parseInt(l);
		success=(data.charAt(i)=='+');
	}
}
