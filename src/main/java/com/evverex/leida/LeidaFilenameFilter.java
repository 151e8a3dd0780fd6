/*
 * Accepts file names whose lowercased form ends with any semicolon-separated suffix given at
 * construction; suffixes are compared as given, and a null name is rejected.
 */
package com.evverex.leida;

import java.io.File;
import java.io.FilenameFilter;

public class LeidaFilenameFilter
	implements FilenameFilter
{

	public LeidaFilenameFilter(String s)
	{
		strFilter = s;
	}

	public boolean accept(File file, String s)
	{
		boolean flag = false;

		if (s != null)
		{
			String as[] = strFilter.split(";");

			for (int i = 0; i < as.length; i++)
			{
				String s1 = as[i];

				if (s.toLowerCase().endsWith(s1))
					return true;
			}

			return flag;
		}
		else
		{
			return flag;
		}
	}

	String strFilter;
}
