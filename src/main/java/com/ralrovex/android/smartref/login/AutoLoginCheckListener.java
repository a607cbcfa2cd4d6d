/*
 * Saves the auto-login checkbox to the login preferences; turning it on also checks and saves
 * remember, because auto login reuses the saved account and encoded password.
 */
package com.ralrovex.android.smartref.login;

import android.content.SharedPreferences;
import android.view.View;

import com.ralrovex.android.fusion.view.CheckToggleListener;
import com.ralrovex.android.fusion.view.FusionCheckBox;
import com.ralrovex.android.smartref.us.mp2012.R;

final class AutoLoginCheckListener implements CheckToggleListener {
    final Login login;

    AutoLoginCheckListener(Login login) {
        this.login = login;
    }
    @Override
    public final void onToggle(View view, boolean nowChecked) {
        SharedPreferences.Editor editor = login.preferences.edit();
        editor.putBoolean("auto", nowChecked);
        // Only the on case touches remember, so unchecking auto leaves remember as it was; both
        // flags are written in the single commit below.
        if (nowChecked == true) {
            FusionCheckBox remember = (FusionCheckBox)login.findViewById(R.id.check_remember);
            remember.setChecked(true);
            editor.putBoolean("remember", true);
        }
        
        editor.commit();
    }
}
