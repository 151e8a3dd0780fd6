/*
 * Mutable holder for an integer rectangle's position and size.
 */
package com.evverex.geometry;

public class MRect
{

	public MRect()
	{
	}

	public int x;
	public int y;
	public int width;
	public int height;
}
