/*
 * Serves client read and search requests by turning each into one call or page request on a
 * platform API path. Most methods take their token from token(null, type, project). getComments,
 * getUserMentions, getFansList and getListenedList instead send the access token the caller
 * passes, and the AccGroup overload of getComments resolves one from the group and delegates.
 * getCountry and getCities are aliases that both run the getProvinces query, and the NearByParams
 * overload of searchNearbyUser delegates with a fixed cuttype. The two search methods choose their
 * parameter set by the runtime class of the params object.
 */
package com.brivonex.weiboproxy.service;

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
import com.brivonex.weiboproxy.common.AccountsManagerImpl;
import com.sina.weibo4j.model.POI;
import redis.clients.jedis.JedisPooled;

import java.util.List;

/**
 * Client calls: those without an access token act with the registered accounts in turn.
 */
public class WeiboCollectionFacadeImpl extends WeiboServiceSupport implements WeiboCollectionFacade {

	/**
	 * Only forwards both collaborators to the superclass; no state is added here.
	 */
	public WeiboCollectionFacadeImpl(AccountsManagerImpl accounts, JedisPooled redis) {
		super(accounts, redis);
	}

	public Page<Comment> getComments(String weiboId, String accessToken, Page<Comment> page, WeiboType platformType,
			SubprojectType project) throws WeiboException {
		// The caller's accessToken goes straight to the request, without passing through
		// token(...).
		return weibo(platformType).page(Comment.class, "comments/show", accessToken, page, "id", weiboId);
	}

	public Page<Comment> getComments(String weiboId, String accessToken, Page<Comment> page, AccGroup group,
			WeiboType platformType, SubprojectType project) throws WeiboException {
		// A token resolved from the group takes the place of the accessToken argument, so both
		// overloads end in the same comments/show page request.
		return getComments(weiboId, token(group, platformType, project), page, platformType, project);
	}

	public Status getStatus(String id, WeiboType platformType, SubprojectType project) throws WeiboException {
		return weibo(platformType).call(Status.class, "statuses/show", token(null, platformType, project), "id", id);
	}

	public Page<POI> searchPOIs(String keyword, Page<POI> p, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Keyword search on place/pois/search; the overload below uses the same path with
		// coordinates and a range instead of a query.
		return weibo(platformType).page(POI.class, "place/pois/search", token(null, platformType, project), p, "q", keyword);
	}

	public Page<POI> searchPOIs(String longitude, String latitude, String range, Page<POI> p, WeiboType platformType,
			SubprojectType project) throws WeiboException {
		return weibo(platformType).page(POI.class, "place/pois/search", token(null, platformType, project), p,
				"long", longitude, "lat", latitude, "range", range);
	}

	/**
	 * pt is "longitude,latitude".
	 */
	public Page<LocationPOI> searchPOIsByLocation(String pt, String cod, String locName, Page<LocationPOI> p,
			WeiboType platformType, SubprojectType project) throws WeiboException {
		// Splitting "116.3,39.9" gives point[0] "116.3" sent as long and point[1] "39.9" sent as
		// lat. Spaces are not trimmed, so "116.3, 39.9" sends " 39.9". A pt without a comma leaves
		// one element, and reading point[1] throws ArrayIndexOutOfBoundsException.
		String[] point = pt.split(",");
		return weibo(platformType).page(LocationPOI.class, "place/pois/search", token(null, platformType, project), p,
				"long", point[0], "lat", point[1], "coordinate", cod, "q", locName);
	}

	public Page<String> searchNearbyUser(String longitude, String latitude, int range, int cuttype, Page<String> p,
			WeiboType platformType, SubprojectType project) throws WeiboException {
		// range and cuttype are ints, so they are always sent, unlike the nullable string
		// parameters elsewhere.
		return weibo(platformType).page(String.class, "place/nearby/users", token(null, platformType, project), p,
				"long", longitude, "lat", latitude, "range", range, "cuttype", cuttype);
	}

	public Page<String> searchNearbyUser(NearByParams nearParams, Page<String> p, WeiboType platformType,
			SubprojectType project) throws WeiboException {
		// Only longitude, latitude and range come from NearByParams; cuttype is fixed at 0.
		return searchNearbyUser(nearParams.getLongitude(), nearParams.getLatitude(), nearParams.getRange(), 0, p, platformType, project);
	}

	public Page<String> searchNearbyPublishers(String longitude, String latitude, Page<String> p,
			WeiboType platformType, SubprojectType project) throws WeiboException {
		// Same place/nearby/users path as searchNearbyUser, but with neither range nor cuttype
		// sent.
		return weibo(platformType).page(String.class, "place/nearby/users", token(null, platformType, project), p,
				"long", longitude, "lat", latitude);
	}

	public Page<Status> searchTopics(String keyword, Page<Status> page, WeiboType platformType, SubprojectType project) throws WeiboException {
		return weibo(platformType).page(Status.class, "search/topics", token(null, platformType, project), page, "q", keyword);
	}

	public List<Position> getCountry(WeiboType platformType, SubprojectType project) throws WeiboException {
		// Runs getProvinces with the empty code.
		return getProvinces("", platformType, project);
	}

	/**
	 * The places whose parent has the code; the countries have the empty code as parent.
	 */
	public List<Position> getProvinces(String countryCode, WeiboType platformType, SubprojectType project) throws WeiboException {
		// listOf(Position.class) is handed to call as the result type, so the response is mapped
		// to a List rather than a Page.
		return weibo(platformType).call(listOf(Position.class), "common/regions", token(null, platformType, project), "code", countryCode);
	}

	public List<Position> getCities(String provinceCode, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Same common/regions query as getProvinces; which level comes back depends only on the
		// code passed.
		return getProvinces(provinceCode, platformType, project);
	}

	/**
	 * Sina's params send their flags, gender and places too; other params the keywords alone.
	 */
	public Page<User> searchUsers(UserSearchParams userParams, Page<User> page, WeiboType platformType,
			SubprojectType project) throws WeiboException {
		// The token is resolved once, before the branch, and used by both request forms.
		String token = token(null, platformType, project);
		// Any params object that is not a SinaUserSearchParams, including a plain
		// UserSearchParams, sends keywords only. A null userParams also fails this instanceof test
		// and then throws NullPointerException at getKeywords.
		if (!(userParams instanceof SinaUserSearchParams)) {
			return weibo(platformType).page(User.class, "search/users", token, page, "q", userParams.getKeywords());
		}
		SinaUserSearchParams sina = (SinaUserSearchParams) userParams;
		// Each boolean flag becomes 1 or 0, so flags are always sent (snick comes from isSnike). A
		// null gender sends null, and otherwise its code is sent, so getCode is never called on
		// null.
		return weibo(platformType).page(User.class, "search/users", token, page, "q", sina.getKeywords(),
				"snick", sina.isSnike() ? 1 : 0, "sdomain", sina.isSdomain() ? 1 : 0, "sintro", sina.isSintro() ? 1 : 0,
				"stag", sina.isStag() ? 1 : 0, "gender", sina.getGender() == null ? null : sina.getGender().getCode(),
				"comorsch", sina.getComorsch(), "province", sina.getProvince(), "city", sina.getCity());
	}

	public Page<Status> searchStatuses(StatusSearchParams params, Page<Status> page, WeiboType platformType,
			SubprojectType project) throws WeiboException {
		// Resolved once and shared by both branches below.
		String token = token(null, platformType, project);
		// Same dispatch as searchUsers: only a SinaStatusSearchParams adds the filters, and a null
		// params throws NullPointerException at getKeywords.
		if (!(params instanceof SinaStatusSearchParams)) {
			return weibo(platformType).page(Status.class, "search/statuses", token, page, "q", params.getKeywords());
		}
		SinaStatusSearchParams sina = (SinaStatusSearchParams) params;
		// Filter values are sent as the getters return them; only istag is converted, to its code,
		// with null kept as null.
		return weibo(platformType).page(Status.class, "search/statuses", token, page, "q", sina.getKeywords(),
				"fuid", sina.getFuid(), "starttime", sina.getStarttime(), "endtime", sina.getEndtime(),
				"filter_ori", sina.getFilterOri(), "dup", sina.getDup(), "antispam", sina.getAntispam(),
				"istag", sina.getIsTag() == null ? null : sina.getIsTag().getCode());
	}

	public Page<Status> searchStatusesByPoi(String poiId, Page<Status> page, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Statuses are looked up by POI id on place/poi_timeline.
		return weibo(platformType).page(Status.class, "place/poi_timeline", token(null, platformType, project), page, "poiid", poiId);
	}

	public Page<Status> searchNearbyStatus(String longitude, String latitude, int range, Page<Status> p,
			WeiboType platformType, SubprojectType project) throws WeiboException {
		// Same coordinate-and-range parameters as searchNearbyUser, without cuttype, on
		// place/nearby_timeline.
		return weibo(platformType).page(Status.class, "place/nearby_timeline", token(null, platformType, project), p,
				"long", longitude, "lat", latitude, "range", range);
	}

	public Page<Status> getUserMentions(String uid, String accessToken, Page<Status> page, WeiboType platformType,
			SubprojectType project) throws WeiboException, AccessTokenExpireException {
		// Uses the caller's accessToken directly; AccessTokenExpireException is declared alongside
		// WeiboException.
		return weibo(platformType).page(Status.class, "statuses/mentions", accessToken, page, "uid", uid);
	}

	public Page<Status> getPublicWeibo(Page<Status> page, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Sends no parameters beyond the page.
		return weibo(platformType).page(Status.class, "statuses/public_timeline", token(null, platformType, project), page);
	}

	public Page<String> getFansList(String accessToken, Page<String> page, WeiboType platformType, SubprojectType project) throws WeiboException {
		// No uid is sent; the caller's accessToken is the only account-specific value in the
		// request.
		return weibo(platformType).page(String.class, "friendships/followers", accessToken, page);
	}

	public Page<String> getListenedList(String accessToken, Page<String> page, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Like getFansList, this request carries only the caller's token and the page.
		return weibo(platformType).page(String.class, "friendships/friends/ids", accessToken, page);
	}

	public Page<String> getTags(String uid, Page<String> p, WeiboType platformType, SubprojectType project) throws WeiboException {
		return weibo(platformType).page(String.class, "tags", token(null, platformType, project), p, "uid", uid);
	}

	public Page<User> getFriendsBilaterals(String uuid, WeiboType platformType, Page<User> p, SubprojectType project) throws WeiboException {
		// The uuid argument is sent as the uid parameter.
		return weibo(platformType).page(User.class, "friendships/friends/bilateral", token(null, platformType, project), p, "uid", uuid);
	}

	public List<School> searchSchool(String keyword, int schoolType, WeiboType platformType, SubprojectType project) throws WeiboException {
		// The int schoolType is sent as the type parameter together with the keyword, and the
		// response is mapped to a List.
		return weibo(platformType).call(listOf(School.class), "account/profile/school_list",
				token(null, platformType, project), "keyword", keyword, "type", schoolType);
	}
}
