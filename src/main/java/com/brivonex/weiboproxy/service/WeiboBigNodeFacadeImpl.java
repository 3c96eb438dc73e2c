/*
 * Serves the facade interface by passing a call straight to the big-node service or by calling the
 * platform through the client that weibo(platformType) gives. Direct calls take their token from
 * token(group, platformType, project) or use an access token the caller passes, then post the
 * listed fields. The geo methods take longitude first and swap it when they delegate. A status's
 * comments can be cached in Redis as JSON under a key of subproject and status id and read back
 * without calling the platform.
 */
package com.brivonex.weiboproxy.service;

import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.weibo4j.AccGroup;
import com.brivonex.weibo4j.ApiParams;
import com.brivonex.weibo4j.Weibo;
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
import com.brivonex.weiboproxy.common.AccountsManagerImpl;
import com.sina.weibo4j.model.POI;
import redis.clients.jedis.JedisPooled;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls the IWeiboBigNodeService where a method means the same (longitude first here), else the platform.
 */
public class WeiboBigNodeFacadeImpl extends WeiboServiceSupport implements WeiboBigNodeFacade {
	/**
	 * The big-node service most methods delegate to; Main passes the same instance that it
	 * publishes.
	 */
	private final IWeiboBigNodeService service;

	public WeiboBigNodeFacadeImpl(AccountsManagerImpl accounts, JedisPooled redis, IWeiboBigNodeService service) {
		// accounts and redis go to the support class, where the direct calls, the cache and
		// chooseToken reach them.
		super(accounts, redis);
		this.service = service;
	}

	public User getUser(String accessName, WeiboType platformType, SubprojectType project) throws WeiboException {
		// The facade adds nothing here; the call and its errors come straight from the service.
		return service.getUser(accessName, platformType, project);
	}

	public User getUserByWeibo(String weiboId, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Passes the weibo id where the service's getUser takes its first argument.
		return service.getUser(weiboId, platformType, project);
	}

	public User getUserByWeiboWithTag(String weiboId, WeiboType platformType, SubprojectType project) throws WeiboException {
		// The service's variant that also brings the user's tags.
		return service.getUserWithTag(weiboId, platformType, project);
	}

	public Page<String> getTags(String weiboId, WeiboType platformType, SubprojectType project) throws WeiboException {
		return service.getTags(weiboId, platformType, project);
	}

	public User getUserByWeiboName(String weiboName, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Delegates with a null group, so the group plays no part in choosing the token.
		return getUserByWeiboName(weiboName, null, platformType, project);
	}

	public User getUserByWeiboName(String weiboName, AccGroup group, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Looks the user up by the screen_name field and parses the reply as User.
		return weibo(platformType).call(User.class, "users/show", token(group, platformType, project), "screen_name", weiboName);
	}

	public String getUserByWeiboNameFull(String weiboName, WeiboType platformType, SubprojectType project) throws WeiboException {
		// The same lookup with no group, but it returns the raw JSON text, which keeps fields that
		// User does not hold.
		return weibo(platformType).call("users/show", token(null, platformType, project), "screen_name", weiboName);
	}

	public PostResult post(String accessToken, String text, ImageItem item, AccGroup group, WeiboType platformType,
			SubprojectType project) throws WeiboException {
		// The image, the token and the group go to the service unchanged.
		return service.post(accessToken, text, item, group, platformType, project);
	}

	public PostResult repost(String id, String status, AccGroup group, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Posts the status id and the new text to statuses/repost and parses the reply as
		// PostResult.
		return weibo(platformType).call(PostResult.class, "statuses/repost", token(group, platformType, project), "id", id, "status", status);
	}

	public Location ipToGeo(String ip, WeiboType platformType, SubprojectType project) throws WeiboException {
		return service.ipToGeo(ip, platformType, project);
	}

	public Location addressToGeo(String address, WeiboType platformType, SubprojectType project) throws WeiboException {
		return service.addressToGeo(address, platformType, project);
	}

	public Location geoToAddress(String longitude, String latitude, WeiboType platformType, SubprojectType project) throws WeiboException {
		// The service takes latitude first, so the two are swapped here; passing them in the
		// facade's order would look up the wrong point.
		return service.geoToAddress(latitude, longitude, platformType, project);
	}

	public boolean isDomestic(String longitude, String latitude, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Swapped to latitude first, as in geoToAddress.
		return service.isDomestic(latitude, longitude, platformType, project);
	}

	public Location gpsToOffset(String longitude, String latitude, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Swapped to latitude first, as in geoToAddress.
		return service.gpsToOffset(latitude, longitude, platformType, project);
	}

	public Status getStatus(String statusId, WeiboType platformType, SubprojectType project) throws WeiboException {
		return service.getStatus(statusId, platformType, project);
	}

	public String urlShorten(String url, WeiboType platformType, SubprojectType project) throws WeiboException {
		return service.urlShorten(url, platformType, project);
	}

	public String allPowerfullInvoke(ApiParams params, AccGroup group, WeiboType platformType, SubprojectType project) throws WeiboException {
		// The generic call passes through unchanged, with its method, path and fields.
		return service.allPowerfullInvoke(params, group, platformType, project);
	}

	public boolean postBadge(String id, AccGroup group, WeiboType platformType, SubprojectType project) throws WeiboException {
		// The reply text goes to field, and its result member is read as a boolean.
		return field(weibo(platformType).call("proxy/badge/issue", token(group, platformType, project), "badge_id", id), "result").getAsBoolean();
	}

	public CommentResult postComment(String id, String comment, AccGroup group, WeiboType platformType,
			SubprojectType project) throws WeiboException {
		return service.postComment(id, comment, group, platformType, project);
	}

	public PrivateResult postPrivate(String id, String message, AccGroup group, WeiboType platformType,
			SubprojectType project) throws WeiboException {
		// The five-argument form delegates to the service; the overload below calls the platform
		// itself.
		return service.postPrivate(id, message, group, platformType, project);
	}

	public PrivateResult postPrivate(String uid, String access, AccGroup group, WeiboType platformType, String msg,
			SubprojectType project) throws WeiboException {
		// The token is the access argument as given rather than one chosen by token().
		return weibo(platformType).call(PrivateResult.class, "direct_messages/new", access, "uid", uid, "text", msg);
	}

	public Comment[] getPrivateMessage(AccGroup group, WeiboType platformType, String msgId, SubprojectType project) throws WeiboException {
		return service.getPrivateMessage(group, platformType, msgId, project);
	}

	/**
	 * This overload asks the service, while the two-argument getComment reads the Redis cache.
	 */
	public Comment getComment(String commentId, WeiboType platformType, SubprojectType project) throws WeiboException {
		return service.getComment(commentId, platformType, project);
	}

	public Page<Status> getMentions(String accessToken, Page<Status> page, AccGroup group, WeiboType platformType,
			SubprojectType project) throws WeiboException {
		// The caller's token is used as given, and a null page leaves page and count out of the
		// form.
		return weibo(platformType).page(Status.class, "statuses/mentions", accessToken, page);
	}

	public Page<Comment> getShowComments(String weiboId, String accessToken, Page<Comment> page, AccGroup group,
			WeiboType platformType, SubprojectType project) throws WeiboException {
		// The id field goes ahead of page and count in the form.
		return weibo(platformType).page(Comment.class, "comments/show", accessToken, page, "id", weiboId);
	}

	public Page<Status> userTimeline(String accessToken, Page<Status> page, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Like getMentions but on the user_timeline path, again with the caller's own token.
		return weibo(platformType).page(Status.class, "statuses/user_timeline", accessToken, page);
	}

	public Page<Comment> getMyComments(String uuid, Page<Comment> p, AccGroup group, WeiboType platformType,
			SubprojectType project) throws WeiboException {
		// Paging is left to the service; uuid and the page pass through.
		return service.getMyComments(uuid, p, group, platformType, project);
	}

	public AccessToken chooseToken(WeiboType platformType, AccGroup group, SubprojectType project) throws WeiboException {
		// Goes to the account manager directly and returns the whole AccessToken rather than only
		// its token text.
		return accounts.chooseToken(platformType, group, project);
	}

	public POI getPOI(String poiId, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Returns the service's POI type, not LocationPOI.
		return service.getPOI(poiId, platformType, project);
	}

	public void activeMember(String weiboName, String appKey, WeiboType platformType, SubprojectType project) throws WeiboException {
		// The reply is read and dropped, so only an error status reaches the caller, as
		// WeiboException.
		weibo(platformType).call("account/active_member", token(null, platformType, project), "screen_name", weiboName, "appkey", appKey);
	}

	public List<UserCount> getUserCountByIds(String uids, WeiboType platformType, SubprojectType project) throws WeiboException {
		// uids is sent as a single text field, as given, and the reply is parsed as a list of
		// UserCount.
		return weibo(platformType).call(listOf(UserCount.class), "users/counts", token(null, platformType, project), "uids", uids);
	}

	public MessageInfo applyCertification(String type, String uid, String name, String verify, String phone,
			String contacts, int age, int sex, String company, String address, AccGroup group,
			WeiboType platformType, SubprojectType project) throws WeiboException {
		// age and sex are posted as decimal text, and null strings are left out of the form.
		return weibo(platformType).call(MessageInfo.class, "proxy/certification/apply",
				token(group, platformType, project), "type", type, "uid", uid, "name", name, "verify", verify,
				"phone", phone, "contacts", contacts, "age", age, "sex", sex, "company", company, "address", address);
	}

	public MessageInfo cancelCertification(String type, String uid, String target, AccGroup group,
			WeiboType platformType, SubprojectType project) throws WeiboException {
		return weibo(platformType).call(MessageInfo.class, "proxy/certification/cancel",
				token(group, platformType, project), "type", type, "uid", uid, "target", target);
	}

	public PrivateMessageInfo privateMessage(String type, Long recipientId, String uid, String about, String nickname,
			AccGroup group, WeiboType platformType, SubprojectType project) throws WeiboException {
		// recipientId is posted as uid, so a null Long drops that field; about is posted as the
		// text field.
		return weibo(platformType).call(PrivateMessageInfo.class, "direct_messages/new",
				token(group, platformType, project), "uid", recipientId, "text", about, "type", type,
				"nickname", nickname);
	}

	public Boolean destroyWeibo(String uid, AccGroup group, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Any reply that is not an error counts as success; a failure throws rather than returning
		// false.
		weibo(platformType).call("statuses/destroy", token(group, platformType, project), "id", uid);
		return Boolean.TRUE;
	}

	public List<UserWeiboInfo> getUserAllWeibo(String uid, int page, AccGroup group, WeiboType platformType,
			SubprojectType project) throws WeiboException {
		// Asks for the given page at a fixed size of 20 and returns only its items; page 3 posts
		// uid, page=3 and count=20, and a reply with no list gives null.
		return weibo(platformType).page(UserWeiboInfo.class, "statuses/user_timeline",
				token(group, platformType, project), new Page<>(page, 20), "uid", uid).getList();
	}

	/**
	 * The comments are those of a Sina status.
	 */
	public void saveCommentsByWeiboId(String id, String accessToken, SubprojectType project) throws WeiboException {
		// Stores one key per subproject and status, such as weiboproxy:comments:LOVE:123,
		// overwriting any earlier list and setting no expiry. No page is sent, so only the
		// comments in that one reply are kept, and a reply with no list stores the text null,
		// which reads back as null.
		redis.set("weiboproxy:comments:" + project + ":" + id, Weibo.GSON.toJson(
				weibo(WeiboType.SINA).page(Comment.class, "comments/show", accessToken, null, "id", id).getList()));
	}

	public List<Comment> getComment(String weiboId, SubprojectType project) {
		// Uses the same key as saveCommentsByWeiboId, and the platform is not called.
		String json = redis.get("weiboproxy:comments:" + project + ":" + weiboId);
		// A missing key gives an empty list rather than null.
		return json == null ? new ArrayList<>() : Weibo.GSON.<List<Comment>>fromJson(json, listOf(Comment.class));
	}

	public UserCount getUserOrWbCountByIds(String uid, AccGroup group, WeiboType platformType, SubprojectType project) throws WeiboException {
		// Takes the first element of the users/counts list, so an empty list throws
		// IndexOutOfBoundsException.
		return weibo(platformType).<List<UserCount>>call(listOf(UserCount.class), "users/counts",
				token(group, platformType, project), "uids", uid).get(0);
	}
}
