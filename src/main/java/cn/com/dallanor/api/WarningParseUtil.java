/*
 * Looks up a warning signal by its code in an XML asset and returns its introduction and defense
 * guide joined by "|". If no signal matches, it returns ""; if reading or parsing fails, it
 * returns "error".
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class WarningParseUtil {
	private static final String FILENAME = "warningsingal.xml";
	private static final String TAGNAME = "signal";
	private static final String ID = "id";
	private static final String INTRODUCTION = "introduction";
	private static final String DEFENSEGUIDE = "defenseGuide";

	public static String getWarningInfo(Context context, String code) {
		String returnStr = "";
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			InputStream is = context.getResources().getAssets().open(FILENAME);
			xmlPullParser.setInput(is, "utf-8");// 为Pull解析器设置要解析的xml数据
			int eventType = xmlPullParser.getEventType();
			boolean condition = false;
			parsing:
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					// A signal whose id matches switches on collection for the child elements that
					// follow it.
					if (name.equalsIgnoreCase(TAGNAME)) {
						String id = xmlPullParser.getAttributeValue(null, ID);
						// A signal without an id attribute makes id null, and the resulting
						// exception ends in the "error" result.
						if (id.equals(code)) {
							condition = true;
						}
					} else if (condition
							&& name.equalsIgnoreCase(INTRODUCTION)) {
						// nextText reads the element's text, so the introduction replaces the
						// empty starting value.
						returnStr = xmlPullParser.nextText();
					} else if (condition
							&& name.equalsIgnoreCase(DEFENSEGUIDE)) {
						// Example: introduction "A" and defense guide "B" give "A|B"; a guide with
						// no introduction gives "|B".
						returnStr = new StringBuilder(String
								.valueOf(returnStr)).append("|")
								.append(xmlPullParser.nextText()).toString();
						// the defense guide is the last entry of a signal
						break parsing;
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
			is.close();
		} catch (Exception e) {
			// Any failure, including a missing asset, replaces a partial result with "error".
			returnStr = "error";
		}
		
		return returnStr;
	}
}
