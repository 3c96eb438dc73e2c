/*
 * Serializable subtype of SosoBase that adds only a fixed serialVersionUID.
 */
package com.brivonex.soso.model;

import java.io.Serializable;

public class SosoAnswerMore extends SosoBase implements Serializable {

    private static final long serialVersionUID = -7310691458185210867L;

}
