/*
 * Contract for posting an answer (title, image URLs, keys, tokens) and for querying answer status
 * by question ids and types. Both return BaiduBaseData and may throw WeiboException.
 */
package com.brivonex.baiduproxy.service;

import com.brivonex.baidu.model.BaiduBaseData;
import com.brivonex.weibo4j.model.WeiboException;

public interface BaiduProxyService {
	BaiduBaseData baiduAnswer(String apiKey, String title, String[] imageUrls, String extra,
			String smKey, String smKeyPath,
			String type, String[] token,
			String title_meta) throws WeiboException;

	BaiduBaseData baiduAnswerStatusQuery(int[] questionIds, int[] types) throws WeiboException;
}
