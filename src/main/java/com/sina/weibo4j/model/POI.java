/*
 * Holds one place as the platform returns it, with its coordinates kept as strings. There are no
 * setters or constructor, so values arrive through deserialization.
 */
package com.sina.weibo4j.model;

import java.io.Serializable;

public class POI implements Serializable {
	private String poiid;
	private String title;
	private String address;
	private String longitude;
	private String latitude;

	public String getPoiid() {
		return poiid;
	}

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}
}
