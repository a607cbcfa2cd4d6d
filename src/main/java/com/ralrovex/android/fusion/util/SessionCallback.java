/*
 * When a TCP task reports its connection, the owner adopts that TcpConnection as its session.
 */
package com.ralrovex.android.fusion.util;

final class SessionCallback implements TcpResultListener {
	final ConnectionUtil owner;

	SessionCallback(ConnectionUtil util0) {
		owner = util0;
	}

	@Override
	public final void onConnected(TcpConnection tcpHolder) {
		owner.session = tcpHolder;
	}
}
