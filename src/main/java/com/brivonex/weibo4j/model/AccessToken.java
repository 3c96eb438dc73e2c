/*
 * Holds an access token and its user id. The two-argument constructor, which chooseToken uses,
 * leaves the refresh token null and expiresIn at zero.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class AccessToken implements Serializable {
	private String accessToken;
	private String refreshToken;
	private String uid;
	private long expiresIn;

	public AccessToken(String accessToken, String uid) {
		this.accessToken = accessToken;
		this.uid = uid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getUid() {
		return uid;
	}

	public long getExpiresIn() {
		return expiresIn;
	}
}
