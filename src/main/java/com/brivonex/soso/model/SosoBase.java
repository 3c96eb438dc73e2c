/*
 * Holds an id and content pair read from a Soso reply.
 */
package com.brivonex.soso.model;

import java.io.Serializable;

public class SosoBase implements Serializable {
	private String id;
	private String content;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}
}
