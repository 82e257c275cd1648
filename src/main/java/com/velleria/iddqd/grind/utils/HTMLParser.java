/*
 * Pulls fragments out of HTML text with regular expressions. Each method returns the whole text
 * matched from the opening tag onward, or an empty string when nothing matches.
 */
package com.velleria.iddqd.grind.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HTMLParser
{
	public static String getDiv(String html, String the_class)
	{
		// (.)* is greedy and does not cross line breaks, so on a line with several matching divs
		// the match runs to the last closing div on that line.
		Pattern 	p = Pattern.compile("<div class=\"" + the_class + "\">(.)*</div>");
		Matcher		m = p.matcher(html);
		
		return m.find() ? m.group(0) : "";
	}
	
	public static String getSpan(String html, String the_id)
	{
		Pattern 	p = Pattern.compile("<span id=\"" + the_id + "\">(.)*</span>");
		Matcher		m = p.matcher(html);
		
		return m.find() ? m.group(0) : "";
	}
	
	public static String getH(String html, int index)
	{
		Pattern 	p = Pattern.compile("<h" + index + ">(.)*</h" + index + ">");
		Matcher		m = p.matcher(html);
		
		return m.find() ? m.group(0) : "";
	}
	
	public static String getH(String html, int index, String the_class)
	{
		// Unlike the other getH, this pattern has no '>' after the class value, so further
		// attributes after the class are matched as well.
		Pattern 	p = Pattern.compile("<h" + index + " class=\"" + the_class + "\"(.)*</h" + index + ">");
		Matcher		m = p.matcher(html);
		
		return m.find() ? m.group(0) : "";
	}
	
	public static String getSpan(String html)
	{
		Pattern		p = Pattern.compile("<span(.)*</span>");
		Matcher		m = p.matcher(html);

		return m.find() ? m.group(0) : "";
	}

	public static String getMeta(String html, String prop)
	{
		Pattern 	p = Pattern.compile("<meta itemprop=\"" + prop + "\"(.)+/>");
		Matcher		m = p.matcher(html);
		
		return m.find() ? m.group(0) : "";
	}
	
	public static String getTag(String html, String tag)
	{
		// There is no closing tag in this pattern: the match runs from the tag opening to the end
		// of its line.
		Pattern 	p = Pattern.compile("<" + tag + "(.)+");
		Matcher		m = p.matcher(html);
		
		return m.find() ? m.group(0) : "";
	}
}
