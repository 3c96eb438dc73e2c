/*
 * SosoBase subtype that holds a question id under the name maskqid, with a plain getter and setter
 * and no checks. It is serializable with a fixed version UID.
 */
package com.brivonex.soso.model;

import java.io.Serializable;

public class SosoQuestion extends SosoBase implements Serializable {

    private static final long serialVersionUID = 372059064506414488L;

    private String maskqid;                        // 问题id

    public String getMaskqid() {
        return maskqid;
    }

    public void setMaskqid(String maskqid) {
        this.maskqid = maskqid;
    }
}
