package com.ralrovex.android.fusion.util;

final class SessionLogoutTask implements Runnable {
	final ConnectionUtil owner;

    SessionLogoutTask(ConnectionUtil util0) {
		owner = util0;
	}

	/**
	 * Closes whatever owner.session holds when this runs, which must not be null then.
	 */
	public final void run() {
		owner.session.close();
	}
}
