/*
 * Holds one user's follower, friend and status counts as longs, as users/counts returns them in a
 * list.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class UserCount implements Serializable {
	private String id;
	private long followersCount;
	private long friendsCount;
	private long statusesCount;

	public String getId() {
		return id;
	}

	public long getFollowersCount() {
		return followersCount;
	}

	public long getFriendsCount() {
		return friendsCount;
	}

	public long getStatusesCount() {
		return statusesCount;
	}
}
