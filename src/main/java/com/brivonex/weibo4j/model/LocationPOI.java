/*
 * Holds a point of interest's id, its title and a whole-number distance.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class LocationPOI implements Serializable {
	private String poiid;
	private String title;
	private int distance;

	public String getPoiid() {
		return poiid;
	}

	public String getTitle() {
		return title;
	}

	public int getDistance() {
		return distance;
	}
}
