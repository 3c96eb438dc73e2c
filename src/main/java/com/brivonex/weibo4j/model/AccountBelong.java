package com.brivonex.weibo4j.model;

import com.brivonex.platform.types.WeiboType;
import java.io.Serializable;

/**
 * A weibo account of a type, with the access token that acts as it.
 */
public class AccountBelong implements Serializable {
	private WeiboType weiboType;
	private String uid;
	private String accessToken;

	public AccountBelong(WeiboType weiboType, String uid, String accessToken) {
		this.weiboType = weiboType;
		this.uid = uid;
		this.accessToken = accessToken;
	}

	public WeiboType getWeiboType() {
		return weiboType;
	}

	public String getUid() {
		return uid;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
