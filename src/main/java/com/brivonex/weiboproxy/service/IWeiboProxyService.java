package com.brivonex.weiboproxy.service;

import com.brivonex.platform.types.ClientType;
import com.brivonex.platform.types.MobileType;
import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.weibo4j.AccessTokenExpireException;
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

import java.util.List;
import java.util.Properties;

/**
 * Methods identify the user in different ways: some take an oAuthKey, some a uid and some a raw
 * token. Pass whichever one each method names. The two getAccessToken overloads differ only by the
 * ClientType argument. invite takes either a single friend id or a list of ids. focus also
 * declares AccessTokenExpireException, so callers can handle an expired token separately from
 * other failures. getUserCountByIds takes one comma-separated string of uids, for example "1,2,3",
 * not a list. getAllFollowerIds takes cursor and count as strings, so numeric paging values must
 * be turned into text by the caller. getMentions and getMyComments take a sinceId as well as a
 * Page, so both the paging and the starting id affect what comes back.
 */
public interface IWeiboProxyService {
	//获得请求的授权认证地址
	RequestToken getRequestToken(WeiboType weiboType, SubprojectType subproject,
			ClientType clientType, MobileType deviceType, String callBack) throws WeiboException;

	//根据请求授权认证地址和验证码获得授权令牌
	AccessToken getAccessToken(RequestToken requestToken, SubprojectType subproject) throws WeiboException;

	//根据refreshToken，刷新AccessToken
	AccessToken refreshAccessToken(WeiboType weiboType, SubprojectType subproject, ClientType clientType, String refreshToken) throws WeiboException;

	//根据认证地址和验证码获得授权令牌
	AccessToken getAccessToken(RequestToken requestToken, SubprojectType subproject, ClientType clientType) throws WeiboException;

	//站内登录
	AccessToken insiteAuth(WeiboType weiboType, SubprojectType subproject, ClientType clientType, Properties params) throws WeiboException;

	//SSO认证
	AccessToken ssoAuth(WeiboType weiboType, SubprojectType subproject, ClientType clientType, String isDN, String xAuthUsername,
			String xAuthPassword, long connectTimeout) throws WeiboException;

	//XAuth登录
	AccessToken xauthLogin(String xAuthUsername, String xAuthPassword, WeiboType weiboType, SubprojectType subproject) throws WeiboException;

	//查询Token
	AccessTokenInfo getTokeInfo(String accessToken, WeiboType weiboType, SubprojectType subproject) throws WeiboException;

	//缓存操作
	AccessToken getCachedAccessToken(String oAuthKey, WeiboType weiboType, SubprojectType subproject,
			ClientType clientType) throws WeiboException;

	/**
	 * Returns a primitive long, so a missing or unknown token cannot come back as null. The method
	 * must signal that with an exception or a numeric value.
	 */
	long getAccessTokenExpire(String oAuthKey, WeiboType weiboType, SubprojectType subproject,
			ClientType clientType) throws WeiboException;

    /**
     * 新浪微博发表
     * @param token
     * @param status 内容
     * @param lat
     * @param pic
     * @param weiboType
     * @param subproject
     * @return
     * @throws WeiboException
     */
    PostResult post(String token,String status, String lat, ImageItem pic, WeiboType weiboType, SubprojectType subproject) throws WeiboException;

    /**
	 * 使用微博原生接口发广播
     * @param oAuthKey
     * @param friendId
     * @param message
     * @param title
     * @param url
	 * @param weiboType
	 * @param subprojectType
	 * @throws WeiboException
	 */
	void invite(String oAuthKey, String friendId, String message, String title, String url, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 使用微博原生接口发广播
	 * @param oAuthKey
	 * @param friendIds
	 * @param message
	 * @param title
	 * @param url
	 * @param weiboType
     * @param subprojectType
	 * @throws WeiboException
	 */
	void invite(String oAuthKey, List<String> friendIds, String message, String title, String url,
			WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;
	
	/**
	 * 转发
	 * @param oAuthKey
	 * @param statusId
	 * @param status
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	PostResult repost(String oAuthKey,String statusId, String status, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 加关注
	 * @param oAuthKey
	 * @param targetUid
	 * @param weiboType
	 * @param subprojectType
	 * @throws WeiboException
	 */
	void focus(String oAuthKey, String targetUid, WeiboType weiboType, SubprojectType subprojectType) throws AccessTokenExpireException, WeiboException;

    //退出微博
	void logout(String oAuthKey, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

    /**
     * 获取微博账户信息
     * @param uid
     * @param weiboType
     * @param subprojectType
     * @return
     * @throws WeiboException
     */
	User getWeiboUser(String uid, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

    /**
     * 判断是否关注
     * @param uid
     * @param targetUid
     * @param weiboType
     * @param subprojectType
     * @return
     * @throws WeiboException
     */
	CheckResult checkFriendship(String uid, String targetUid, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 提及时间线
	 * @param oAuthKey
	 * @param page
	 * @param weiboType
     * @param subprojectType
	 * @param sinceId
	 * @return
	 * @throws WeiboException
	 */
	Page<Status> getMentions(String oAuthKey, Page<Status> page, WeiboType weiboType, SubprojectType subprojectType, String sinceId) throws WeiboException;

    /**
     * 删除微博
     * @param uid
     * @param weiboType
     * @param subprojectType
     * @param statusId
     * @throws WeiboException
     */
	void deleteStatus(String uid, WeiboType weiboType, SubprojectType subprojectType, String statusId) throws WeiboException;

    /**
     * 双向关注列表
     * @param uid
     * @param weiboType
     * @param page
     * @param subprojectType
     * @return
     * @throws WeiboException
     */
	Page<User> getFriendsBilaterals(String uid, WeiboType weiboType, Page<User> page, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 发评论
	 * @param uid
	 * @param statusId
	 * @param content
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	CommentResult postComment(String uid,String statusId, String content, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 删除评论
	 * @param uid
	 * @param commentId
	 * @param weiboType
	 * @param subprojectType
	 * @throws WeiboException
	 */
	void deleteComment(String uid, String commentId, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;
	
	
	/**
	 * 从应用上查询自己收到的评论
	 * @param oAuthKey
	 * @param page
	 * @param sinceId
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	Page<Comment> getMyComments(String oAuthKey, Page<Comment> page,String sinceId, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 获取教育信息
	 * @param uid
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	List<Education> educationInfo(String uid, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 更新教育信息
	 * @param uid
	 * @param education
	 * @param weiboType
	 * @param subprojectType
	 * @return
	 * @throws WeiboException
	 */
	List<Education> updateEducation(String uid, Education education, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * Unlike every other method here, this takes snake_case parameters and no WeiboType or
	 * SubprojectType.
	 */
	void activeMember(String open_id,String access_token)throws WeiboException;

	/**
	 * The order is SubprojectType then WeiboType, the reverse of most methods. Because the two
	 * types differ, swapping them fails to compile.
	 */
	void saveNormalTokenToRedis(SubprojectType subprojectType, WeiboType weiboType,
			String oAuthKey, String oAuthSecret) throws WeiboException;

	/**
	 * 批量获取指定用户的会员数、微博数、关注人数、粉丝数
	 * @param uids 一串用逗号分割的uid
	 * @return
	 */
	List<UserCount> getUserCountByIds(String uids, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException;

	/**
	 * 获取用户粉丝列表
	 * @param uid
	 * @param weiboType
	 * @param subprojectType
	 * @param cursor
	 * @param count
	 * @return
	 * @throws WeiboException
	 */
	FollowersInfo getAllFollowerIds(String uid, WeiboType weiboType, SubprojectType subprojectType,String cursor,String count) throws WeiboException;

}
