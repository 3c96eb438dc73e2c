/*
 * Holds one entry of the Soso question list: the question, its category id, a status code and the
 * time as text; Gson reads catId from cat_id.
 */
package com.brivonex.soso.model;

import java.io.Serializable;

public class SosoQuestionInfoBase implements Serializable {
	private SosoQuestion question;
	private int catId;
	private int status;
	private String time;

	public SosoQuestion getQuestion() {
		return question;
	}

	public int getCatId() {
		return catId;
	}

	public int getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}
}
