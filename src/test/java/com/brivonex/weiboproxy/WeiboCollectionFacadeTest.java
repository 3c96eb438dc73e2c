/*
 * Drives WeiboCollectionFacade and the user service for SINA under WEIWEN against PlatformStandIn.
 * The tests cover comments, POI and nearby searches, user, status, topic and school searches,
 * regions and follower lists, and end with a revoked token.
 */
package com.brivonex.weiboproxy;

import com.brivonex.weibo4j.AccessTokenExpireException;
import com.brivonex.weibo4j.Gender;
import com.brivonex.weibo4j.model.*;
import com.brivonex.weiboproxy.service.*;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

public class WeiboCollectionFacadeTest extends ServerTestBase {

	@Test
	public void comments() throws Exception {
		AccessToken uma = signIn("uma");
		// The status is posted with uma's token and commented through her group. Both getComments
		// overloads, one by token and one by group, should see that single comment.
		String id = user.post(uma.getAccessToken(), "read me", null, null, SINA, WEIWEN).getId();
		facade.postComment(id, "read", group(uma), SINA, WEIWEN);
		assertEquals("read", collection.getComments(id, uma.getAccessToken(), null, SINA, WEIWEN).getList().get(0).getText());
		assertEquals(1, collection.getComments(id, null, null, group(uma), SINA, WEIWEN).getTotal());
		assertEquals("read me", collection.getStatus(id, SINA, WEIWEN).getText());
	}

	@Test
	public void placesAndNearby() throws Exception {
		AccessToken vic = signIn("vic");
		// The point is written latitude then longitude, the order in which PlatformStandIn's near
		// reads a status.
		user.post(vic.getAccessToken(), "at the bund", "31.2399,121.4905", null, SINA, WEIWEN);
		assertEquals("P3", collection.searchPOIs("Bund", null, SINA, WEIWEN).getList().get(0).getPoiid());
		// Two POIs lie within the 1000-metre range of this point.
		assertEquals(2, collection.searchPOIs("116.397", "39.912", "1000", null, SINA, WEIWEN).getTotal());
		assertEquals(11, collection.searchPOIsByLocation("121.4906,31.2398", "0", "Bund", null, SINA, WEIWEN).getList().get(0).getDistance());
		// poi_timeline looks P3 up and lists statuses within the default 2000 metres, which takes
		// in vic's status.
		assertEquals("at the bund", collection.searchStatusesByPoi("P3", null, SINA, WEIWEN).getList().get(0).getText());
		// Both nearby-user calls give longitude first. vic's status lies about 49 m from latitude
		// 31.24, longitude 121.49. The longitude part is 0.0005 × cos 31.24° × 111320 ≈ 47.6 m and
		// the latitude part is 0.0001 × 110540 ≈ 11 m. That is inside 500 metres but outside 10,
		// so vic is found once and then nobody.
		assertEquals(Arrays.asList(vic.getUid()), collection.searchNearbyUser("121.49", "31.24", 500, 0, null, SINA, WEIWEN).getList());
		assertEquals(0, collection.searchNearbyUser(new NearByParams("121.49", "31.24", 10), null, SINA, WEIWEN).getTotal());
		// With no range given, both calls fall back to 2000 metres and are expected to find only
		// vic's status and its publisher.
		assertEquals(1, collection.searchNearbyPublishers("121.49", "31.24", null, SINA, WEIWEN).getTotal());
		assertEquals(1, collection.searchNearbyStatus("121.49", "31.24", 500, null, SINA, WEIWEN).getTotal());
	}

	@Test
	public void searchUsersByTheFlagsOfTheirParams() throws Exception {
		// bob's screen name lacks "coffee", and PlatformStandIn searches screen names by default.
		// The hit must therefore come from another field the Sina params switch on. The QQ params
		// find no one, and the gender filter is expected to keep bob only for MALE.
		signIn("bob");
		SinaUserSearchParams sina = UserSearchParams.createSinaParams("coffee");
		sina.setGender(Gender.MALE);
		assertEquals("bob", collection.searchUsers(sina, null, SINA, WEIWEN).getList().get(0).getScreenName());
		assertEquals(0, collection.searchUsers(UserSearchParams.createQQParams("coffee"), null, SINA, WEIWEN).getTotal());
		sina.setGender(Gender.FEMALE);
		assertEquals(0, collection.searchUsers(sina, null, SINA, WEIWEN).getTotal());
	}

	@Test
	public void searchStatusesTopicsAndSchools() throws Exception {
		AccessToken wes = signIn("wes");
		String id = user.post(wes.getAccessToken(), "#tea# time", null, null, SINA, WEIWEN).getId();
		user.repost(wes.getAccessToken(), id, "#tea# time", SINA, WEIWEN);
		// Both the status and its repost carry #tea#, so the topic search finds two.
		assertEquals(2, collection.searchTopics("tea", null, SINA, WEIWEN).getTotal());
		SinaStatusSearchParams params = new SinaStatusSearchParams("#tea#");
		params.setFuid(wes.getUid());
		// PlatformStandIn lists matches in posting order, so the original comes before its repost.
		assertEquals(id, collection.searchStatuses(params, null, SINA, WEIWEN).getList().get(0).getId());
		// PlatformStandIn drops repeated texts only when dup is 1. It keeps only reposts when
		// filter_ori is neither 0 nor 1. These settings therefore leave just the repost.
		params.setDup(0);
		params.setFilterOri(2);
		assertEquals(1, collection.searchStatuses(params, null, SINA, WEIWEN).getTotal());
		// Schools match by both name and type, so the same keyword with type 1 finds none.
		assertEquals("Peking University", collection.searchSchool("Peking", 2, SINA, WEIWEN).get(0).getName());
		assertEquals(0, collection.searchSchool("Peking", 1, SINA, WEIWEN).size());
	}

	@Test
	public void regions() throws Exception {
		assertEquals("001", collection.getCountry(SINA, WEIWEN).get(0).getCode());
		assertEquals("Shanghai", collection.getProvinces("001", SINA, WEIWEN).get(1).getName());
		assertEquals("Xicheng", collection.getCities("11", SINA, WEIWEN).get(1).getName());
	}

	/**
	 * Only the final call, made after logout revoked xia's token, may raise
	 * AccessTokenExpireException. PlatformStandIn answers an unknown token with 401.
	 */
	@Test(expected = AccessTokenExpireException.class)
	public void listsAndAnExpiredToken() throws Exception {
		AccessToken xia = signIn("xia");
		AccessToken yan = signIn("yan");
		user.focus(xia.getAccessToken(), yan.getUid(), SINA, WEIWEN);
		user.focus(yan.getAccessToken(), xia.getUid(), SINA, WEIWEN);
		user.post(yan.getAccessToken(), "@xia hi", null, null, SINA, WEIWEN);
		Page<Status> mentions = collection.getUserMentions(xia.getUid(), xia.getAccessToken(), null, SINA, WEIWEN);
		assertEquals("@xia hi", mentions.getList().get(0).getText());
		// Statuses posted earlier in this run, including yan's just above, make the public
		// timeline non-empty.
		assertTrue(collection.getPublicWeibo(new Page<>(1, 1000), SINA, WEIWEN).getList().size() > 0);
		assertEquals(Arrays.asList(yan.getUid()), collection.getFansList(xia.getAccessToken(), null, SINA, WEIWEN).getList());
		assertEquals(Arrays.asList(xia.getUid()), collection.getListenedList(yan.getAccessToken(), null, SINA, WEIWEN).getList());
		assertEquals(0, collection.getTags(xia.getUid(), null, SINA, WEIWEN).getTotal());
		assertEquals("yan", collection.getFriendsBilaterals(xia.getUid(), SINA, null, WEIWEN).getList().get(0).getScreenName());
		user.logout(xia.getAccessToken(), SINA, WEIWEN);
		collection.getUserMentions(xia.getUid(), xia.getAccessToken(), null, SINA, WEIWEN);
	}
}
