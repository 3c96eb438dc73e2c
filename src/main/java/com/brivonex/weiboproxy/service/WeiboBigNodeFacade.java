/*
 * Declares the proxy's Weibo operations: user and tag lookup, posting and reposting, comments and
 * private messages, geo and address conversion, URL shortening, token choice, POI lookup,
 * certification and account upkeep. Every method takes a SubprojectType, and all but two also take
 * a WeiboType, so each call names both its platform and its project. Calls that act for an account
 * group take an AccGroup, and most paged reads take a Page and return a Page of the same element
 * type. Every method except the list-returning getComment declares WeiboException.
 */
package com.brivonex.weiboproxy.service;

import com.sina.weibo4j.model.POI;
import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.weibo4j.AccGroup;
import com.brivonex.weibo4j.ApiParams;
import com.brivonex.weibo4j.http.ImageItem;
import com.brivonex.weibo4j.model.AccessToken;
import com.brivonex.weibo4j.model.Comment;
import com.brivonex.weibo4j.model.CommentResult;
import com.brivonex.weibo4j.model.Location;
import com.brivonex.weibo4j.model.MessageInfo;
import com.brivonex.weibo4j.model.Page;
import com.brivonex.weibo4j.model.PostResult;
import com.brivonex.weibo4j.model.PrivateMessageInfo;
import com.brivonex.weibo4j.model.PrivateResult;
import com.brivonex.weibo4j.model.Status;
import com.brivonex.weibo4j.model.User;
import com.brivonex.weibo4j.model.UserCount;
import com.brivonex.weibo4j.model.UserWeiboInfo;
import com.brivonex.weibo4j.model.WeiboException;

import java.util.List;

/**
 * 接口访问代理
 */
public interface WeiboBigNodeFacade {
	/**
	 * Looks a user up by access name, while getUserByWeibo below takes a weibo id with the same
	 * platform and project arguments.
	 */
	public User getUser(String accessName, WeiboType platformType, SubprojectType project) throws WeiboException;

	public User getUserByWeibo(String weiboId, WeiboType platformType, SubprojectType project) throws WeiboException;

	/**
	 * Deprecated with no replacement named; getTags below takes the same three arguments and
	 * returns the tags as a Page of strings.
	 */
	@Deprecated
	public User getUserByWeiboWithTag(String weiboId, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	public Page<String> getTags(String weiboId, WeiboType platformType, SubprojectType project) throws WeiboException;

	/**
	 * @deprecated use {@link #getUserByWeiboNameFull}
	 */
	@Deprecated
	public User getUserByWeiboName(String weiboName, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	/**
	 * @deprecated use {@link #getUserByWeiboNameFull}
	 */
	@Deprecated
	public User getUserByWeiboName(String weiboName, AccGroup group, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	/**
	 * Return full result with origin json data
	 * 
	 * @param weiboName
	 * @return
	 * @throws WeiboException
	 */
	public String getUserByWeiboNameFull(String weiboName, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	/**
	 * 发布微博
	 * 
	 * @param accessToken
	 * @param text
	 * @return
	 * @throws WeiboException
	 */
	public PostResult post(String accessToken, String text, ImageItem item, AccGroup group, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	/**
	 * Unlike post, repost takes no access token; besides the id and the status text it gets only
	 * the group, platform and project.
	 */
	public PostResult repost(String id, String status, AccGroup group, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	/**
	 * 根据IP地址获取GEO信息
	 * 
	 * @param ip
	 * @return
	 * @throws WeiboException
	 */
	public Location ipToGeo(String ip, WeiboType platformType, SubprojectType project) throws WeiboException;

	/**
	 * 根据地址获取GEO信息
	 * 
	 * @param address
	 * @return
	 * @throws WeiboException
	 */
	public Location addressToGeo(String address, WeiboType platformType, SubprojectType project) throws WeiboException;

	/**
	 * 根据GEO信息获取地址
	 * 
	 * @param longitude
	 * @param latitude
	 * @return
	 * @throws WeiboException
	 */
	public Location geoToAddress(String longitude, String latitude, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	/**
	 * 判断坐标点是否位于国内
	 * 
	 * @param longitude
	 * @param latitude
	 * @return
	 * @throws WeiboException
	 */
	public boolean isDomestic(String longitude, String latitude, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	/**
	 * GPS坐标转偏移坐标
	 * 
	 * @param longitude
	 * @param latitude
	 * @return
	 * @throws WeiboException
	 */
	public Location gpsToOffset(String longitude, String latitude, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	/**
	 * 获取微博
	 * 
	 * @param statusId
	 * @return
	 * @throws WeiboException
	 */
	public Status getStatus(String statusId, WeiboType platformType, SubprojectType project) throws WeiboException;

	/**
	 * 短URL
	 * 
	 * @param url
	 * @return
	 * @throws WeiboException
	 */
	public String urlShorten(String url, WeiboType platformType, SubprojectType project) throws WeiboException;

	/**
	 * 调用和权限无关的，性能好的方法
	 */
	public String allPowerfullInvoke(ApiParams params, AccGroup group, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	/**
	 * 分享微徽章
	 * 
	 * @return
	 */
	public boolean postBadge(String id, AccGroup group, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	/**
	 * Returns a CommentResult rather than the PostResult that post and repost return.
	 */
	public CommentResult postComment(String id, String comment, AccGroup group, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	/**
	 * The two postPrivate overloads differ by arity: this one takes the target id and message text
	 * before the group, while the six-argument form below adds an access string and moves the
	 * message after platformType.
	 */
	public PrivateResult postPrivate(String id, String message, AccGroup group, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	public PrivateResult postPrivate(String uid, String access, AccGroup group, WeiboType platformType, String msg,
			SubprojectType project) throws WeiboException;

	/**
	 * Returns a plain array of Comment selected by message id, not a Page.
	 */
	public Comment[] getPrivateMessage(AccGroup group, WeiboType platformType, String msgId, SubprojectType project)
			throws WeiboException;

	/**
	 * Fetches one comment by its id; the overload further down takes a weibo id and returns a List
	 * instead.
	 */
	public Comment getComment(String commentId, WeiboType platformType, SubprojectType project) throws WeiboException;

	/**
	 * The Page passed in describes the request, and a Page of the same element type comes back.
	 */
	public Page<Status> getMentions(String accessToken, Page<Status> page, AccGroup group, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	public Page<Comment> getShowComments(String weiboId, String accessToken, Page<Comment> page, AccGroup group,
			WeiboType platformType, SubprojectType project) throws WeiboException;

	/**
	 * Takes no AccGroup, unlike getMentions and getShowComments, so only the access token,
	 * platform and project are passed.
	 */
	public Page<Status> userTimeline(String accessToken, Page<Status> page, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	public Page<Comment> getMyComments(String uuid, Page<Comment> p, AccGroup group, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	/**
	 * Parameter order differs here: platformType comes before group, the reverse of most methods
	 * in this interface.
	 */
	public AccessToken chooseToken(WeiboType platformType, AccGroup group, SubprojectType project)
			throws WeiboException;

	/**
	 * POI comes from the com.sina.weibo4j.model package, while the other result types come from
	 * com.brivonex.weibo4j.model.
	 */
	public POI getPOI(String poiId, WeiboType platformType, SubprojectType project) throws WeiboException;

    /**
     * Returns nothing, so a failure reaches the caller only as an exception.
     */
    public void activeMember(String weiboName, String appKey, WeiboType
            platformType, SubprojectType project) throws WeiboException;

    /**
     * The uids arrive as one String rather than a list, while the result is a List of UserCount;
     * getUserOrWbCountByIds at the end returns a single UserCount for one uid.
     */
    public List<UserCount> getUserCountByIds(String uids, WeiboType
            platformType, SubprojectType project) throws WeiboException;

    /**
     * age and sex are primitive ints and so cannot be null, unlike every other field of the
     * request, each of which is a String.
     */
    public MessageInfo applyCertification(String type, String uid , String name, String verify, String phone, String contacts ,
            int age, int sex, String company , String address, AccGroup group, WeiboType
            platformType, SubprojectType project) throws WeiboException;

    public MessageInfo cancelCertification(String type , String uid ,String target,  AccGroup group, WeiboType
            platformType, SubprojectType project) throws WeiboException;

    /**
     * recipientId is a boxed Long, so the type allows null, while every other identifier in this
     * signature is a String.
     */
    public PrivateMessageInfo privateMessage(String type , Long recipientId, String uid ,
        String about, String nickname , AccGroup group, WeiboType
            platformType, SubprojectType project) throws WeiboException;

    /**
     * Returns a boxed Boolean, which the type allows to be null, unlike the primitive boolean of
     * isDomestic and postBadge.
     */
    public Boolean destroyWeibo(String uid, AccGroup group, WeiboType
            platformType, SubprojectType project) throws WeiboException;

    /**
     * Paging here is a plain int page number rather than a Page object.
     */
    public List<UserWeiboInfo> getUserAllWeibo(String uid, int page, AccGroup group, WeiboType
            platformType, SubprojectType project) throws WeiboException;

    /**
     * Takes neither AccGroup nor WeiboType, only the weibo id, an access token and the project.
     */
    void saveCommentsByWeiboId(String id, String accessToken,
        SubprojectType project) throws WeiboException;

    /**
     * Declares no checked exception, so callers need not handle WeiboException here, and it takes
     * no WeiboType.
     */
    List<Comment> getComment(String weiboId, SubprojectType project);
    
    public UserCount getUserOrWbCountByIds(String uid, AccGroup group, WeiboType platformType, SubprojectType project) throws WeiboException;
}
