/*
 * Base for the weibo services. Subclasses get the account manager and a pooled Redis client
 * through the constructor. The static helpers build a platform client for each weibo type from
 * settings and parse Gson replies, and token takes an access token from the account manager for
 * each call.
 */
package com.brivonex.weiboproxy.service;

import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.weibo4j.AccGroup;
import com.brivonex.weibo4j.Weibo;
import com.brivonex.weibo4j.model.WeiboException;
import com.brivonex.weiboproxy.common.AccountsManagerImpl;
import com.brivonex.weiboproxy.common.Settings;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import redis.clients.jedis.JedisPooled;

import java.lang.reflect.Type;
import java.util.List;

/**
 * What the weibo services share: the platform clients, the account choice and Redis.
 */
public abstract class WeiboServiceSupport {
	protected final AccountsManagerImpl accounts;
	protected final JedisPooled redis;

	protected WeiboServiceSupport(AccountsManagerImpl accounts, JedisPooled redis) {
		this.accounts = accounts;
		this.redis = redis;
	}

	protected static Weibo weibo(WeiboType weiboType) {
		// The setting key is the lower-cased type name plus ".url", so SINA reads sina.url. A new
		// Weibo client is built on every call.
		return new Weibo(Settings.get(weiboType.name().toLowerCase() + ".url"));
	}

	protected static Type listOf(Class<?> type) {
		// For example, listOf(Status.class) gives the type of List<Status>, which Gson needs to
		// parse a JSON array into typed elements.
		return TypeToken.getParameterized(List.class, type).getType();
	}

	protected static JsonElement field(String json, String name) {
		// Returns null when the reply object has no field of that name.
		return Weibo.GSON.fromJson(json, JsonObject.class).get(name);
	}

	protected String token(AccGroup group, WeiboType weiboType, SubprojectType subprojectType) throws WeiboException {
		return accounts.chooseToken(weiboType, group, subprojectType).getAccessToken();
	}
}
