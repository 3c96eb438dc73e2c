/*
 * Holds a position's code and name as read from a reply.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class Position implements Serializable {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
