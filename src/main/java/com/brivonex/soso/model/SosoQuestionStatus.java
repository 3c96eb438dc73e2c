/*
 * Maps three question statuses to fixed integer codes (4, 1, 103). The codes are sparse, so read
 * them with getType, never ordinal().
 */
package com.brivonex.soso.model;

public enum SosoQuestionStatus {
    Resolved(4),
    Unresolved(1),
    Essence(103);

    private int type;

    SosoQuestionStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
