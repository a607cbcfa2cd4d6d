package com.ralrovex.android.fusion.util;

final class SessionLogoutTask implements Runnable {
	final ConnectionUtil owner;
	private final TcpConnection session;

    SessionLogoutTask(ConnectionUtil util0) {
		owner = util0;
		session = util0.session;
	}

	/**
	 * Closes the session that owner.session held when this task was made, which must not be null.
	 */
	public final void run() {
		session.close();
	}
}
