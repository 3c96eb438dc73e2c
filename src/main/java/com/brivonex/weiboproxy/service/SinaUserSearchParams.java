/*
 * User-search parameters that add to the keywords in UserSearchParams four scope switches (snike,
 * sdomain, sintro, stag), all true by default. They also add optional gender, comorsch, province
 * and city filters that stay null until set. Each field has a plain setter and getter with no
 * validation, and createSinaParams in UserSearchParams builds an instance from the keywords alone.
 */
package com.brivonex.weiboproxy.service;

import com.brivonex.weibo4j.Gender;

public class SinaUserSearchParams extends UserSearchParams {
	private boolean snike = true;
	private  boolean sdomain = true;
	private boolean sintro = true;

	/**
	 * 是否搜索用户标签。默认为搜索
	 */
	private boolean stag = true;
	private Gender gender = null;
	private String comorsch = null;
	private String province = null; // 搜索的省市所属省份。
	private String city = null; // 搜索的省市所属城市。
	private static final long serialVersionUID = -1792427369652867725L;

	public SinaUserSearchParams(String keywords) {
		super(keywords);
	}

	public void setSnike(boolean snike) {
		this.snike = snike;
	}

	public void setSdomain(boolean sdomain) {
		this.sdomain = sdomain;
	}

	public void setSintro(boolean sintro) {
		this.sintro = sintro;
	}

	/**
	 * Boxed overload: passing null throws NullPointerException when it is unboxed into the
	 * primitive field. A call with a boolean literal or primitive binds to the primitive overload
	 * below instead.
	 */
	public void setStag(Boolean stag) {
		this.stag = stag;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setComorsch(String comorsch) {
		this.comorsch = comorsch;
	}
	

	public boolean isStag() {
		return stag;
	}
	
	public void setStag(boolean stag) {
		this.stag = stag;
	}

	public boolean isSnike() {
		return snike;
	}

	public boolean isSdomain() {
		return sdomain;
	}

	public boolean isSintro() {
		return sintro;
	}

	public Gender getGender() {
		return gender;
	}

	public String getComorsch() {
		return comorsch;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
