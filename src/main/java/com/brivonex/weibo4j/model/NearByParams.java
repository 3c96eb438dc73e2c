/*
 * Holds the longitude and latitude, as strings, and the integer range of a nearby search. All
 * three are fixed at construction.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class NearByParams implements Serializable {
	private String longitude;
	private String latitude;
	private int range;

	public NearByParams(String longitude, String latitude, int range) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.range = range;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public int getRange() {
		return range;
	}
}
