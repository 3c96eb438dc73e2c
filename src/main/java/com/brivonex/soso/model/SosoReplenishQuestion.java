/*
 * Serializable subtype of SosoBase that adds only a fixed serialVersionUID.
 */
package com.brivonex.soso.model;

import java.io.Serializable;

public class SosoReplenishQuestion extends SosoBase implements Serializable {

    private static final long serialVersionUID = -3692525049609044786L;

}
