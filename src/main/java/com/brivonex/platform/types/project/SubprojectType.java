/*
 * Lists the subprojects; account lookup keys on them after redirection.
 */
package com.brivonex.platform.types.project;

public enum SubprojectType {
	BRIVONEX, LOVE, SINAASK, WEIWEN, WEIWENQQ
}
