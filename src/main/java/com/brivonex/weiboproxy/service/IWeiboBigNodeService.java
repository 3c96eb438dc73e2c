package com.brivonex.weiboproxy.service;

import com.sina.weibo4j.model.POI;
import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.weibo4j.AccGroup;
import com.brivonex.weibo4j.ApiParams;
import com.brivonex.weibo4j.http.ImageItem;
import com.brivonex.weibo4j.model.Comment;
import com.brivonex.weibo4j.model.CommentResult;
import com.brivonex.weibo4j.model.Location;
import com.brivonex.weibo4j.model.Page;
import com.brivonex.weibo4j.model.PostResult;
import com.brivonex.weibo4j.model.PrivateResult;
import com.brivonex.weibo4j.model.Status;
import com.brivonex.weibo4j.model.User;
import com.brivonex.weibo4j.model.WeiboException;

/**
 * Every method takes a WeiboType and a SubprojectType and may throw WeiboException, so callers
 * must handle failure on every call. Methods that take an AccGroup act with the caller's accounts;
 * the others take only ids or addresses. postPrivate has two overloads, and the six-argument form
 * adds an xsrfToken that may be null. allPowerfullInvoke returns the raw JSON string rather than a
 * model object, so callers parse it themselves. The coordinate methods take latitude and longitude
 * as strings, so callers must format the numbers before passing them.
 */
public interface IWeiboBigNodeService {
	/**
	 * getUser and getUserWithTag have the same signature, so only the method name chooses which
	 * variant is called.
	 */
	User getUser(String id, WeiboType type, SubprojectType subproject) throws WeiboException;

	User getUserWithTag(String id, WeiboType type, SubprojectType subproject) throws WeiboException;

	/**
	 * Tags come back as a Page of plain strings, not as model objects.
	 */
	Page<String> getTags(String id, WeiboType type, SubprojectType subproject) throws WeiboException;

	/**
	 * 发微博
	 * 
	 * @param id
	 * @param text 微博内容
	 * @param item 附带的图片，可为空
	 * @param appInfo
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	PostResult post(String id, String text, ImageItem item, AccGroup appInfo, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 转发，当前用户所具有的微博的转发权限。
	 * 
     * @param id
	 * @param statusId
	 *            微博id
	 * @param appInfo
	 *            当前用户所有的微博帐号
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	PostResult repost(String id, String statusId, AccGroup appInfo, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * ip转地址
	 * @param ip
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	Location ipToGeo(String ip, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 地址解析成经纬度。
	 * @param address 格式为：城市 地址
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	Location addressToGeo(String address, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * GPS坐标解析成地址。
	 * 
	 * @param latitude
	 * @param longitude
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	Location geoToAddress(String latitude, String longitude, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 是不是在中国
	 * @param latitude
	 * @param longitude
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	boolean isDomestic(String latitude, String longitude, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 把GPS坐标转换成瓦片坐标
	 * @param latitude
	 * @param longitude
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	Location gpsToOffset(String latitude, String longitude, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 获取一条微博
	 * @param statusId
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	Status getStatus(String statusId, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * Both the input URL and the result are plain strings, with no URL type or validation in the
	 * signature.
	 */
	String urlShorten(String url, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 发送评论。当前用户所具有的评论的权限。
	 * 
	 * @param statusId 评论的微博id
	 * @param text
	 * @param appInfo  当前用户所有的微博帐号
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	CommentResult postComment(String statusId, String text, AccGroup appInfo, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 回复私信。
	 * @param sUserIds
	 * @param userId
	 * @param accGroup
	 * @param weiboType
	 * @param subproject
	 * @return
	 * @throws WeiboException
	 */
	PrivateResult postPrivate(String sUserIds, String userId, AccGroup accGroup, WeiboType weiboType, SubprojectType subproject) throws WeiboException;

	/**
	 * 回复私信。
	 * @param sUserIds 帐号。
	 * @param userId
	 * @param accGroup 微博帐号
	 * @param weiboType
	 * @param xsrfToken 可为空。
	 * @param subproject
	 * @return
	 * @throws WeiboException
	 */
	PrivateResult postPrivate(String sUserIds, String userId, AccGroup accGroup, WeiboType weiboType, String xsrfToken, SubprojectType subproject) throws WeiboException;

	/**
	 * 获取某个用户的最新发表的微博列表。
	 * 
	 * @param id
	 *            微博用户ID。
	 * @param page
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	Page<Status> userTimeline(String id, Page<Status> page, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 查询私信。
	 * @param accGroup 新浪微博帐组对象
	 * @param weiboType
	 * @param userId 微博用户id。
	 * @param subproject
	 * @return
	 * @throws WeiboException
	 */
	Comment[] getPrivateMessage(AccGroup accGroup, WeiboType weiboType, String userId, SubprojectType subproject) throws WeiboException;

	/**
	 * 获取一条评论内容。
	 * @param id
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	Comment getComment(String id, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 提及时间线，当前用户所具有的微博的mentions权限。
	 * 
	 * @param id
	 *            微博用户id。
	 * @param page
	 * @param appInfo
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	Page<Status> getMentions(String id, Page<Status> page, AccGroup appInfo, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 从应用上查询自己收到的评论，当前用户所具有的微博的comment权限。
	 * 
	 * @param id
	 *            微博用户id。
	 * @param page
	 * @param appInfo
	 * @param weiboType
	 * @param subproject
	 * @return
	 * @throws WeiboException
	 */
	Page<Comment> getMyComments(String id, Page<Comment> page, AccGroup appInfo, WeiboType weiboType, SubprojectType subproject) throws WeiboException;

	/**
	 * POI comes from com.sina.weibo4j, not from the com.brivonex.weibo4j model used by every other
	 * method in this interface. Do not mix the two types.
	 */
	POI getPOI(String poiId, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 执行任意一个方法调用，返回JSON String
	 * @param params 包含了API调用所需要的所有信息：请求方法、URL、参数
	 * @param appInfo 帐号组
	 * @param weiboType
	 * @param subproject 项目类型
	 * @return
	 * @throws WeiboException
	 */
	String allPowerfullInvoke(ApiParams params, AccGroup appInfo, WeiboType weiboType, SubprojectType subproject) throws WeiboException;
}
