/*
 * Dialog key listener that consumes the search key by returning true and lets every other key
 * through; ConnectionUtil exposes it as keyListener.
 */
package com.ralrovex.android.fusion.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener {
	final ConnectionUtil owner;

    SearchKeyListener(ConnectionUtil util0) {
		owner = util0;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			return true;

		default:
			return false;
		}
	}
}
