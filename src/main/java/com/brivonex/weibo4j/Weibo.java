/*
 * Sends HTTP requests to a base URL plus a path, with an optional access token and form fields,
 * and returns the reply text or parses it with a shared Gson. call turns name and value pairs into
 * an ordered map and posts it through invoke. The typed call parses that text. page appends page
 * and count fields and parses a Page of the item type.
 */
package com.brivonex.weibo4j;

import com.brivonex.weibo4j.model.Page;
import com.brivonex.weibo4j.model.WeiboException;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 * The platform client: sends a call's parameters and token to the base URL plus path and returns the
 * JSON text. An error reply becomes WeiboException; 401 (expired or unknown token) AccessTokenExpireException.
 */
public class Weibo {
	/**
	 * Maps camelCase fields to lower_case_with_underscores JSON names, so screenName reads
	 * screen_name; the facade also uses it for its Redis cache.
	 */
	public static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

	/**
	 * Paths are appended straight after this, so any separating slash must already be part of it.
	 */
	private final String baseUrl;

	public Weibo(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 * Parameters whose value is null are left out.
	 */
	public String invoke(String method, String path, String token, Map<String, ?> params) throws WeiboException {
		StringJoiner query = new StringJoiner("&");
		// The token goes first, named access_token, and is URL-encoded like every value.
		if (token != null) {
			query.add("access_token=" + URLEncoder.encode(token, StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, ?> param : params.entrySet()) {
			// A null value also leaves its name out; names themselves are not encoded.
			if (param.getValue() != null) {
				query.add(param.getKey() + "=" + URLEncoder.encode(param.getValue().toString(), StandardCharsets.UTF_8));
			}
		}
		// Every method other than GET, in any letter case, is sent as POST.
		boolean get = "GET".equalsIgnoreCase(method);
		try {
			// For GET the joined fields follow a question mark; for POST the URL is only the base
			// and the path.
			HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path + (get ? "?" + query : "")).openConnection();
			if (!get) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				// The body has to be written before getResponseCode sends the request; the form
				// goes out as UTF-8 bytes.
				connection.getOutputStream().write(query.toString().getBytes(StandardCharsets.UTF_8));
			}
			int code = connection.getResponseCode();
			// Statuses of 400 and above put their body on the error stream, and reading it lets
			// that text become the exception message.
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// 401 is tested before the general 400 range so that it raises the more specific
			// exception.
			if (code == 401) {
				throw new AccessTokenExpireException(text);
			}
			if (code >= 400) {
				throw new WeiboException(text);
			}
			return text;
		} catch (IOException e) {
			// I/O failures become WeiboException with the cause's toString as message, so callers
			// deal with one exception type.
			throw new WeiboException(e.toString());
		}
	}

	/**
	 * POSTs the parameters, given as name and value in turn.
	 */
	public String call(String path, String token, Object... nameValues) throws WeiboException {
		// LinkedHashMap keeps the fields in the order given; a repeated name keeps its first place
		// but takes the later value.
		Map<String, Object> params = new LinkedHashMap<>();
		// Even positions are names and odd positions are values; an odd count makes the last name
		// read past the array and throw.
		for (int i = 0; i < nameValues.length; i += 2) {
			params.put((String) nameValues[i], nameValues[i + 1]);
		}
		return invoke("POST", path, token, params);
	}

	public <T> T call(Type type, String path, String token, Object... nameValues) throws WeiboException {
		// An empty reply body makes Gson return null, not an exception.
		return GSON.fromJson(call(path, token, nameValues), type);
	}

	public <T> Page<T> page(Class<T> type, String path, String token, Page<?> page, Object... nameValues) throws WeiboException {
		// Four slots are added after the caller's pairs; for example, id and 5 with Page(2, 20)
		// become id, 5, page, 2, count, 20.
		Object[] all = Arrays.copyOf(nameValues, nameValues.length + 4);
		all[nameValues.length] = "page";
		all[nameValues.length + 2] = "count";
		// With no page, both values stay null, so invoke leaves page and count out of the form.
		if (page != null) {
			all[nameValues.length + 1] = page.getPage();
			all[nameValues.length + 3] = page.getCount();
		}
		// The item type is wrapped as Page<T> so that Gson parses the list elements as T.
		return call(TypeToken.getParameterized(Page.class, type).getType(), path, token, all);
	}
}
