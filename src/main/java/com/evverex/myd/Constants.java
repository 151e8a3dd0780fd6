package com.evverex.myd;

/**
 * Shared constants.
 * 
 */

public final class Constants {

	/**
	 * switch which controls debug statements.
	 *
	 */
	public final static boolean DEBUG = true;

	
	/**
	 * A prime number used in hash generation.
	 */
	public final static int PRIME = 31;
	
	/**
	 * Private so the class is never instantiated; it only holds static values.
	 */
	private Constants() {
	}
}
