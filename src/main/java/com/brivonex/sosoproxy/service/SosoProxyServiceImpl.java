/*
 * Calls Soso's question info, answer and question list paths through a Weibo client built from
 * soso.url, sending no token. Each method posts its arguments as form fields. Info returns the raw
 * text, and the other two are parsed by Gson.
 */
package com.brivonex.sosoproxy.service;

import com.brivonex.soso.model.SosoAnswer;
import com.brivonex.soso.model.SosoQuestionInfoBase;
import com.brivonex.weibo4j.Weibo;
import com.brivonex.weibo4j.model.WeiboException;
import com.brivonex.weiboproxy.common.Settings;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SosoProxyServiceImpl implements SosoProxyService {
	private final Weibo soso = new Weibo(Settings.get("soso.url"));

	/**
	 * Null where Soso does not answer with the question.
	 */
	public String getQuestionInfo(String questionId) {
		try {
			// Returns the reply as raw JSON text, not as a parsed object.
			return soso.call("question/info", null, "qid", questionId);
		} catch (WeiboException e) {
			// Every failure, whether an HTTP error status or an I/O error, becomes null here, so
			// callers cannot tell the two apart.
			return null;
		}
	}

	public SosoAnswer answer(String questionId, String ext, boolean anonymous) throws WeiboException {
		// The anonymous flag is posted as the text true or false.
		return soso.call(SosoAnswer.class, "answer", null, "qid", questionId, "content", ext, "anonymous", anonymous);
	}

	/**
	 * status is a code of SosoQuestionStatus.
	 */
	public List<SosoQuestionInfoBase> getQuestionsByCategoryAndStatus(int catId, int status, String endTime) throws WeiboException {
		// TypeToken passes Gson the generic List<SosoQuestionInfoBase> type, so each element is
		// parsed as that class rather than as a map.
		return soso.call(TypeToken.getParameterized(List.class, SosoQuestionInfoBase.class).getType(), "questions",
				null, "cat_id", catId, "status", status, "end_time", endTime);
	}
}
