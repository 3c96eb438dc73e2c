/*
 * Names the two mobile platforms, Android and iPhone.
 */
package com.brivonex.platform.types;

public enum MobileType {
	ANDROID, IPHONE
}
