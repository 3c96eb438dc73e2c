/*
 * Turns each service method into one platform API request. Every method picks the client with
 * weibo(type), gets a token from token(group, type, subproject) and passes an API path plus
 * alternating name/value parameters to call, page or invoke. Plain reads pass a null group.
 * Posting, reposting, commenting, private messages, mentions, received comments and the generic
 * invoke pass the caller's AccGroup instead. isDomestic and urlShorten read one field out of an
 * untyped response rather than mapping it to a model class.
 */
package com.brivonex.weiboproxy.service;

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
import com.brivonex.weiboproxy.common.AccountsManagerImpl;
import com.sina.weibo4j.model.POI;
import redis.clients.jedis.JedisPooled;

import java.util.Base64;

/**
 * App calls: those with an AccGroup act with its accounts, the others with the registered ones.
 */
public class WeiboBigNodeServiceImpl extends WeiboServiceSupport implements IWeiboBigNodeService {

	/**
	 * Only forwards both collaborators to the superclass, which supplies the weibo, token and
	 * field helpers; this class adds no fields.
	 */
	public WeiboBigNodeServiceImpl(AccountsManagerImpl accounts, JedisPooled redis) {
		super(accounts, redis);
	}

	public User getUser(String id, WeiboType type, SubprojectType subproject) throws WeiboException {
		return weibo(type).call(User.class, "users/show", token(null, type, subproject), "uid", id);
	}

	public User getUserWithTag(String id, WeiboType type, SubprojectType subproject) throws WeiboException {
		// Same users/show request as getUser, differing only by the extra with_tag parameter set
		// to 1.
		return weibo(type).call(User.class, "users/show", token(null, type, subproject), "uid", id, "with_tag", 1);
	}

	public Page<String> getTags(String id, WeiboType type, SubprojectType subproject) throws WeiboException {
		// Passes null where the other page requests forward the caller's Page object.
		return weibo(type).page(String.class, "tags", token(null, type, subproject), null, "uid", id);
	}

	public PostResult post(String id, String text, ImageItem item, AccGroup appInfo, WeiboType weiboType,
			SubprojectType subprojectType) throws WeiboException {
		// The image bytes are sent Base64-encoded in the pic parameter; with no ImageItem the pic
		// value is null, so getContent is never reached on a null item.
		return weibo(weiboType).call(PostResult.class, "statuses/update", token(appInfo, weiboType, subprojectType),
				"status", text, "pic", item == null ? null : Base64.getEncoder().encodeToString(item.getContent()));
	}

	public PostResult repost(String id, String statusId, AccGroup appInfo, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		// The token comes from appInfo, so the repost is made as one of that group's accounts;
		// only the status id is sent, with no added text.
		return weibo(weiboType).call(PostResult.class, "statuses/repost", token(appInfo, weiboType, subprojectType), "id", statusId);
	}

	public Location ipToGeo(String ip, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		return weibo(weiboType).call(Location.class, "location/geo/ip_to_geo", token(null, weiboType, subprojectType), "ip", ip);
	}

	public Location addressToGeo(String address, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		return weibo(weiboType).call(Location.class, "location/geo/address_to_geo", token(null, weiboType, subprojectType), "address", address);
	}

	public Location geoToAddress(String latitude, String longitude, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		return weibo(weiboType).call(Location.class, "location/geo/geo_to_address",
				token(null, weiboType, subprojectType), "lat", latitude, "long", longitude);
	}

	public boolean isDomestic(String latitude, String longitude, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		// The response is read untyped and its result field converted with getAsBoolean, instead
		// of being mapped to a model class as in the Location methods.
		return field(weibo(weiboType).call("location/geo/is_domestic", token(null, weiboType, subprojectType),
				"lat", latitude, "long", longitude), "result").getAsBoolean();
	}

	public Location gpsToOffset(String latitude, String longitude, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		return weibo(weiboType).call(Location.class, "location/geo/gps_to_offset",
				token(null, weiboType, subprojectType), "lat", latitude, "long", longitude);
	}

	public Status getStatus(String statusId, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		return weibo(weiboType).call(Status.class, "statuses/show", token(null, weiboType, subprojectType), "id", statusId);
	}

	public String urlShorten(String url, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		// Returns only the url_short field of the untyped response as a string.
		return field(weibo(weiboType).call("short_url/shorten", token(null, weiboType, subprojectType), "url_long", url), "url_short").getAsString();
	}

	public CommentResult postComment(String statusId, String text, AccGroup appInfo, WeiboType weiboType,
			SubprojectType subprojectType) throws WeiboException {
		return weibo(weiboType).call(CommentResult.class, "comments/create", token(appInfo, weiboType, subprojectType),
				"id", statusId, "comment", text);
	}

	public PrivateResult postPrivate(String sUserIds, String userId, AccGroup accGroup, WeiboType weiboType,
			SubprojectType subproject) throws WeiboException {
		// Delegates with a null xsrfToken, so both overloads end in the same direct_messages/new
		// request.
		return postPrivate(sUserIds, userId, accGroup, weiboType, null, subproject);
	}

	/**
	 * Sends the second argument, as the facade's message, to sUserIds.
	 */
	public PrivateResult postPrivate(String sUserIds, String userId, AccGroup accGroup, WeiboType weiboType,
			String xsrfToken, SubprojectType subproject) throws WeiboException {
		// xsrf_token is sent as given, which is null when called through the shorter overload.
		return weibo(weiboType).call(PrivateResult.class, "direct_messages/new", token(accGroup, weiboType, subproject),
				"uid", sUserIds, "text", userId, "xsrf_token", xsrfToken);
	}

	public Page<Status> userTimeline(String id, Page<Status> page, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		return weibo(weiboType).page(Status.class, "statuses/user_timeline", token(null, weiboType, subprojectType), page, "uid", id);
	}

	public Comment[] getPrivateMessage(AccGroup accGroup, WeiboType weiboType, String userId, SubprojectType subproject) throws WeiboException {
		// Comment[].class makes call map the response to an array rather than a Page, so this
		// conversation is returned without paging.
		return weibo(weiboType).call(Comment[].class, "direct_messages/conversation", token(accGroup, weiboType, subproject), "uid", userId);
	}

	public Comment getComment(String id, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		return weibo(weiboType).call(Comment.class, "comments/show_one", token(null, weiboType, subprojectType), "cid", id);
	}

	public Page<Status> getMentions(String id, Page<Status> page, AccGroup appInfo, WeiboType weiboType,
			SubprojectType subprojectType) throws WeiboException {
		// Unlike userTimeline, the token comes from appInfo rather than from a null group.
		return weibo(weiboType).page(Status.class, "statuses/mentions", token(appInfo, weiboType, subprojectType), page, "uid", id);
	}

	public Page<Comment> getMyComments(String id, Page<Comment> page, AccGroup appInfo, WeiboType weiboType,
			SubprojectType subproject) throws WeiboException {
		// The received-comments page is read with a token from the caller's group, with the uid
		// sent as a parameter.
		return weibo(weiboType).page(Comment.class, "comments/to_me", token(appInfo, weiboType, subproject), page, "uid", id);
	}

	public POI getPOI(String poiId, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		return weibo(weiboType).call(POI.class, "place/pois/show", token(null, weiboType, subprojectType), "poiid", poiId);
	}

	public String allPowerfullInvoke(ApiParams params, AccGroup appInfo, WeiboType weiboType, SubprojectType subproject) throws WeiboException {
		// Method, URL and parameters all come from ApiParams unchanged; the raw response string is
		// returned unparsed.
		return weibo(weiboType).invoke(params.getMethod(), params.getUrl(), token(appInfo, weiboType, subproject), params.getParams());
	}
}
