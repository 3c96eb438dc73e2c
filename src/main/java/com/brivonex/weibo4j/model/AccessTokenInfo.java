/*
 * Holds the user id, app key and expiry read about an access token.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class AccessTokenInfo implements Serializable {
	private String uid;
	private String appkey;
	private long expireIn;

	public String getUid() {
		return uid;
	}

	public String getAppkey() {
		return appkey;
	}

	public long getExpireIn() {
		return expireIn;
	}
}
