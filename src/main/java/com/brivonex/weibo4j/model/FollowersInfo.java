/*
 * Holds follower ids, a next cursor kept as text and a total count; Gson reads next_cursor and
 * total_number.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;
import java.util.List;

public class FollowersInfo implements Serializable {
	private List<String> ids;
	private String nextCursor;
	private int totalNumber;

	public List<String> getIds() {
		return ids;
	}

	public String getNextCursor() {
		return nextCursor;
	}

	public int getTotalNumber() {
		return totalNumber;
	}
}
