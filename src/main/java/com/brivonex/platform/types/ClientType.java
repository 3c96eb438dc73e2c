/*
 * Distinguishes the two client kinds, web and mobile.
 */
package com.brivonex.platform.types;

public enum ClientType {
	WEB, MOBILE
}
