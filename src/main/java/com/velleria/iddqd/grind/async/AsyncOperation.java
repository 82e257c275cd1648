/*
 * Contract for a task that is polled with isDone and then finished with complete.
 */
package com.velleria.iddqd.grind.async;

public interface AsyncOperation {
	public boolean isDone();
	public void complete();
}
