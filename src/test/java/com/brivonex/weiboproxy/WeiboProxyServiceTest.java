/*
 * Drives IWeiboProxyService as a signed-in user against PlatformStandIn. The tests cover OAuth,
 * refresh, password and xauth sign-in, token lifetime and logout, publishing and deleting,
 * invitations and follows, reads, and member activation.
 */
package com.brivonex.weiboproxy;

import com.brivonex.platform.types.ClientType;
import com.brivonex.platform.types.MobileType;
import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.weibo4j.AccessTokenExpireException;
import com.brivonex.weibo4j.http.ImageItem;
import com.brivonex.weibo4j.model.*;
import org.junit.Test;

import java.net.URL;
import java.util.Arrays;
import java.util.Properties;

import static org.junit.Assert.*;

public class WeiboProxyServiceTest extends ServerTestBase {

	@Test
	public void oauthSignInUsesTheAppOfTheRedirectedProjectAndCachesTheToken() throws Exception {
		// The authorize URL is opened directly with a user name and password appended.
		// PlatformStandIn signs that user in and answers with JSON holding the code.
		RequestToken request = user.getRequestToken(SINA, SubprojectType.SINAASK, ClientType.WEB, MobileType.ANDROID, "http://cb");
		String reply = new String(new URL(request.getAuthorizeUrl() + "&username=ann&password=x").openStream().readAllBytes());
		// Splitting {"code":"K"} on quotes gives {, code, :, K and }, so index 3 is the code.
		request.setCode(reply.split("\"")[3]);
		AccessToken token = user.getAccessToken(request, SubprojectType.SINAASK);
		// The request came from SINAASK, yet the token's appkey is expected to be WEIWEN's app.
		// PlatformStandIn records the client_id each token was issued to.
		assertEquals("sina-weiwen-app", user.getTokeInfo(token.getAccessToken(), SINA, WEIWEN).getAppkey());
		assertEquals(token.getUid(), user.getCachedAccessToken(token.getAccessToken(), SINA, WEIWEN, ClientType.WEB).getUid());
	}

	@Test(expected = WeiboException.class)
	public void refreshOnlyWhereAllowed() throws Exception {
		// Refreshing a QQ token works under WEIWENQQ. The same refresh token under WEIWEN must
		// throw WeiboException.
		AccessToken qq = user.xauthLogin("dan", "x", WeiboType.QQ, SubprojectType.WEIWENQQ);
		assertEquals(qq.getUid(), user.refreshAccessToken(WeiboType.QQ, SubprojectType.WEIWENQQ, ClientType.WEB, qq.getRefreshToken()).getUid());
		user.refreshAccessToken(WeiboType.QQ, SubprojectType.WEIWEN, ClientType.WEB, qq.getRefreshToken());
	}

	@Test(expected = WeiboException.class)
	public void passwordSignInAndAWrongPassword() throws Exception {
		// Properties carries the user name and password for in-site sign-in. ssoAuth with the same
		// name is expected to reach the same uid, because PlatformStandIn keeps one uid per name.
		// Finally, xauth with an empty password is refused.
		Properties params = new Properties();
		params.setProperty("username", "eve");
		params.setProperty("password", "x");
		String uid = user.insiteAuth(SINA, WEIWEN, ClientType.WEB, params).getUid();
		assertEquals(uid, user.ssoAuth(SINA, WEIWEN, ClientType.WEB, null, "eve", "x", 1000).getUid());
		user.xauthLogin("eve", "", SINA, WEIWEN);
	}

	@Test
	public void aTokenServesUntilLogout() throws Exception {
		AccessToken first = signIn("fay");
		AccessToken second = signIn("fay");
		// PlatformStandIn grants 86400 seconds, so a threshold of 86000 allows for the time passed
		// since sign-in.
		assertTrue(user.getAccessTokenExpire(first.getAccessToken(), SINA, WEIWEN, ClientType.WEB) > 86000);
		// Logout revokes only the first token. focus with that token then gets a 401, which
		// surfaces as AccessTokenExpireException.
		user.logout(first.getAccessToken(), SINA, WEIWEN);
		try {
			user.focus(first.getAccessToken(), second.getUid(), SINA, WEIWEN);
			fail();
		} catch (AccessTokenExpireException expected) {
		}
		// Once the second token is saved to Redis, reading fay's profile is expected to work even
		// though the first token is gone.
		user.saveNormalTokenToRedis(WEIWEN, SINA, second.getAccessToken(), null);
		assertEquals("fay", user.getWeiboUser(first.getUid(), SINA, WEIWEN).getScreenName());
	}

	@Test
	public void publishAsTheUser() throws Exception {
		AccessToken gil = signIn("gil");
		// PlatformStandIn stores the decoded length of the pic parameter, so the three-byte image
		// gives a pic size of 3. "39.9,116.4" is latitude then longitude.
		String id = user.post(gil.getAccessToken(), "hello", "39.9,116.4", new ImageItem("a.png", new byte[3]), SINA, WEIWEN).getId();
		assertEquals(3, bigNode.getStatus(id, SINA, WEIWEN).getPicSize());
		String repost = user.repost(gil.getAccessToken(), id, "again", SINA, WEIWEN).getId();
		assertEquals(id, bigNode.getStatus(repost, SINA, WEIWEN).getRetweetedStatus().getId());
		// postComment and the deletions take gil's uid, not his token, so the back end is expected
		// to find his token by uid.
		String comment = user.postComment(gil.getUid(), id, "nice", SINA, WEIWEN).getId();
		assertEquals("nice", user.getMyComments(gil.getAccessToken(), null, null, SINA, WEIWEN).getList().get(0).getText());
		user.deleteComment(gil.getUid(), comment, SINA, WEIWEN);
		user.deleteStatus(gil.getUid(), SINA, WEIWEN, id);
		// With both the comment and its status gone, comments/to_me finds nothing, hence a total
		// of 0.
		assertEquals(0, user.getMyComments(gil.getAccessToken(), null, null, SINA, WEIWEN).getTotal());
	}

	@Test
	public void inviteAndFollow() throws Exception {
		AccessToken hal = signIn("hal");
		AccessToken ivy = signIn("ivy");
		AccessToken jon = signIn("jon");
		// This is one invitation to two uids. PlatformStandIn makes one message per
		// comma-separated recipient, so jon's conversation with hal begins with it.
		user.invite(hal.getAccessToken(), Arrays.asList(ivy.getUid(), jon.getUid()), "join us", "t", "http://u", SINA, WEIWEN);
		assertEquals("join us", bigNode.getPrivateMessage(group(jon), SINA, hal.getUid(), WEIWEN)[0].getText());
		user.focus(hal.getAccessToken(), ivy.getUid(), SINA, WEIWEN);
		user.focus(ivy.getAccessToken(), hal.getUid(), SINA, WEIWEN);
		// followed_by is true because ivy follows hal. Each follows the other, so ivy is hal's one
		// bilateral friend and one follower, returned from cursor 0 with a count of 10.
		assertTrue(user.checkFriendship(hal.getUid(), ivy.getUid(), SINA, WEIWEN).getFollowedBy());
		assertEquals("ivy", user.getFriendsBilaterals(hal.getUid(), SINA, null, WEIWEN).getList().get(0).getScreenName());
		assertEquals(Arrays.asList(ivy.getUid()), user.getAllFollowerIds(hal.getUid(), SINA, WEIWEN, "0", "10").getIds());
	}

	@Test
	public void readAsTheUser() throws Exception {
		AccessToken kim = signIn("kim");
		String first = user.post(kim.getAccessToken(), "@kim one", null, null, SINA, WEIWEN).getId();
		user.post(kim.getAccessToken(), "@kim two", null, null, SINA, WEIWEN);
		// Passing the first status id as since_id leaves only the later status, because ids from
		// PlatformStandIn's single counter always increase.
		assertEquals("@kim two", user.getMentions(kim.getAccessToken(), null, SINA, WEIWEN, first).getList().get(0).getText());
		// The uid list holds kim and 1. kim comes first, with two statuses.
		assertEquals(2, user.getUserCountByIds(kim.getUid() + ",1", SINA, WEIWEN).get(0).getStatusesCount());
		user.updateEducation(kim.getUid(), new Education("Peking University", 2010), SINA, WEIWEN);
		assertEquals(2010, user.educationInfo(kim.getUid(), SINA, WEIWEN).get(0).getYear());
	}

	@Test
	public void activeMemberIsSeenLater() throws Exception {
		AccessToken qq = user.xauthLogin("lee", "x", WeiboType.QQ, SubprojectType.WEIWENQQ);
		// activeMember takes no weibo type, yet the QQ user is expected to show as a member
		// afterwards.
		user.activeMember(qq.getUid(), qq.getAccessToken());
		assertTrue(user.getWeiboUser(qq.getUid(), WeiboType.QQ, SubprojectType.WEIWENQQ).isMember());
	}
}
