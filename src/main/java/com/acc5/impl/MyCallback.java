package com.acc5.impl;

/**
 * Told by the control bar when the user has moved the playback position.
 */
public interface MyCallback {
	/**
	 * The control bar shown always passes null.
	 */
	void sendMsg(String url);
}
