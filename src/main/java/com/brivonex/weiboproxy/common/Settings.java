package com.brivonex.weiboproxy.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings of weiboproxy.properties; a -D system property of the same name overrides each.
 */
public final class Settings {
	private static final Properties PROPERTIES = new Properties();

	static {
		try (InputStream in = Settings.class.getResourceAsStream("/weiboproxy.properties")) {
			PROPERTIES.load(in);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String get(String key) {
		return System.getProperty(key, PROPERTIES.getProperty(key));
	}
}
