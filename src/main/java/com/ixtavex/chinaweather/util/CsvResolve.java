/*
 * Reads an input stream as UTF-8 text and splits each line on commas into a String array,
 * returning the rows in order.
 */
package com.ixtavex.chinaweather.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CsvResolve {
	private InputStream file;

	public CsvResolve(InputStream input) {
		file = input;
	}

	public ArrayList csvFileResolve() {
		ArrayList excelList = new ArrayList();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(file, "utf-8"));
			String line = "";
			while ((line = reader.readLine()) != null) {
				excelList.add(line.split(","));
			}
		} catch (Exception e) {
			// On a read error the rows read so far are returned.
			e.printStackTrace();
		} finally {
			try {
				// Closing the reader also closes the stream the caller passed in.
				if (reader != null)
					reader.close();
			} catch (IOException e) {
			}
		}
		return excelList;
	}

}
