/*
 * Pairs each gender with the one-letter code that getCode returns.
 */
package com.brivonex.weibo4j;

public enum Gender {
	MALE("m"),
	FEMALE("f");

	private String code;

	Gender(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
