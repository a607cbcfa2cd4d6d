/*
 * Calls the owning login task's renewSession on whichever thread runs it; LoginTask starts it on a
 * new thread after a login that returns "0000".
 */
package com.ralrovex.android.fusion.util;

final class ReloginRunnable implements Runnable {
    final LoginTask task;

    ReloginRunnable(LoginTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.util.renewSession();
    }
}
