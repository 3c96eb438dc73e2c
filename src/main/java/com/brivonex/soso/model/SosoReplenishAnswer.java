/*
 * Serializable subtype of SosoBase that adds only a fixed serialVersionUID.
 */
package com.brivonex.soso.model;

import java.io.Serializable;

public class SosoReplenishAnswer extends SosoBase implements Serializable {

    private static final long serialVersionUID = 2505312580244805879L;

}
