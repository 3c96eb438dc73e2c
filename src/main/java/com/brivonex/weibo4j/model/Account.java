/*
 * A serializable type with no state of its own.
 */
package com.brivonex.weibo4j.model;

import java.io.Serializable;

public class Account implements Serializable {
}
