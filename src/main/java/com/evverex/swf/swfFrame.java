/*
 * Public holder: the constructor makes an empty list and a null title.
 */
package com.evverex.swf;

import java.util.ArrayList;

public class swfFrame 
{
	public ArrayList pList;
	public String strTitle;
	
	public swfFrame()
	{
		pList = new ArrayList();
		strTitle = null;
	}

	public static void main(String[] args) 
	{
	}

}
