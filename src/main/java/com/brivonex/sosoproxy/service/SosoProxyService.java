/*
 * Contract for fetching one question's info as a String, answering a question (optionally
 * anonymously) to get a SosoAnswer, and listing questions by category id, status code and end
 * time. Only getQuestionInfo declares no checked exception.
 */
package com.brivonex.sosoproxy.service;

import com.brivonex.soso.model.SosoAnswer;
import com.brivonex.soso.model.SosoQuestionInfoBase;
import com.brivonex.weibo4j.model.WeiboException;

import java.util.List;

public interface SosoProxyService {
	String getQuestionInfo(String questionId);
	SosoAnswer answer(String questionId,String ext,boolean anonymous)throws WeiboException;
	List<SosoQuestionInfoBase> getQuestionsByCategoryAndStatus(int catId,int status,String endTime)throws WeiboException;
}
