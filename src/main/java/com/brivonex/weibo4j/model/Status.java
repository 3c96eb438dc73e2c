/*
 * Holds a status with its text, its author and its creation time as a number. A repost nests the
 * original as retweetedStatus, and Gson reads names such as created_at and pic_size.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class Status implements Serializable {
	private String id;
	private String text;
	private long createdAt;
	private User user;
	private Status retweetedStatus;
	private int picSize;

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public User getUser() {
		return user;
	}

	public Status getRetweetedStatus() {
		return retweetedStatus;
	}

	public int getPicSize() {
		return picSize;
	}
}
