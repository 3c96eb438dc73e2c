/*
 * Holds the id and text of one status in a user's timeline.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class UserWeiboInfo implements Serializable {
	private String id;
	private String text;

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}
}
