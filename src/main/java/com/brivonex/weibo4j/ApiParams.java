package com.brivonex.weibo4j;

import java.io.Serializable;
import java.util.Map;

/**
 * A platform call: its HTTP method, its path and its parameters.
 */
public class ApiParams implements Serializable {
	private String method;
	private String url;
	private Map<String, String> params;

	public ApiParams(String method, String url, Map<String, String> params) {
		this.method = method;
		this.url = url;
		this.params = params;
	}

	public String getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
