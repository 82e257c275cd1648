/*
 * Polls an operation every 500 ms on whichever thread runs it, then calls complete once it is
 * done.
 */
package com.velleria.iddqd.grind.async;

public class AsyncWaiter implements Runnable {
	
	private AsyncOperation op;
	
	public AsyncWaiter(AsyncOperation the_op) {
		op = the_op;
	}

	@Override
	public void run() {
		while (!op.isDone()) {
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				Thread.dumpStack();
			}
		}
		op.complete();
	}
}
