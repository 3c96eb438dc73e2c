/*
 * Holds a Baidu reply that Gson fills in: an error number, its message and an untyped payload.
 */
package com.brivonex.baidu.model;

import java.io.Serializable;

public class BaiduBaseData implements Serializable {
	private int errno;
	private String errmsg;
	private Object data;

	public int getErrno() {
		return errno;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public Object getData() {
		return data;
	}
}
