/*
 * Serializable pair of flags describing the relationship between two users, following and
 * followedBy, both false until set. The boolean getters use the get prefix rather than is.
 * toString renders both flags, for example CheckResult [following=true, followedBy=false].
 */
package com.brivonex.weiboproxy.service;

import java.io.Serializable;

public class CheckResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean following;
	private boolean followedBy;
	
	public boolean getFollowing() {
		return following;
	}
	public void setFollowing(boolean following) {
		this.following = following;
	}
	public boolean getFollowedBy() {
		return followedBy;
	}
	public void setFollowedBy(boolean followedBy) {
		this.followedBy = followedBy;
	}
	@Override
	public String toString() {
		return "CheckResult [following=" + following + ", followedBy="
				+ followedBy + "]";
	}
	
}
