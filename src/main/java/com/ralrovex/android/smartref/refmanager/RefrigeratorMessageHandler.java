/*
 * Routes ConnectionUtil messages to RefrigeratorControl and drops every message,
 * super.handleMessage included, while it is paused. What 2 closes transfer dialog 200; what 4
 * parses the "JSON" bytes through parseStatusResponse and closes status dialog 201.
 */
package com.ralrovex.android.smartref.refmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class RefrigeratorMessageHandler extends Handler
{

	final RefrigeratorControl control;
	
	RefrigeratorMessageHandler(RefrigeratorControl control)
	{
		this.control = control;
	}
	
	@Override
	public final void handleMessage(final Message _msg)
	{
		// peekData is null when the message carries no bundle; both cases then show network dialog
		// 300.
		Bundle bundle = _msg.peekData();
		boolean ret = false;
		
		if (!control.paused)
		{
			switch (_msg.what)
			{
				case 2:
					control.removeDialog(200);
	
					if (bundle == null) {
						control.showDialog(300);
					}
					break;
	
				case 4:
					
					if (bundle != null)
					{
						final byte[] cont = bundle.getByteArray("JSON");
						ret = control.parseStatusResponse(cont);
					} else {
						control.removeDialog(201);
						control.showDialog(300);
					}
	
					if (ret) {
						control.removeDialog(201);
					}
					
					break;
	
			}
			super.handleMessage(_msg);
		}
	}
	
}
