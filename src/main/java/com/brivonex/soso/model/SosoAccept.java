/*
 * Serializable subtype of SosoBase that adds only a fixed serialVersionUID.
 */
package com.brivonex.soso.model;

import java.io.Serializable;

public class SosoAccept extends SosoBase implements Serializable {
    private static final long serialVersionUID = 2017769786863477290L;

}
