/*
 * Serializable parameter bean for an identity-certification application. It carries the partner
 * id, real name, credential type and number, mobile, vocation, application type, a yes/no flag,
 * partner homepage and email. It can be built empty and filled through setters, or filled in one
 * step by the ten-argument constructor, whose arguments must be passed in its exact positional
 * order. Getters and setters keep the fields' underscore names, so the bean properties are
 * credential_type and is_daren.
 */
package com.brivonex.weiboproxy.service;

import java.io.Serializable;

public class CertificationApplyParams implements Serializable {

	private static final long serialVersionUID = -1574159171040907990L;
	
	/**
	 * Leaves credential_type at 1, which the field comment lists as passport, and leaves type and
	 * is_daren at 0. All String fields stay null until set.
	 */
	public CertificationApplyParams(){
	}
	
	/**
	 * Field initializers run before this body, so every default is overwritten by the arguments.
	 * Arguments of the same type, such as type and is_daren, can be swapped without a compile
	 * error.
	 */
	public CertificationApplyParams(String partnerid,String realname,int credential_type,
			String credential_num,String mobile,String vocationid,int type,int is_daren,String parthomepage,
			String email){
		this.partnerid = partnerid;
		this.realname = realname;
		this.credential_type = credential_type;
		this.credential_num = credential_num;
		this.mobile = mobile;
		this.vocationid = vocationid;
		this.type = type;
		this.is_daren = is_daren;
		this.parthomepage = parthomepage;
		this.email = email;
	}
	
	//企业或组织的 ID
	String partnerid;
	//真实姓名
	String realname ;
	//证件类型 ;0 身份证;1 护照;2 港澳通行证;3 台湾通行证
	int credential_type = 1;
	//证件号
	String credential_num;
	//手机号
	String mobile ;
	//职业名称
	String vocationid ;
	//申请认证的类型
	//<1> 个人认证; <2> 推广及认证
	int type = 0;
	//是否是微博达人
	//<1> ；是， <2> ；否
	int is_daren = 0;
	//合作方主页
	String parthomepage;
	//电子邮箱
	String email;
	
	public String getPartnerid() {
		return partnerid;
	}
	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public int getCredential_type() {
		return credential_type;
	}
	public void setCredential_type(int credential_type) {
		this.credential_type = credential_type;
	}
	public String getCredential_num() {
		return credential_num;
	}
	public void setCredential_num(String credential_num) {
		this.credential_num = credential_num;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getVocationid() {
		return vocationid;
	}
	public void setVocationid(String vocationid) {
		this.vocationid = vocationid;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIs_daren() {
		return is_daren;
	}
	public void setIs_daren(int is_daren) {
		this.is_daren = is_daren;
	}
	public String getParthomepage() {
		return parthomepage;
	}
	public void setParthomepage(String parthomepage) {
		this.parthomepage = parthomepage;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
