/*
 * Keeps a rotating list of accounts for each weibo type and subproject, and picks the one a call
 * acts with. putAccounts stores a Switcher under a key built from the type and the redirected
 * subproject. chooseToken prefers an account from the caller's group and otherwise falls back to
 * that Switcher.
 */
package com.brivonex.weiboproxy.common;

import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.weibo4j.AccGroup;
import com.brivonex.weibo4j.model.AccessToken;
import com.brivonex.weibo4j.model.AccountBelong;
import com.brivonex.weibo4j.model.WeiboException;
import com.brivonex.weiboproxy.util.Switcher;
import com.brivonex.weiboproxy.util.WeiboUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accounts of each weibo type and (redirected) subproject, and the choice of one for a call.
 */
public class AccountsManagerImpl implements AccountsManager {
	/**
	 * Each key is the weibo type, a dot and WeiboUtil.redirectProject's result; a concurrent map
	 * lets puts and lookups run at the same time.
	 */
	private final Map<String, Switcher<AccountBelong>> switchers = new ConcurrentHashMap<>();

	public void putAccounts(WeiboType weiboType, SubprojectType subprojectType, List<AccountBelong> accountBelongs) {
		// The list is copied, so later changes to the caller's list do not reach the switcher, and
		// a second put for the same key replaces the first.
		switchers.put(weiboType + "." + WeiboUtil.redirectProject(weiboType, subprojectType), new Switcher<>(new ArrayList<>(accountBelongs)));
	}

	/**
	 * The group's first account of the weibo type; with none, the registered accounts in turn.
	 */
	public AccessToken chooseToken(WeiboType weiboType, AccGroup group, SubprojectType subprojectType) throws WeiboException {
		AccountBelong account = null;
		if (group != null && group.getAccounts() != null) {
			for (AccountBelong belong : group.getAccounts()) {
				// The account == null test keeps the first match, even though the loop carries on
				// through the rest.
				if (account == null && belong.getWeiboType() == weiboType) {
					account = belong;
				}
			}
		}
		// Built with the same key rule as putAccounts, so both must redirect the subproject alike.
		Switcher<AccountBelong> switcher = switchers.get(weiboType + "." + WeiboUtil.redirectProject(weiboType, subprojectType));
		// The switcher is consulted only when the group gave no match.
		if (account == null && switcher != null) {
			account = switcher.next();
		}
		// Reached when the group has no match and there is either no switcher or next gave null.
		if (account == null) {
			throw new WeiboException("no account of " + weiboType + " for " + subprojectType);
		}
		// Only the token and the uid are carried over, so the refresh token and the expiry stay
		// unset.
		return new AccessToken(account.getAccessToken(), account.getUid());
	}
}
