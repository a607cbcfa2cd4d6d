/*
 * Keeps Login.encodedPassword in step with the password field by re-encoding the full text as
 * Base64 after every edit; the other two callbacks do nothing.
 */
package com.ralrovex.android.smartref.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;

final class PasswordWatcher implements TextWatcher {
    final Login login;

    PasswordWatcher(Login login) {
        this.login = login;
    }
    @Override
    public final void afterTextChanged(Editable s) {
        // getBytes uses the platform default charset, and Base64.DEFAULT wraps long output and
        // appends a newline.
        login.encodedPassword = Base64.encodeToString(s.toString().getBytes(), Base64.DEFAULT);
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
   
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
