/*
 * Holds a school name and a year, set once by the constructor, since there are no setters.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class Education implements Serializable {
	private String school;
	private int year;

	public Education(String school, int year) {
		this.school = school;
		this.year = year;
	}

	public String getSchool() {
		return school;
	}

	public int getYear() {
		return year;
	}
}
