/*
 * Abstract serializable base that holds the keywords for user searches. Its static factories
 * return the Sina or QQ subtype for the given keywords. Keywords are stored as given, null
 * included, and can be replaced later through the setter.
 */
package com.brivonex.weiboproxy.service;

import java.io.Serializable;

public abstract class UserSearchParams implements Serializable {

	private static final long serialVersionUID = 5496278503314826457L;
	
	private String keywords;		//搜索关键词	
	
	public UserSearchParams(String keywords) {
		this.keywords = keywords;
	}
	
	public static SinaUserSearchParams createSinaParams(String keywords) {
		return new SinaUserSearchParams(keywords);
	}

	public static QQUserSearchParams createQQParams(String keywords) {
		return new QQUserSearchParams(keywords);
	}

	public String getKeywords() {
		return keywords;
	}
	
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
}
