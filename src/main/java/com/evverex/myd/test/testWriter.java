/*
 * Holds an empty main method, so running this class does nothing.
 */
package com.evverex.myd.test;

public class testWriter {

	public static void main(String[] args) {
	}
}
