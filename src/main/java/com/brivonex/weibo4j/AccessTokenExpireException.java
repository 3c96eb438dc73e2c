package com.brivonex.weibo4j;

import com.brivonex.weibo4j.model.WeiboException;

/**
 * The platform does not know the access token, or it has expired or been revoked.
 */
public class AccessTokenExpireException extends WeiboException {

	public AccessTokenExpireException(String message) {
		super(message);
	}
}
