/*
 * Binary search that returns the index of val in an ascending int array, or -1 when it is absent.
 */
package com.velleria.iddqd.grind.utils;

public class Algorithms 
{
	public static int bsearch(int[] array, int val)
	{
		int i 		= 0;
		int j 		= array.length - 1;
		
		if (val < array[i] || val > array[j])
			return -1;
		
		while (i != j)
		{
			// Rounds up so that i = m always moves forward; for example, i=2 and j=3 give m=3.
			int m = (i + j + 1) / 2;
			
			if (array[m] > val)
			{
				j = m - 1;
				continue;
			}
			
			i = m;
		}		
			
		return (array[i] == val) ? i : -1;
	}
}
