/*
 * Callback that receives the shared TcpConnection when a task finishes.
 */
package com.ralrovex.android.fusion.util;

public interface TcpResultListener {
	void onConnected(final TcpConnection connection);
}
