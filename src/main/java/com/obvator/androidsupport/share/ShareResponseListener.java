/*
 * ShareToWeibo calls this with true, or with false and the exception that caused the failure.
 */
package com.obvator.androidsupport.share;

/** Hears whether a share was handed on to the target app. */
public interface ShareResponseListener {
	void shareResponse(boolean success, Exception e);
}
