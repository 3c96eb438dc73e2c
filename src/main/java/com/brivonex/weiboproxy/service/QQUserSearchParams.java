/*
 * UserSearchParams variant that adds nothing beyond the keywords passed to its constructor.
 */
package com.brivonex.weiboproxy.service;

public class QQUserSearchParams extends UserSearchParams {
	private static final long serialVersionUID = 2437608106284477374L;

	public QQUserSearchParams(String keywords) {
		super(keywords);
	}

}
