/*
 * Single-method contract for registering a list of AccountBelong accounts under one weibo type and
 * subproject type pair.
 */
package com.brivonex.weiboproxy.common;

import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.weibo4j.model.AccountBelong;

import java.util.List;

public interface AccountsManager {
	/**
	 * 添加帐号
	 * 
	 * @param weiboType
	 * @param subprojectType
	 * @param accountBelongs 帐号列表。
	 */
	void putAccounts(WeiboType weiboType, SubprojectType subprojectType, List<AccountBelong> accountBelongs);
}
