/*
 * SosoBase subtype that adds the id of a question. The field is named questionid while the
 * accessors use QuestionId, so the bean property is questionId.
 */
package com.brivonex.soso.model;

import java.io.Serializable;

public class SosoAnswer extends SosoBase implements Serializable {
    private static final long serialVersionUID = -6662456182587861144L;

    private String questionid;                // 问题id

    public String getQuestionId() {
        return questionid;
    }

    public void setQuestionId(String questionId) {
        this.questionid = questionId;
    }
}
