/*
 * Forwards Baidu answer and status requests through a Weibo client aimed at the baidu.url setting.
 * Each method posts its arguments as form fields with no token, and Gson turns the JSON reply into
 * BaiduBaseData.
 */
package com.brivonex.baiduproxy.service;

import com.brivonex.baidu.model.BaiduBaseData;
import com.brivonex.weibo4j.Weibo;
import com.brivonex.weibo4j.model.WeiboException;
import com.brivonex.weiboproxy.common.Settings;
import com.brivonex.weiboproxy.util.StringSplit;

public class BaiduProxyServiceImpl implements BaiduProxyService {
	/**
	 * Built once per service instance, from the setting as it reads at construction time.
	 */
	private final Weibo baidu = new Weibo(Settings.get("baidu.url"));

	public BaiduBaseData baiduAnswer(String apiKey, String title, String[] imageUrls, String extra, String smKey,
			String smKeyPath, String type, String[] token, String title_meta) throws WeiboException {
		// Array arguments are flattened by StringSplit.splitArray before posting, and Weibo.invoke
		// leaves a null string argument out of the form.
		return baidu.call(BaiduBaseData.class, "answer", null, "api_key", apiKey, "title", title,
				"image_urls", StringSplit.splitArray(imageUrls), "extra", extra, "sm_key", smKey,
				"sm_key_path", smKeyPath, "type", type, "token", StringSplit.splitArray(token), "title_meta", title_meta);
	}

	public BaiduBaseData baiduAnswerStatusQuery(int[] questionIds, int[] types) throws WeiboException {
		// Both id arrays are flattened by StringSplit.splitArray, and these two fields are the
		// whole form.
		return baidu.call(BaiduBaseData.class, "status", null, "question_ids", StringSplit.splitArray(questionIds),
				"types", StringSplit.splitArray(types));
	}
}
