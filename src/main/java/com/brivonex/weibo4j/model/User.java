/*
 * Holds a user's id, screen name, tag list and member flag; screenName is filled from screen_name.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {
	private String id;
	private String screenName;
	private List<String> tags;
	private boolean member;

	public String getId() {
		return id;
	}

	public String getScreenName() {
		return screenName;
	}

	public List<String> getTags() {
		return tags;
	}

	public boolean isMember() {
		return member;
	}
}
