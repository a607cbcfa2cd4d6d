/*
 * Runnable that shows HomeLED's loginDialog when it runs.
 */
package com.lge.android.ref.us.activity;

final class StartupTask implements Runnable 
{
	final HomeLED home;

	StartupTask(HomeLED home) 
	{
		this.home = home;
	}

	@Override
	public final void run() 
	{
		this.home.loginDialog.show();
	}
}
