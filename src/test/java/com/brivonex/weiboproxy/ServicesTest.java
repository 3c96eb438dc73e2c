/*
 * Checks the back end outside the weibo facades: the address Main prints, account registration and
 * token choice for QQ, and the Baidu and Soso proxies. Each is checked against what
 * PlatformStandIn answers.
 */
package com.brivonex.weiboproxy;

import com.brivonex.baiduproxy.service.BaiduProxyService;
import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.soso.model.SosoQuestionStatus;
import com.brivonex.sosoproxy.service.SosoProxyService;
import com.brivonex.weibo4j.model.*;
import com.brivonex.weiboproxy.common.AccountsManager;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.*;

public class ServicesTest extends ServerTestBase {

	@Test
	public void mainPrintsTheAddressItServesOn() throws Exception {
		// System.out is swapped for a buffer so the test can capture what main prints, and it is
		// put back once main returns.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		// Setting port to 0 is expected to let main bind a free port beside the server
		// ServerTestBase already runs.
		System.setProperty("port", "0");
		Main.main(new String[0]);
		System.setOut(out);
		assertTrue(printed.toString().startsWith("weiboproxy serves on http://"));
	}

	@Test
	public void registeredAccountsActInTurn() throws Exception {
		AccessToken zed = user.xauthLogin("zed", "x", WeiboType.QQ, SubprojectType.BRIVONEX);
		AccessToken ada = user.xauthLogin("ada", "x", WeiboType.QQ, SubprojectType.BRIVONEX);
		try {
			// No QQ account is registered for LOVE yet, so choosing a token with no group has to
			// fail.
			facade.chooseToken(WeiboType.QQ, null, SubprojectType.LOVE);
			fail();
		} catch (WeiboException expected) {
		}
		proxy(AccountsManager.class).putAccounts(WeiboType.QQ, SubprojectType.LOVE, Arrays.asList(
				new AccountBelong(WeiboType.QQ, zed.getUid(), zed.getAccessToken()),
				new AccountBelong(WeiboType.QQ, ada.getUid(), ada.getAccessToken())));
		// ada's screen name equals her sign-in name because PlatformStandIn sets screen_name to
		// the user name. After that, chooseToken with no group under BRIVONEX is expected to give
		// zed's token, the first account in the list.
		assertEquals("ada", bigNode.getUser(ada.getUid(), WeiboType.QQ, SubprojectType.BRIVONEX).getScreenName());
		assertEquals(zed.getAccessToken(), facade.chooseToken(WeiboType.QQ, null, SubprojectType.BRIVONEX).getAccessToken());
	}

	@Test
	public void baiduAnswerAndItsStatus() throws Exception {
		BaiduProxyService baidu = proxy(BaiduProxyService.class);
		// Two image URLs go in, and PlatformStandIn answers image_count as the number of
		// comma-separated image_urls. Numbers in this untyped map arrive as Double, hence the 2.0
		// and the Number cast for question_id.
		Map<?, ?> asked = (Map<?, ?>) baidu.baiduAnswer("key", "a cat?", new String[] {"http://i/1", "http://i/2"}, null,
				null, null, "1", new String[] {"t"}, null).getData();
		assertEquals(2.0, asked.get("image_count"));
		int id = ((Number) asked.get("question_id")).intValue();
		// The new question is paired with id 1. PlatformStandIn calls only ids issued by its
		// answer path "asked", and those start above 1000, so the pattern expects asked before
		// unknown.
		String statuses = baidu.baiduAnswerStatusQuery(new int[] {id, 1}, new int[] {1, 1}).getData().toString();
		assertTrue(statuses, statuses.matches(".*status=asked.*status=unknown.*"));
	}

	@Test
	public void sosoQuestionsAndAnswers() throws Exception {
		SosoProxyService soso = proxy(SosoProxyService.class);
		// answer returns the id of the answered question, and getQuestionInfo then includes the
		// stored answer text. The unknown q9 yields null from getQuestionInfo but a WeiboException
		// from answer.
		assertEquals("q1", soso.answer("q1", "four minutes", true).getQuestionId());
		assertTrue(soso.getQuestionInfo("q1").contains("four minutes"));
		assertNull(soso.getQuestionInfo("q9"));
		try {
			soso.answer("q9", "x", false);
			fail();
		} catch (WeiboException expected) {
		}
		// PlatformStandIn matches category and status exactly and compares times as strings. That
		// ordering is correct for this fixed-width date-time form. The earlier end time with
		// status 4 finds nothing.
		assertEquals("q2", soso.getQuestionsByCategoryAndStatus(1, SosoQuestionStatus.Resolved.getType(),
				"2026-12-31 00:00:00").get(0).getQuestion().getMaskqid());
		assertEquals(0, soso.getQuestionsByCategoryAndStatus(1, 4, "2026-01-31 00:00:00").size());
	}
}
