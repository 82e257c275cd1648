package com.velleria.iddqd.grind.utils;

/**
 * This class functionality is to make csv splitting 
 * regarding commas in text data. 
 */
public class CSVParser 
{
	/**
	 * CSV file line splitter. It's intended to internal application usage
	 * Format is prefer strict, so if you spoil it, you should know - what to do  
	 */
	public static String[] split(String line)
	{
		// Without quotes a plain split is enough. With quotes, pieces that the split cut inside a
		// quoted field are joined again with commas, and the quote characters stay in the output.
		if (line.indexOf('"') != -1)
		{
			String[] data 	= line.split(",");
			int 	 count	= 0;
			boolean	 merge	= false;
			
			for (int idx = 0; idx < data.length; idx++)
			{
				if (data[idx].length() > 0 && data[idx].charAt(0) == '"')
				{
					data[count++] = data[idx];
					
					// A lone quote, or a piece that does not end in a quote, starts a merge. For
					// example "a,b" splits into "a and b" and is joined back.
					merge = data[idx].length() == 1 || data[idx].charAt(data[idx].length() - 1) != '"';
				}
				else
				if (merge)
				{
					data[count - 1] += "," + data[idx];
					
					if (data[idx].length() > 0 && data[idx].charAt(data[idx].length() - 1) == '"')
						merge = false;
				}
				else
				{
					data[count++] = data[idx];
				}
			}
			
			String[] result = new String[count];
			for (int idx = 0; idx < count; idx++)
				result[idx] = data[idx];
			
			return result;
		}
		
		// split drops trailing empty fields, so "a,b,," gives two values.
		return line.split(",");		
	}
}
