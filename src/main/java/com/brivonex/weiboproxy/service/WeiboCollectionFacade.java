/*
 * Declares the client-facing read operations: comments, statuses, POI and nearby searches, topic,
 * user and status searches, region lists, follower and followee lists, tags and schools. Each
 * method names a WeiboType and a SubprojectType, and every method that returns a Page also takes a
 * Page of the same element type. UserSearchParams and StatusSearchParams are not imported, so they
 * resolve from this same package.
 */
package com.brivonex.weiboproxy.service;

import com.sina.weibo4j.model.POI;
import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.weibo4j.AccGroup;
import com.brivonex.weibo4j.AccessTokenExpireException;
import com.brivonex.weibo4j.model.Comment;
import com.brivonex.weibo4j.model.LocationPOI;
import com.brivonex.weibo4j.model.NearByParams;
import com.brivonex.weibo4j.model.Page;
import com.brivonex.weibo4j.model.Position;
import com.brivonex.weibo4j.model.School;
import com.brivonex.weibo4j.model.Status;
import com.brivonex.weibo4j.model.User;
import com.brivonex.weibo4j.model.WeiboException;

import java.util.List;

/**
 * 客户端代理api接口
 */
public interface WeiboCollectionFacade {

	/* SINA_API */

	public Page<Comment> getComments(String weiboId, String accessToken, Page<Comment> page, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	/**
	 * Same as the previous getComments plus an AccGroup; calls that pass no group pick the shorter
	 * overload.
	 */
	public Page<Comment> getComments(String weiboId, String accessToken, Page<Comment> page, AccGroup group,
			WeiboType platformType, SubprojectType project) throws WeiboException;

	public Status getStatus(String id, WeiboType platformType, SubprojectType project) throws WeiboException;

	public Page<POI> searchPOIs(String keyword, Page<POI> p, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	/**
	 * The keyword overload and this coordinate overload differ by arity; range is a String here
	 * but an int in searchNearbyStatus.
	 */
	public Page<POI> searchPOIs(String longitude, String latitude, String range, Page<POI> p, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	/**
	 * 根据经纬度搜索附近的位置
	 * 
	 * @param pt
	 * @param cod
	 * @param locName
	 * @param p
	 * @return
	 * @throws WeiboException
	 */
	public Page<LocationPOI> searchPOIsByLocation(String pt, String cod, String locName, Page<LocationPOI> p,
			WeiboType platformType, SubprojectType project) throws WeiboException;

	/**
	 * Deprecated; the NearByParams overload that follows takes the search inputs as one object
	 * instead of separate coordinates, range and cuttype.
	 */
	@Deprecated
	public Page<String> searchNearbyUser(String longitude, String latitude, int range, int cuttype, Page<String> p,
			WeiboType platformType, SubprojectType project) throws WeiboException;

	public Page<String> searchNearbyUser(NearByParams nearParams, Page<String> p, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	public Page<String> searchNearbyPublishers(String longitude, String latitude, Page<String> p,
			WeiboType platformType, SubprojectType project) throws WeiboException;

	public Page<Status> searchTopics(String keyword, Page<Status> page, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	/**
	 * getCountry, getProvinces and getCities form a chain: the list of countries, then provinces
	 * for a country code, then cities for a province code.
	 */
	public List<Position> getCountry(WeiboType platformType, SubprojectType project) throws WeiboException;

	public List<Position> getProvinces(String countryCode, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	public List<Position> getCities(String provinceCode, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	public Page<User> searchUsers(UserSearchParams userParams, Page<User> page, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	public Page<Status> searchStatuses(StatusSearchParams params, Page<Status> page, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	public Page<Status> searchStatusesByPoi(String poiId, Page<Status> page, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	public Page<Status> searchNearbyStatus(String longitude, String latitude, int range, Page<Status> p,
			WeiboType platformType, SubprojectType project) throws WeiboException;

	/**
	 * The only method here that also declares AccessTokenExpireException, so callers must handle
	 * an expired token apart from WeiboException.
	 */
	public Page<Status> getUserMentions(String uid, String accessToken, Page<Status> page, WeiboType platformType,
			SubprojectType project) throws WeiboException, AccessTokenExpireException;

	public Page<Status> getPublicWeibo(Page<Status> page, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	public Page<String> getFansList(String accessToken, Page<String> page, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	public Page<String> getListenedList(String accessToken, Page<String> page, WeiboType platformType,
			SubprojectType project) throws WeiboException;

	public Page<String> getTags(String uid, Page<String> p, WeiboType platformType, SubprojectType project)
			throws WeiboException;

	/**
	 * Parameter order differs from its neighbours: platformType comes before the Page.
	 */
	public Page<User> getFriendsBilaterals(String uuid, WeiboType platformType, Page<User> p, SubprojectType project)
			throws WeiboException;

	/**
	 * 查学校
	 * @param keyword
	 * @param schoolType //1，中学，2，大学
	 * @param platformType
	 * @return
	 * @throws WeiboException
	 */
	public List<School> searchSchool(String keyword, int schoolType, WeiboType platformType, SubprojectType project)
			throws WeiboException;

}
