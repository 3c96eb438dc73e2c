/*
 * Holds an image's name and bytes for a post; the array is stored as given, not copied.
 */
package com.brivonex.weibo4j.http;

import java.io.Serializable;

public class ImageItem implements Serializable {
	private String name;
	private byte[] content;

	public ImageItem(String name, byte[] content) {
		this.name = name;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public byte[] getContent() {
		return content;
	}
}
