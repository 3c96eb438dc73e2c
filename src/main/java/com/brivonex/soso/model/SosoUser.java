/*
 * Serializable snapshot of one user's profile and standing: identity, score and experience toward
 * the next level, question and answer counts, level, and a set of role and permission flags. It is
 * a plain bean with one getter and setter per field and no validation or derived values, so
 * whatever code fills it decides the meaning and range of each number. Counts and score are
 * primitive longs and the flags are primitive booleans, so a field that was never set reads as 0
 * or false, never null, and cannot be told apart from a real 0 or false.
 */
package com.brivonex.soso.model;

import java.io.Serializable;

public class SosoUser implements Serializable {

    private static final long serialVersionUID = 3622295507071982469L;

    /**
     * Held as text; the setter applies no format, null or emptiness check.
     */
    private String id;                // uid
    private String name;                // 昵称
    /**
     * Nothing here rejects negative values for score or any of the counts; the setters store
     * whatever long they are given.
     */
    private long score;                // points, 分数
    private long nextLevelExperience;
    private long askQuestionNum;            // 提问数
    private long answerQuestionNum;            // question_num, 回答数
    private int level;
    /**
     * Boolean fields named isX get accessors isX() and setX(). Under JavaBeans introspection the
     * properties are therefore expert, editor, top, fresh and freeQuQuotaExhausted, not the field
     * names, and any mapper that matches by property name must use those.
     */
    private boolean isExpert;
    private boolean isEditor;
    private boolean isTop;
    private boolean isFresh;            // 是否是新手
    /**
     * Unlike the neighbouring flags, this field has no is prefix, yet its getter is still
     * isExist(), so its bean property name is exist.
     */
    private boolean exist;
    private boolean canP2pAsk;
    private boolean isFreeQuQuotaExhausted;    // 是否用完了所有的免费访问配额

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public long getNextLevelExperience() {
        return nextLevelExperience;
    }

    public void setNextLevelExperience(long nextLevelExperience) {
        this.nextLevelExperience = nextLevelExperience;
    }

    public long getAskQuestionNum() {
        return askQuestionNum;
    }

    public void setAskQuestionNum(long askQuestionNum) {
        this.askQuestionNum = askQuestionNum;
    }

    public long getAnswerQuestionNum() {
        return answerQuestionNum;
    }

    public void setAnswerQuestionNum(long answerQuestionNum) {
        this.answerQuestionNum = answerQuestionNum;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpert() {
        return isExpert;
    }

    public void setExpert(boolean isExpert) {
        this.isExpert = isExpert;
    }

    public boolean isEditor() {
        return isEditor;
    }

    public void setEditor(boolean isEditor) {
        this.isEditor = isEditor;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean isFresh() {
        return isFresh;
    }

    public void setFresh(boolean isFresh) {
        this.isFresh = isFresh;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public boolean isCanP2pAsk() {
        return canP2pAsk;
    }

    public void setCanP2pAsk(boolean canP2pAsk) {
        this.canP2pAsk = canP2pAsk;
    }

    public boolean isFreeQuQuotaExhausted() {
        return isFreeQuQuotaExhausted;
    }

    /**
     * The parameter name differs from the field; the bean property seen by introspection is
     * freeQuQuotaExhausted.
     */
    public void setFreeQuQuotaExhausted(boolean exhausted) {
        this.isFreeQuQuotaExhausted = exhausted;
    }
}
