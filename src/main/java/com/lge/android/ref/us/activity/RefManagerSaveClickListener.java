/*
 * Click handler that hands the clicked view to RefManager's controlItemListener, so the save
 * action runs through the same handler as the control items.
 */
package com.lge.android.ref.us.activity;

import android.view.View;

final class RefManagerSaveClickListener implements View.OnClickListener 
{
	final RefManager refManager;

	RefManagerSaveClickListener(RefManager refManager) 
	{
		this.refManager = refManager;
	}

	@Override
	public final void onClick(View view) 
	{
		this.refManager.controlItemListener.onClick(view);
	}
}
