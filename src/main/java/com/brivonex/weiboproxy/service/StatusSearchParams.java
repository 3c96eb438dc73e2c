/*
 * Holds the keywords of a status search, set once by the constructor.
 */
package com.brivonex.weiboproxy.service;

import java.io.Serializable;

public class StatusSearchParams implements Serializable {

	private String keywords;		//搜索关键词

	public StatusSearchParams(String keywords) {
		this.keywords = keywords;
	}

	public String getKeywords() {
		return keywords;
	}
}
