/*
 * Holds a comment's id, text and author; lists of these are cached in Redis as JSON.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class Comment implements Serializable {
	private String id;
	private String text;
	private User user;

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public User getUser() {
		return user;
	}
}
