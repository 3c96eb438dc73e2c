/*
 * Handles calls made for one user and the OAuth2 flows that produce that user's tokens. signIn
 * posts to oauth2/access_token with app credentials chosen by app, and cache stores the token JSON
 * under a token key and a uid key built by key. byKey and byUid read those entries back and throw
 * AccessTokenExpireException when none exists. A token must therefore come through getAccessToken,
 * refreshAccessToken, a password login or saveNormalTokenToRedis before any method that resolves
 * its token by oAuthKey or uid can run. logout revokes the token and removes both entries.
 */
package com.brivonex.weiboproxy.service;

import com.brivonex.platform.types.ClientType;
import com.brivonex.platform.types.MobileType;
import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.weibo4j.AccessTokenExpireException;
import com.brivonex.weibo4j.Weibo;
import com.brivonex.weibo4j.http.ImageItem;
import com.brivonex.weibo4j.model.AccessToken;
import com.brivonex.weibo4j.model.AccessTokenInfo;
import com.brivonex.weibo4j.model.Comment;
import com.brivonex.weibo4j.model.CommentResult;
import com.brivonex.weibo4j.model.Education;
import com.brivonex.weibo4j.model.FollowersInfo;
import com.brivonex.weibo4j.model.Page;
import com.brivonex.weibo4j.model.PostResult;
import com.brivonex.weibo4j.model.RequestToken;
import com.brivonex.weibo4j.model.Status;
import com.brivonex.weibo4j.model.User;
import com.brivonex.weibo4j.model.UserCount;
import com.brivonex.weibo4j.model.WeiboException;
import com.brivonex.weiboproxy.common.AccountsManagerImpl;
import com.brivonex.weiboproxy.common.Settings;
import com.brivonex.weiboproxy.util.WeiboUtil;
import redis.clients.jedis.JedisPooled;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

/**
 * A user's own calls. Tokens are cached in Redis by token (oAuthKey) and by uid, for their lifetime.
 */
public class WeiboProxyServiceImpl extends WeiboServiceSupport implements IWeiboProxyService {

	/**
	 * Only forwards the account manager and Redis client; redis is then used directly by the cache
	 * helpers below.
	 */
	public WeiboProxyServiceImpl(AccountsManagerImpl accounts, JedisPooled redis) {
		super(accounts, redis);
	}

	private static String key(WeiboType weiboType, SubprojectType subproject, String kind, String id) {
		// For kind "uid" and id "42" the key ends ":uid:42" after the type and the redirected
		// project. Because the project goes through WeiboUtil.redirectProject, subprojects that
		// redirect to the same value read and write the same entries.
		return "weiboproxy:" + weiboType + ":" + WeiboUtil.redirectProject(weiboType, subproject) + ":" + kind + ":" + id;
	}

	/**
	 * The app of the type and the redirected project, or of the type alone; a client's own app where
	 * WeiboUtil.isClientAuth says so.
	 */
	private static String app(WeiboType weiboType, SubprojectType subproject, ClientType clientType, String what) {
		// Mobile clients on client-auth setups read "<type>.client.<what>" and never fall back to
		// the project or type settings.
		if (WeiboUtil.isClientAuth(weiboType, subproject) && clientType == ClientType.MOBILE) {
			return Settings.get(weiboType + ".client." + what);
		}
		// The project-specific setting wins; if it is null, "<type>.<what>" is used, and that may
		// itself be null.
		String own = Settings.get(weiboType + "." + WeiboUtil.redirectProject(weiboType, subproject) + "." + what);
		return own != null ? own : Settings.get(weiboType + "." + what);
	}

	private AccessToken cache(AccessToken token, long seconds, WeiboType weiboType, SubprojectType subproject) {
		// Serialised with Weibo.GSON, the same instance cached uses to parse it back, so the
		// stored format and the parser stay matched.
		String json = Weibo.GSON.toJson(token);
		// Both entries hold the same JSON and the same lifetime. Redis SETEX rejects a
		// non-positive expire, so seconds must be at least 1.
		redis.setex(key(weiboType, subproject, "token", token.getAccessToken()), seconds, json);
		redis.setex(key(weiboType, subproject, "uid", token.getUid()), seconds, json);
		return token;
	}

	private AccessToken cached(String kind, String id, WeiboType weiboType, SubprojectType subproject) throws WeiboException {
		// An expired entry is gone from Redis, so expiry and a key that was never written both end
		// in the exception below.
		String json = redis.get(key(weiboType, subproject, kind, id));
		if (json == null) {
			throw new AccessTokenExpireException("no token is cached for " + id);
		}
		return Weibo.GSON.fromJson(json, AccessToken.class);
	}

	private String byKey(String oAuthKey, WeiboType weiboType, SubprojectType subproject) throws WeiboException {
		// Looks up the entry by the token value itself and returns only its access-token string.
		return cached("token", oAuthKey, weiboType, subproject).getAccessToken();
	}

	private String byUid(String uid, WeiboType weiboType, SubprojectType subproject) throws WeiboException {
		// Looks up the entry by the user's uid and returns only its access-token string.
		return cached("uid", uid, weiboType, subproject).getAccessToken();
	}

	private AccessToken signIn(WeiboType weiboType, SubprojectType subproject, ClientType clientType, String grantType,
			String name, String value, String password) throws WeiboException {
		// No token is sent, since this is the request that creates one. grantType with the
		// name/value pair sets the flow: refresh_token plus refresh_token, authorization_code plus
		// code, or password plus username; password is null in the first two.
		AccessToken token = weibo(weiboType).call(AccessToken.class, "oauth2/access_token", null,
				"client_id", app(weiboType, subproject, clientType, "key"),
				"client_secret", app(weiboType, subproject, clientType, "secret"),
				"grant_type", grantType, name, value, "password", password);
		// The new token is cached for exactly the expiresIn seconds the platform returned.
		return cache(token, token.getExpiresIn(), weiboType, subproject);
	}

	public RequestToken getRequestToken(WeiboType weiboType, SubprojectType subproject, ClientType clientType,
			MobileType deviceType, String callBack) throws WeiboException {
		// The callback is percent-encoded, so any "?" or "&" in it cannot split the authorize
		// query string; the client key is appended as stored.
		return new RequestToken(weiboType, Settings.get(weiboType.name().toLowerCase() + ".url")
				+ "oauth2/authorize?client_id=" + app(weiboType, subproject, clientType, "key")
				+ "&redirect_uri=" + URLEncoder.encode(callBack, StandardCharsets.UTF_8));
	}

	public AccessToken getAccessToken(RequestToken requestToken, SubprojectType subproject) throws WeiboException {
		// Defaults to the WEB client, so the mobile client-auth credentials in app are never
		// chosen from here.
		return getAccessToken(requestToken, subproject, ClientType.WEB);
	}

	public AccessToken refreshAccessToken(WeiboType weiboType, SubprojectType subproject, ClientType clientType,
			String refreshToken) throws WeiboException {
		// Fails before any request when WeiboUtil says the type and subproject have no refresh
		// support.
		if (!WeiboUtil.supportRefreshToken(weiboType, subproject)) {
			throw new WeiboException("no refresh token for " + weiboType + " " + subproject);
		}
		return signIn(weiboType, subproject, clientType, "refresh_token", "refresh_token", refreshToken, null);
	}

	public AccessToken getAccessToken(RequestToken requestToken, SubprojectType subproject, ClientType clientType) throws WeiboException {
		// The platform type comes from the RequestToken and the exchanged value is its code.
		return signIn(requestToken.getWeiboType(), subproject, clientType, "authorization_code", "code", requestToken.getCode(), null);
	}

	public AccessToken insiteAuth(WeiboType weiboType, SubprojectType subproject, ClientType clientType, Properties params) throws WeiboException {
		// Missing username or password properties are sent as null values.
		return signIn(weiboType, subproject, clientType, "password", "username", params.getProperty("username"), params.getProperty("password"));
	}

	public AccessToken ssoAuth(WeiboType weiboType, SubprojectType subproject, ClientType clientType, String isDN,
			String xAuthUsername, String xAuthPassword, long connectTimeout) throws WeiboException {
		// Same password grant as insiteAuth, using the xAuth credentials.
		return signIn(weiboType, subproject, clientType, "password", "username", xAuthUsername, xAuthPassword);
	}

	public AccessToken xauthLogin(String xAuthUsername, String xAuthPassword, WeiboType weiboType, SubprojectType subproject) throws WeiboException {
		// Always signs in as a WEB client.
		return signIn(weiboType, subproject, ClientType.WEB, "password", "username", xAuthUsername, xAuthPassword);
	}

	public AccessTokenInfo getTokeInfo(String accessToken, WeiboType weiboType, SubprojectType subproject) throws WeiboException {
		// No parameters besides the token being inspected; the response is mapped to
		// AccessTokenInfo.
		return weibo(weiboType).call(AccessTokenInfo.class, "oauth2/get_token_info", accessToken);
	}

	public AccessToken getCachedAccessToken(String oAuthKey, WeiboType weiboType, SubprojectType subproject,
			ClientType clientType) throws WeiboException {
		// Returns the whole cached AccessToken without any platform request.
		return cached("token", oAuthKey, weiboType, subproject);
	}

	/**
	 * The seconds that the cached token has left.
	 */
	public long getAccessTokenExpire(String oAuthKey, WeiboType weiboType, SubprojectType subproject, ClientType clientType) throws WeiboException {
		// Redis TTL gives -2 for a missing key and -1 for a key without expiry; both are below
		// zero and raise the exception.
		long seconds = redis.ttl(key(weiboType, subproject, "token", oAuthKey));
		if (seconds < 0) {
			throw new AccessTokenExpireException("no token is cached for " + oAuthKey);
		}
		return seconds;
	}

	public PostResult post(String token, String status, String lat, ImageItem pic, WeiboType weiboType,
			SubprojectType subproject) throws WeiboException {
		// The caller's token is used as given rather than looked up through byKey; pic is
		// Base64-encoded as in the app-side post.
		return weibo(weiboType).call(PostResult.class, "statuses/update", token, "status", status, "lat", lat,
				"pic", pic == null ? null : Base64.getEncoder().encodeToString(pic.getContent()));
	}

	public void invite(String oAuthKey, String friendId, String message, String title, String url,
			WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		// The cached token is resolved on every call, so each invite fails on its own if the entry
		// has expired.
		weibo(weiboType).call("direct_messages/new", byKey(oAuthKey, weiboType, subprojectType), "uid", friendId,
				"text", message, "title", title, "url", url);
	}

	public void invite(String oAuthKey, List<String> friendIds, String message, String title, String url,
			WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		// Each friend gets a separate request. An empty list sends nothing, and an exception stops
		// the loop with earlier invites already sent.
		for (String friendId : friendIds) {
			invite(oAuthKey, friendId, message, title, url, weiboType, subprojectType);
		}
	}

	public PostResult repost(String oAuthKey, String statusId, String status, WeiboType weiboType,
			SubprojectType subprojectType) throws WeiboException {
		// Repost text goes in the status parameter, next to the reposted id.
		return weibo(weiboType).call(PostResult.class, "statuses/repost", byKey(oAuthKey, weiboType, subprojectType),
				"id", statusId, "status", status);
	}

	public void focus(String oAuthKey, String targetUid, WeiboType weiboType, SubprojectType subprojectType)
			throws AccessTokenExpireException, WeiboException {
		// Follows targetUid as the user who owns the cached token.
		weibo(weiboType).call("friendships/create", byKey(oAuthKey, weiboType, subprojectType), "uid", targetUid);
	}

	public void logout(String oAuthKey, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		// The cached entry is read first to learn the uid for the second key. With nothing cached
		// it throws before any revoke request.
		AccessToken token = cached("token", oAuthKey, weiboType, subprojectType);
		// The oAuthKey itself serves as the token being revoked.
		weibo(weiboType).call("oauth2/revokeoauth2", oAuthKey);
		// Both keys are deleted only after the revoke succeeds; if the revoke throws, the cached
		// entries remain.
		redis.del(key(weiboType, subprojectType, "token", oAuthKey), key(weiboType, subprojectType, "uid", token.getUid()));
	}

	public User getWeiboUser(String uid, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		// The uid both locates the cached token and is sent as the user to show.
		return weibo(weiboType).call(User.class, "users/show", byUid(uid, weiboType, subprojectType), "uid", uid);
	}

	public CheckResult checkFriendship(String uid, String targetUid, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		// The uid supplies both the token and source_id, so the check runs from that user's side.
		return weibo(weiboType).call(CheckResult.class, "friendships/show", byUid(uid, weiboType, subprojectType),
				"source_id", uid, "target_id", targetUid);
	}

	public Page<Status> getMentions(String oAuthKey, Page<Status> page, WeiboType weiboType,
			SubprojectType subprojectType, String sinceId) throws WeiboException {
		// since_id is sent as given; null means the caller supplies no lower bound.
		return weibo(weiboType).page(Status.class, "statuses/mentions", byKey(oAuthKey, weiboType, subprojectType), page, "since_id", sinceId);
	}

	public void deleteStatus(String uid, WeiboType weiboType, SubprojectType subprojectType, String statusId) throws WeiboException {
		// Deletes statusId using the token cached for uid.
		weibo(weiboType).call("statuses/destroy", byUid(uid, weiboType, subprojectType), "id", statusId);
	}

	public Page<User> getFriendsBilaterals(String uid, WeiboType weiboType, Page<User> page, SubprojectType subprojectType) throws WeiboException {
		// Reads the uid's bilateral friends with that uid's own cached token, unlike the facade
		// version, which uses token(null, ...).
		return weibo(weiboType).page(User.class, "friendships/friends/bilateral", byUid(uid, weiboType, subprojectType), page, "uid", uid);
	}

	public CommentResult postComment(String uid, String statusId, String content, WeiboType weiboType,
			SubprojectType subprojectType) throws WeiboException {
		// The comment is created as the uid whose token is cached.
		return weibo(weiboType).call(CommentResult.class, "comments/create", byUid(uid, weiboType, subprojectType),
				"id", statusId, "comment", content);
	}

	public void deleteComment(String uid, String commentId, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		// commentId goes in the cid parameter; the token is the one cached for uid.
		weibo(weiboType).call("comments/destroy", byUid(uid, weiboType, subprojectType), "cid", commentId);
	}

	public Page<Comment> getMyComments(String oAuthKey, Page<Comment> page, String sinceId, WeiboType weiboType,
			SubprojectType subprojectType) throws WeiboException {
		// Same since_id handling as getMentions, on comments/to_me.
		return weibo(weiboType).page(Comment.class, "comments/to_me", byKey(oAuthKey, weiboType, subprojectType), page, "since_id", sinceId);
	}

	public List<Education> educationInfo(String uid, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		// The response is mapped to a List of Education.
		return weibo(weiboType).call(listOf(Education.class), "account/education", byUid(uid, weiboType, subprojectType), "uid", uid);
	}

	public List<Education> updateEducation(String uid, Education education, WeiboType weiboType,
			SubprojectType subprojectType) throws WeiboException {
		// Only the school and year of education are sent; the list returned is mapped from the
		// response.
		return weibo(weiboType).call(listOf(Education.class), "account/education/update",
				byUid(uid, weiboType, subprojectType), "school", education.getSchool(), "year", education.getYear());
	}

	/**
	 * open_id is how QQ names a user's uid.
	 */
	public void activeMember(String open_id, String access_token) throws WeiboException {
		// Always uses the QQ client and the token passed in, without reading the cache.
		weibo(WeiboType.QQ).call("account/active_member", access_token, "uid", open_id);
	}

	/**
	 * Caches a token got elsewhere, with the uid and lifetime that the platform gives for it.
	 */
	public void saveNormalTokenToRedis(SubprojectType subprojectType, WeiboType weiboType, String oAuthKey,
			String oAuthSecret) throws WeiboException {
		// Asks the platform for the token's uid and remaining lifetime first, since both are
		// needed to build the cache entries.
		AccessTokenInfo info = getTokeInfo(oAuthKey, weiboType, subprojectType);
		// Caches under both the token and uid keys for info.getExpireIn() seconds, after which
		// byKey and byUid throw for it.
		cache(new AccessToken(oAuthKey, info.getUid()), info.getExpireIn(), weiboType, subprojectType);
	}

	public List<UserCount> getUserCountByIds(String uids, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		// Uses a token from token(null, ...) rather than a cached user token.
		return weibo(weiboType).call(listOf(UserCount.class), "users/counts", token(null, weiboType, subprojectType), "uids", uids);
	}

	public FollowersInfo getAllFollowerIds(String uid, WeiboType weiboType, SubprojectType subprojectType,
			String cursor, String count) throws WeiboException {
		// cursor and count are passed through as strings, so the caller walks the follower ids one
		// cursor at a time.
		return weibo(weiboType).call(FollowersInfo.class, "friendships/followers/ids",
				byUid(uid, weiboType, subprojectType), "uid", uid, "cursor", cursor, "count", count);
	}
}
