/*
 * Names the weibo platforms; account lookup keys on these values.
 */
package com.brivonex.platform.types;

public enum WeiboType {
	SINA, QQ
}
