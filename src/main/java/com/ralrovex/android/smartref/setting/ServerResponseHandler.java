/*
 * Turns a server reply into the text shown in the activity's apNameView. It reads Body.Data,
 * Base64-decodes it and posts the text, or it posts "Not Connected" when Data is empty or the JSON
 * cannot be read.
 */
package com.ralrovex.android.smartref.setting;

import android.util.Base64;

import com.ralrovex.android.fusion.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ServerResponseHandler implements ResultCallback{

    final MainSettingsActivity activity;

    
    ServerResponseHandler(MainSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onResult(String result) {
        JSONObject jsonObj;
        try {
            // Every outcome is posted to uiHandler3, so the view is updated on that handler's
            // thread rather than on whatever thread onResult is called from.
            jsonObj = new JSONObject(result);
            String returnString = jsonObj.getJSONObject("Body").getString(
            		"Data");
            if (returnString == null || returnString.length() <= 0) {
            	activity.uiHandler3.post(new ShowNotConnectedTask(this));
            	
            } else {
                String finalStr = new String(Base64.decode(
                        returnString, Base64.DEFAULT));
                activity.uiHandler3.post(new SetTextTask(this, finalStr));
            }

        } catch (JSONException e) {
        	activity.uiHandler3.post(new ShowNotConnectedFallbackTask(this));
            e.printStackTrace();
        }
    }
}
