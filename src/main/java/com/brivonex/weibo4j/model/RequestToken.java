package com.brivonex.weibo4j.model;

import com.brivonex.platform.types.WeiboType;
import java.io.Serializable;

/**
 * The caller puts the code that the platform sent back on it before getAccessToken.
 */
public class RequestToken implements Serializable {
	private WeiboType weiboType;
	private String authorizeUrl;
	private String code;

	public RequestToken(WeiboType weiboType, String authorizeUrl) {
		this.weiboType = weiboType;
		this.authorizeUrl = authorizeUrl;
	}

	public WeiboType getWeiboType() {
		return weiboType;
	}

	public String getAuthorizeUrl() {
		return authorizeUrl;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
