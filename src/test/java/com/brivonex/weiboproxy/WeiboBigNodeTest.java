/*
 * Drives IWeiboBigNodeService and WeiboBigNodeFacade for SINA under WEIWEN. The tests cover
 * profiles and tags, publishing as a group's user or as the registered robot account, geo lookups,
 * short URLs, private messages, timelines, POIs, certification, and comments saved to Redis. Most
 * tests sign in names of their own, because PlatformStandIn's state lasts across all test classes.
 */
package com.brivonex.weiboproxy;

import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.weibo4j.ApiParams;
import com.brivonex.weibo4j.model.*;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

public class WeiboBigNodeTest extends ServerTestBase {

	@Test
	public void users() throws Exception {
		AccessToken alice = signIn("alice");
		// PlatformStandIn's users/show drops tags unless with_tag is sent. So only getUserWithTag
		// and getTags are expected to return alice's tags, in her profile's order.
		assertNull(bigNode.getUser(alice.getUid(), SINA, WEIWEN).getTags());
		assertEquals(Arrays.asList("travel", "music"), bigNode.getUserWithTag(alice.getUid(), SINA, WEIWEN).getTags());
		assertEquals(Arrays.asList("travel", "music"), bigNode.getTags(alice.getUid(), SINA, WEIWEN).getList());
	}

	/**
	 * The expected WeiboException is meant for the last call, a QQ post under WEIWENQQ with no
	 * group. Every earlier step has to succeed to reach it.
	 */
	@Test(expected = WeiboException.class)
	public void publishAsTheGroupOrARegisteredAccount() throws Exception {
		AccessToken mia = signIn("mia");
		String id = bigNode.post("1", "app says", null, group(mia), SINA, WEIWEN).getId();
		assertEquals("mia", bigNode.getStatus(id, SINA, WEIWEN).getUser().getScreenName());
		// With a null group the repost comes from the registered account, so its author is robot.
		String repost = bigNode.repost("1", id, null, SINA, WEIWEN).getId();
		assertEquals("robot", bigNode.getStatus(repost, SINA, WEIWEN).getUser().getScreenName());
		String comment = bigNode.postComment(id, "ok", group(mia), SINA, WEIWEN).getId();
		assertEquals("ok", bigNode.getComment(comment, SINA, WEIWEN).getText());
		bigNode.post("1", "x", null, null, WeiboType.QQ, SubprojectType.WEIWENQQ);
	}

	@Test
	public void places() throws Exception {
		assertEquals("Beijing", bigNode.ipToGeo("202.106.0.20", SINA, WEIWEN).getAddress());
		assertEquals("121.4906", bigNode.addressToGeo("Shanghai Bund", SINA, WEIWEN).getLongitude());
		// PlatformStandIn counts a point as domestic only inside latitude 18.1 to 53.6 and
		// longitude 73.5 to 135.1. A longitude of 2.35 is outside that range.
		assertFalse(bigNode.isDomestic("48.85", "2.35", SINA, WEIWEN));
		// PlatformStandIn adds 0.0013 to the latitude, so 39.9 + 0.0013 gives 39.9013. The value
		// is compared with a tolerance because of double rounding.
		assertEquals(39.9013, Double.parseDouble(bigNode.gpsToOffset("39.9", "116.4", SINA, WEIWEN).getLatitude()), 1e-9);
		// The facade takes longitude first. Only latitude 39.9 with longitude 116.4 falls inside
		// the box, whereas bigNode.gpsToOffset above takes latitude first.
		assertTrue(facade.isDomestic("116.4", "39.9", SINA, WEIWEN));
		// geoToAddress answers with the address of the POI nearest the point in PlatformStandIn's
		// data.
		assertEquals("Beijing Dongcheng", facade.geoToAddress("116.4", "39.91", SINA, WEIWEN).getAddress());
	}

	@Test(expected = WeiboException.class)
	public void statusesAndShortUrls() throws Exception {
		// Shortening the same long URL twice gives one short URL, because PlatformStandIn
		// remembers each long URL's short form. The unknown status id must then raise
		// WeiboException.
		String shortUrl = bigNode.urlShorten("http://a.cn/1", SINA, WEIWEN);
		assertEquals(shortUrl, facade.urlShorten("http://a.cn/1", SINA, WEIWEN));
		facade.getStatus("999999", SINA, WEIWEN);
	}

	@Test
	public void privateMessages() throws Exception {
		AccessToken nan = signIn("nan");
		AccessToken oli = signIn("oli");
		// Four messages pass between nan and oli through four different calls, two of them
		// postPrivate overloads. The conversation lists both directions, hence a count of 4.
		bigNode.postPrivate(oli.getUid(), "hi oli", group(nan), SINA, WEIWEN);
		bigNode.postPrivate(nan.getUid(), "hi nan", group(oli), SINA, null, WEIWEN);
		facade.postPrivate(oli.getUid(), nan.getAccessToken(), null, SINA, "bye", WEIWEN);
		facade.privateMessage("text", Long.valueOf(oli.getUid()), nan.getUid(), "about", "nan", group(nan), SINA, WEIWEN);
		assertEquals(4, facade.getPrivateMessage(group(oli), SINA, nan.getUid(), WEIWEN).length);
	}

	@Test
	public void timelines() throws Exception {
		AccessToken pam = signIn("pam");
		String id = bigNode.post("1", "@pam hello", null, group(pam), SINA, WEIWEN).getId();
		// With no group, the comment comes from robot. It still appears among pam's comments
		// because comments/to_me collects comments on statuses the user owns.
		bigNode.postComment(id, "yo", null, SINA, WEIWEN);
		// This is pam's only status, so it heads her timeline. Mentions match "@" plus the screen
		// name.
		assertEquals(id, bigNode.userTimeline(pam.getUid(), null, SINA, WEIWEN).getList().get(0).getId());
		assertEquals(id, bigNode.getMentions(pam.getUid(), null, null, SINA, WEIWEN).getList().get(0).getId());
		assertEquals("yo", bigNode.getMyComments(pam.getUid(), null, null, SINA, WEIWEN).getList().get(0).getText());
		assertEquals(id, facade.getMentions(pam.getAccessToken(), null, null, SINA, WEIWEN).getList().get(0).getId());
		assertEquals("yo", facade.getShowComments(id, pam.getAccessToken(), null, null, SINA, WEIWEN).getList().get(0).getText());
	}

	@Test
	public void poiAndAnyCall() throws Exception {
		assertEquals("The Bund", bigNode.getPOI("P3", SINA, WEIWEN).getTitle());
		Map<String, String> params = new HashMap<>();
		params.put("screen_name", "robot");
		// allPowerfullInvoke passes any method, path and parameters through and returns raw JSON,
		// so the check is on text. The screen_name parameter makes users/show look robot up by
		// name.
		assertTrue(bigNode.allPowerfullInvoke(new ApiParams("GET", "users/show", params), null, SINA, WEIWEN).contains("\"screen_name\":\"robot\""));
	}

	@Test
	public void facadeUsers() throws Exception {
		AccessToken alice = signIn("alice");
		assertEquals(alice.getUid(), facade.getUserByWeiboName("alice", SINA, WEIWEN).getId());
		assertEquals("alice", facade.getUserByWeibo(alice.getUid(), SINA, WEIWEN).getScreenName());
		assertTrue(facade.getUserByWeiboNameFull("alice", SINA, WEIWEN).contains(alice.getUid()));
		// activeMember sets the member flag on alice, and the group-based lookup below is expected
		// to show it.
		facade.activeMember("alice", "sina-app", SINA, WEIWEN);
		assertTrue(facade.getUserByWeiboName("alice", group(alice), SINA, WEIWEN).isMember());
	}

	@Test
	public void facadePublish() throws Exception {
		AccessToken quinn = signIn("quinn");
		String id = facade.post(null, "first", null, group(quinn), SINA, WEIWEN).getId();
		String repost = facade.repost(id, "second", group(quinn), SINA, WEIWEN).getId();
		assertTrue(facade.postBadge("b1", group(quinn), SINA, WEIWEN));
		// Destroying the original leaves the repost as quinn's only status. So it comes first and
		// the statuses count is 1.
		assertTrue(facade.destroyWeibo(id, group(quinn), SINA, WEIWEN));
		assertEquals(repost, facade.getUserAllWeibo(quinn.getUid(), 1, null, SINA, WEIWEN).get(0).getId());
		assertEquals(1, facade.getUserOrWbCountByIds(quinn.getUid(), null, SINA, WEIWEN).getStatusesCount());
	}

	@Test
	public void chooseTokenTakesTheGroupsAccount() throws Exception {
		AccessToken rex = signIn("rex");
		// When a group is given, chooseToken is expected to return the group's own token rather
		// than robot's.
		assertEquals(rex.getAccessToken(), facade.chooseToken(SINA, group(rex), WEIWEN).getAccessToken());
	}

	@Test
	public void certification() throws Exception {
		String uid = signIn("sam").getUid();
		assertTrue(facade.applyCertification("v", uid, "Sam", "id", "1", "c", 30, 1, "co", "addr", null, SINA, WEIWEN).isResult());
		// PlatformStandIn keeps one application per uid. A second apply therefore returns false,
		// and cancel then returns true.
		assertFalse(facade.applyCertification("v", uid, "Sam", "id", "1", "c", 30, 1, "co", "addr", null, SINA, WEIWEN).isResult());
		assertTrue(facade.cancelCertification("v", uid, "t", null, SINA, WEIWEN).isResult());
	}

	@Test
	public void commentsKeptInRedis() throws Exception {
		AccessToken tom = signIn("tom");
		String id = facade.post(null, "keep", null, group(tom), SINA, WEIWEN).getId();
		facade.postComment(id, "kept", group(tom), SINA, WEIWEN);
		// getComment takes neither a token nor a weibo type, so it is expected to read back what
		// saveCommentsByWeiboId stored in Redis for this status.
		facade.saveCommentsByWeiboId(id, tom.getAccessToken(), WEIWEN);
		assertEquals("kept", facade.getComment(id, WEIWEN).get(0).getText());
	}
}
