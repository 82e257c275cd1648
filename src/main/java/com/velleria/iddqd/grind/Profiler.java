/*
 * Measures elapsed wall-clock milliseconds for nested tasks, keeping a stack of start times for
 * each thread in a shared map, so begin and end calls pair up like brackets. The task variants log
 * the duration, and the boolean variants do nothing when their flag is false.
 */
package com.velleria.iddqd.grind;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Stack;

public class Profiler {
	private static HashMap<Thread, Stack<Long>> timings = new HashMap<Thread, Stack<Long>>();

	public static void begin_task() {
		begin();
	}

	public static void end_task(String the_name) {
		Global.d(Global.PROFILING, "[Perf] " + the_name + ": " + end() + " ms.");
	}

	public static void begin_task(boolean category) {
		if (category) {
			begin_task();
		}
	}

	public static void end_task(boolean category, String the_name) {
		if (category) {
			Global.d(Global.PROFILING, "[Perf] " + the_name + ": " + end() + " ms.");
		}
	}

	/**
	 * Returns the start time it just pushed.
	 */
	public static long begin() {
		Calendar c = Calendar.getInstance();

		Stack<Long> stack = timings.get(Thread.currentThread());
		if (stack == null) {
			stack = new Stack<Long>();
			timings.put(Thread.currentThread(), stack);
		}

		stack.push(c.getTimeInMillis());

		return stack.peek();
	}

	/**
	 * Needs a matching begin on the same thread first. With begin at 1000, a nested begin at 1200,
	 * end at 1250 returns 50 and the outer end at 1300 returns 300.
	 */
	public static long end() {
		Calendar c = Calendar.getInstance();

		Stack<Long> stack = timings.get(Thread.currentThread());

		long val = stack.peek();

		stack.pop();

		return (c.getTimeInMillis() - val);
	}
}
