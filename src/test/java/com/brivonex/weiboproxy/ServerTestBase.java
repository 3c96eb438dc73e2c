/*
 * Starts the servers once per JVM and gives every test class the same Hessian client proxies
 * through static fields. All tests therefore share one PlatformStandIn, and its users, statuses
 * and follows pile up across classes. Startup signs in "robot" and registers its account, and
 * calls made without a group are expected to act as that account.
 */
package com.brivonex.weiboproxy;

import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.weibo4j.AccGroup;
import com.brivonex.weibo4j.model.*;
import com.brivonex.weiboproxy.common.AccountsManager;
import com.brivonex.weiboproxy.service.*;
import com.caucho.hessian.client.HessianProxyFactory;
import org.junit.BeforeClass;
import standin.PlatformStandIn;

import java.util.Arrays;

/**
 * Starts the stand-in and the back end once; calls go through Hessian. (SINA, WEIWEN) has one account.
 */
public abstract class ServerTestBase {
	protected static final WeiboType SINA = WeiboType.SINA;
	protected static final SubprojectType WEIWEN = SubprojectType.WEIWEN;
	private static String url;
	protected static IWeiboProxyService user;
	protected static IWeiboBigNodeService bigNode;
	protected static WeiboBigNodeFacade facade;
	protected static WeiboCollectionFacade collection;

	@BeforeClass
	public static void startServers() throws Exception {
		if (url == null) {
			PlatformStandIn.start(8090);
			// Port 0 is passed and the bound port is read back from the returned address. The
			// trailing slash lets proxy append each interface's simple name as the service path.
			url = "http://127.0.0.1:" + Main.start(0).getAddress().getPort() + "/";
			user = proxy(IWeiboProxyService.class);
			bigNode = proxy(IWeiboBigNodeService.class);
			facade = proxy(WeiboBigNodeFacade.class);
			collection = proxy(WeiboCollectionFacade.class);
			// Signing in first makes robot a user on PlatformStandIn's sina platform before its
			// account is registered.
			AccessToken robot = signIn("robot");
			proxy(AccountsManager.class).putAccounts(SINA, WEIWEN, Arrays.asList(group(robot).getAccounts().get(0)));
		}
	}

	@SuppressWarnings("unchecked")
	protected static <T> T proxy(Class<T> api) throws Exception {
		HessianProxyFactory factory = new HessianProxyFactory();
		// Overloading is switched on because the tests call overloaded interface methods, such as
		// both forms of getComments and both forms of searchPOIs.
		factory.setOverloadEnabled(true);
		return (T) factory.create(api, url + api.getSimpleName());
	}

	protected static AccessToken signIn(String name) throws Exception {
		// PlatformStandIn accepts any non-empty password and keeps one uid per name. Signing in
		// the same name twice therefore gives two tokens for one user.
		return user.xauthLogin(name, "secret", SINA, WEIWEN);
	}

	/**
	 * Tests pass this one-account group where a call should act as the token's user rather than as
	 * a registered account.
	 */
	protected static AccGroup group(AccessToken token) {
		return new AccGroup(Arrays.asList(new AccountBelong(SINA, token.getUid(), token.getAccessToken())));
	}
}
