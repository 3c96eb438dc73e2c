/*
 * Callback that receives one log message string per call; each implementation decides where the
 * message goes.
 */
package com.brivonex.weiboproxy.common;

public interface LoggerListener {
	void log(String message);
}
