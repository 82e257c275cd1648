/*
 * Holds a build-type constant, with TEST defined as zero.
 */
package com.velleria.iddqd.grind.auto;

public class PkgBuild {
	/**
	 * Test build
	 */
	public static final int TEST = 0;
}
