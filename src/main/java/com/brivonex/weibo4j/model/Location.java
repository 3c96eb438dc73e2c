/*
 * Holds a point as longitude and latitude strings, with its address, as the geo lookups return it.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class Location implements Serializable {
	private String longitude;
	private String latitude;
	private String address;

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getAddress() {
		return address;
	}
}
