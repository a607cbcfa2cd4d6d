/*
 * Click handler that sends any click on its view to RefManager.refreshStatus, whichever view was
 * clicked.
 */
package com.lge.android.ref.us.activity;

import android.view.View;

final class RefManagerRefreshClickListener implements View.OnClickListener 
{
	final RefManager refManager;

	RefManagerRefreshClickListener(RefManager refManager) 
	{
		this.refManager = refManager;
	}

	@Override
	public final void onClick(View view) 
	{
		this.refManager.refreshStatus();
	}
}
