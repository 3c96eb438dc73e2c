/*
 * Holds the id returned after a comment is posted.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class CommentResult implements Serializable {
	private String id;

	public String getId() {
		return id;
	}
}
