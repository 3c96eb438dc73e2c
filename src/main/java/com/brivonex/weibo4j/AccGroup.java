package com.brivonex.weibo4j;

import com.brivonex.weibo4j.model.AccountBelong;

import java.io.Serializable;
import java.util.List;

/**
 * The weibo accounts of one user that a call may act with.
 */
public class AccGroup implements Serializable {
	private List<AccountBelong> accounts;

	public AccGroup(List<AccountBelong> accounts) {
		this.accounts = accounts;
	}

	public List<AccountBelong> getAccounts() {
		return accounts;
	}
}
