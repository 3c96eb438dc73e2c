/*
 * Starts an HTTP server that exposes each service object over Hessian, at a path named after its
 * interface. start builds one Redis client and one account manager and hands both to every weibo
 * service. The facade also gets the big-node service it delegates to. For each request, a Hessian
 * skeleton decodes the body, calls the service and writes the reply. The Baidu and Soso services
 * take none of this shared state.
 */
package com.brivonex.weiboproxy;

import com.brivonex.baiduproxy.service.BaiduProxyService;
import com.brivonex.baiduproxy.service.BaiduProxyServiceImpl;
import com.brivonex.sosoproxy.service.SosoProxyService;
import com.brivonex.sosoproxy.service.SosoProxyServiceImpl;
import com.brivonex.weiboproxy.common.AccountsManager;
import com.brivonex.weiboproxy.common.AccountsManagerImpl;
import com.brivonex.weiboproxy.common.Settings;
import com.brivonex.weiboproxy.service.IWeiboBigNodeService;
import com.brivonex.weiboproxy.service.IWeiboProxyService;
import com.brivonex.weiboproxy.service.WeiboBigNodeFacade;
import com.brivonex.weiboproxy.service.WeiboBigNodeFacadeImpl;
import com.brivonex.weiboproxy.service.WeiboBigNodeServiceImpl;
import com.brivonex.weiboproxy.service.WeiboCollectionFacade;
import com.brivonex.weiboproxy.service.WeiboCollectionFacadeImpl;
import com.brivonex.weiboproxy.service.WeiboProxyServiceImpl;
import com.brivonex.weiboproxy.util.NetUtil;
import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import redis.clients.jedis.JedisPooled;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The start: publishes each interface with Hessian at / and its simple name.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		// The port comes from the port setting; a missing or non-numeric value throws
		// NumberFormatException.
		HttpServer server = start(Integer.parseInt(Settings.get("port")));
		// This prints only after start has returned, so the address shown is already serving.
		System.out.println("weiboproxy serves on http://" + NetUtil.getLocalAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/");
	}

	public static HttpServer start(int port) throws IOException {
		// One pooled client is shared by every service that gets it.
		JedisPooled redis = new JedisPooled(Settings.get("redis.host"), Integer.parseInt(Settings.get("redis.port")));
		AccountsManagerImpl accounts = new AccountsManagerImpl();
		IWeiboBigNodeService bigNode = new WeiboBigNodeServiceImpl(accounts, redis);
		// A backlog of 0 lets the system choose its default queue length.
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		// Each context path is a slash plus the interface's simple name, for example
		// /AccountsManager.
		publish(server, AccountsManager.class, accounts);
		publish(server, IWeiboProxyService.class, new WeiboProxyServiceImpl(accounts, redis));
		publish(server, IWeiboBigNodeService.class, bigNode);
		// The facade gets the same big-node instance that is published above, so both paths share
		// one object.
		publish(server, WeiboBigNodeFacade.class, new WeiboBigNodeFacadeImpl(accounts, redis, bigNode));
		publish(server, WeiboCollectionFacade.class, new WeiboCollectionFacadeImpl(accounts, redis));
		publish(server, BaiduProxyService.class, new BaiduProxyServiceImpl());
		publish(server, SosoProxyService.class, new SosoProxyServiceImpl());
		// Serving runs on the server's own thread, so main returns after it prints.
		server.start();
		return server;
	}

	private static void publish(HttpServer server, Class<?> api, Object service) {
		final HessianSkeleton skeleton = new HessianSkeleton(service, api);
		server.createContext("/" + api.getSimpleName(), new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// Status 200 with length 0 is sent before the call and means a chunked body, so a
				// failure in the service cannot change the status afterwards.
				exchange.sendResponseHeaders(200, 0);
				try (OutputStream out = exchange.getResponseBody()) {
					// The skeleton reads the Hessian call from the request and writes the result,
					// or the service's exception, to the response.
					skeleton.invoke(exchange.getRequestBody(), out);
				} catch (Exception e) {
					// Other errors are wrapped so that handle can throw them as IOException; the
					// stream is already closed by then.
					throw new IOException(e);
				}
			}
		});
	}
}
