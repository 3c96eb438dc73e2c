/*
 * Holds a school's id and name as read from a reply.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class School implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
