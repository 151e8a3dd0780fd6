/*
 * Loads /Config.properties from the classpath once, when the class initializes, and serves all
 * lookups from that single shared instance.
 */
package com.evverex.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 配置文件存取
 */
public class MConfig {

	private final static MConfig cfg = new MConfig();
	private Properties properties = new Properties();

	private MConfig() {
		InputStream input = null;
		try {
			input = getClass().getResourceAsStream("/Config.properties");
			// If the resource is missing the stream is null, load throws, and the properties stay
			// empty, so getValue then returns null for every key.
			properties.load(input);
		} catch (Exception e) {
			System.out.println("Can't read the properties file. ");
		} finally {
			try {
				if (input != null)
					input.close();
			} catch (IOException ioe) {
			}
		}
	}

	public static MConfig getInstance() {
		return cfg;
	}

	public static void main(String[] args) {
		System.out.println(getInstance().getValue("Template_tempLive"));
	}

	public String getValue(String key) {
		return properties.getProperty(key);
	}

}
