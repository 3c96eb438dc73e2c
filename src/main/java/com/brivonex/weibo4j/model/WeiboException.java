/*
 * The checked error for any failed platform call; it carries only a message.
 */
package com.brivonex.weibo4j.model;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
