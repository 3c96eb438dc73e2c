package com.brivonex.weibo4j.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page asked for by its number and size; the reply holds its items and the total.
 */
public class Page<T> implements Serializable {
	private int page;
	private int count;
	private int total;
	private List<T> list;

	public Page(int page, int count) {
		this.page = page;
		this.count = count;
	}

	public int getPage() {
		return page;
	}

	public int getCount() {
		return count;
	}

	public int getTotal() {
		return total;
	}

	public List<T> getList() {
		return list;
	}
}
