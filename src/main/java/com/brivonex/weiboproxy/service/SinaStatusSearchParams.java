/*
 * Status-search parameters layered over the keywords in StatusSearchParams: an author uid, a time
 * window, a source filter, de-duplication, spam filtering and a tag-match mode. Optional criteria
 * (fuid, starttime, endtime) are nullable. The int flags default to 0, 1 and 1, and isTag defaults
 * to IsTag.NO, so a fresh instance carries only the keywords plus those defaults.
 */
package com.brivonex.weiboproxy.service;

public class SinaStatusSearchParams extends StatusSearchParams {
   
	
	/**
	 * Codes 0, 1 and 2 match the ordinals only because of the declaration order; read them through
	 * getCode so that reordering the constants cannot change them.
	 */
	public static enum IsTag {
		NO(0),
		FUZZY(1),
		PRECISE(2),
		;
		private int code;

		private IsTag(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}
	
	private static final long serialVersionUID = -6328969129560623272L;
	private String fuid = null;//要查询的微博作者 uid.
    /**
     * Boxed Long, so the value stays null until set, and unboxing it without a null check throws
     * NullPointerException; the same holds for endtime.
     */
    private Long starttime = null;//开始时间
    private Long endtime = null;//结束时间
    /**
     * Stored as given; the setters here do not check that filterOri, dup or antispam fall within
     * their documented values.
     */
    private int filterOri = 0;//筛选微博来源 筛选是否为原创微博。0：全部微博，1：原创微博，2：转发微博，默认为0
    private int dup = 1; 		//是否对结果去重，1：去重，0：不去重，默认为1。
    private int antispam = 1;	//是否根据微博内容与用户资料过滤特定的营销内容。1：过滤，0：不过滤。
    
    
	public int getDup() {
		return dup;
	}
	public void setDup(int dup) {
		this.dup = dup;
	}
	public int getAntispam() {
		return antispam;
	}
	public void setAntispam(int antispam) {
		this.antispam = antispam;
	}
	public int getFilterOri() {
		return filterOri;
	}
	public void setFilterOri(int filterOri) {
		this.filterOri = filterOri;
	}
	public SinaStatusSearchParams(String keywords) {
		super(keywords);
	}
	public String getFuid() {
		return fuid;
	}
	public void setFuid(String fuid) {
		this.fuid = fuid;
	}
	public Long getStarttime() {
		return starttime;
	}
	public void setStarttime(Long starttime) {
		this.starttime = starttime;
	}
	public Long getEndtime() {
		return endtime;
	}
	public void setEndtime(Long endtime) {
		this.endtime = endtime;
	}
	
	/**
	 * 筛选微博标签。0：（默认值）普通微博，不筛选公司名；1：筛选含公司名的微博；2：筛选淘金名含公司名的微博
	 */
	private IsTag isTag = IsTag.NO;
	
	public IsTag getIsTag() {
		return isTag;
	}
	public void setIsTag(IsTag isTag) {
		this.isTag = isTag;
	}
	
	
}
