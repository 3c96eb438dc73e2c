/*
 * Checked exception for a failed login: the two-argument constructor keeps the Account and the
 * cause under the fixed message "login error", while the message-only constructor leaves
 * getAccount returning null.
 */
package com.brivonex.weiboproxy.service;

import com.brivonex.weibo4j.model.Account;

public class WeiboLoginException extends Exception {

    private static final long serialVersionUID = 8929902125309594418L;

    private Account account;

    public WeiboLoginException(Account account, Throwable e){
        super("login error", e);
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    public WeiboLoginException(String message) {
        super(message);
    }
}
