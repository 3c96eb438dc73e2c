/*
 * Holds a success flag and message text, as the certification calls return.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class MessageInfo implements Serializable {
	private boolean result;
	private String message;

	public boolean isResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}
}
