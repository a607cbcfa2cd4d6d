/*
 * Runnable that, when run, sets HomeLED's backPressed flag back to false.
 */
package com.lge.android.ref.us.activity;

final class ExitResetTask implements Runnable 
{
	final HomeLED home;

	ExitResetTask(HomeLED home) 
	{
		this.home = home;
	}

	@Override
	public final void run() 
	{
		this.home.backPressed = false;
	}
}
