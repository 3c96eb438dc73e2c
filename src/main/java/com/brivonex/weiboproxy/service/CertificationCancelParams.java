/*
 * Serializable bean holding the uid, partner id and reason for cancelling a certification. It is
 * built empty or with all three values in uid, partnerid, reason order. The fields are
 * package-private, so same-package code can read them without the getters.
 */
package com.brivonex.weiboproxy.service;

import java.io.Serializable;

public class CertificationCancelParams implements Serializable{

	private static final long serialVersionUID = 7078121335117249069L;
	
	public CertificationCancelParams(){
	}
	
	public CertificationCancelParams(String uid,String partnerid,String reason){
		this.uid = uid;
		this.partnerid = partnerid;
		this.reason = reason;
	}
	
	String uid ;
	String partnerid ;
	String reason ;
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getPartnerid() {
		return partnerid;
	}
	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	
}
