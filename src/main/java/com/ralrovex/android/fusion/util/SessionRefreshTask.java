/*
 * Holding sessionLock, posts a session request and, unless it gets status 200 with code 0000, logs
 * in again with the stored credentials; either way it then creates a new TcpConnection.
 */
package com.ralrovex.android.fusion.util;

import com.ralrovex.android.fusion.food.ServerReply;

final class SessionRefreshTask implements Runnable {
	final ConnectionUtil owner;

	SessionRefreshTask(ConnectionUtil context) {
		owner = context;
	}

	public final void run() {
		synchronized (owner.sessionLock) {
			ServerReply reResult = owner.postXml("/lgehadm/api/User/SessionReqSvc",
					"", 7000, "101", owner.deviceId);

			if (reResult == null || !owner.isHttpSuccess()
					|| !"0000".equals(reResult.getReturnCode())) {
				owner.login(owner.userId, owner.password, true);
			}

			owner.createSessionHolder();
		}
	}
}
