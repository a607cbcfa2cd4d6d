/*
 * Parses the JSON text of a login reply into public fields and an error flag. A reply holding an
 * "error" object yields only its code and message. Any other reply copies each known key into its
 * field, and also pushes the login auth number and member number into MemberAuthenticator's static
 * fields so later code can read them. Text that org.json cannot parse, including an empty string,
 * sets the error flag instead.
 */
package com.ralrovex.android.smartref.setting;

import org.json.JSONException;
import org.json.JSONObject;

public final class MemberAuthResponse {

    /**
     * Read through isError; it is true when the reply has an error object or when any
     * JSONException occurs while parsing.
     */
    private boolean error;
    public String authYn;
    public String loginAuthNum;
    public String clsAgreement;
    public String pwdLevelYn;
    public String memberNum;
    public String serviceCode;
    public String serviceName;
    public String serviceJoinTime;

    public String errorCode;
    public String errorMessage;

    final MemberAuthenticator owner;

    public MemberAuthResponse(MemberAuthenticator owner, String retString) {
        super();
        this.owner = owner;
        // error starts false, so a null reply counts as success with every field
        // left null.
        this.error = false;
        if (retString != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(retString);
                if (jsonObject.has("error")) {
                    this.error = true;
                    // getJSONObject throws if "error" holds a string or number instead of an
                    // object, which lands in the catch and still counts as an error, with code and
                    // message left null.
                    JSONObject jo = jsonObject.getJSONObject("error");
                    if (jo.has("code")) {
                        this.errorCode = jo.getString("code");
                    }

                    if (jo.has("message")) {
                        this.errorMessage = jo.getString("message");
                    }

                } else {
                    // Each key is optional, and an absent key leaves its field null; the server's
                    // short key names map to longer field names here, e.g. "mbrNum" fills
                    // memberNum.
                    if (jsonObject.has("loginAuthNum")) {
                        this.loginAuthNum = jsonObject
                                .getString("loginAuthNum");
                        MemberAuthenticator.setLoginAuthNum(this.loginAuthNum);
                    }

                    if (jsonObject.has("authYn")) {
                        this.authYn = jsonObject.getString("authYn");
                    }

                    if (jsonObject.has("mbrNum")) {
                        this.memberNum = jsonObject.getString("mbrNum");
                        MemberAuthenticator.setMemberNum(this.memberNum);
                    }

                    if (jsonObject.has("clsAgrYn")) {
                        this.clsAgreement = jsonObject.getString("clsAgrYn");
                    }

                    if (jsonObject.has("rntPwdLvlYn")) {
                        this.pwdLevelYn = jsonObject.getString("rntPwdLvlYn");
                    }

                    if (jsonObject.has("srvcCode")) {
                        this.serviceCode = jsonObject.getString("srvcCode");
                    }

                    if (jsonObject.has("srvcNm")) {
                        this.serviceName = jsonObject.getString("srvcNm");
                    }

                    if (jsonObject.has("srvcJoinDtime")) {
                        this.serviceJoinTime = jsonObject
                                .getString("srvcJoinDtime");
                    }
                }

            } catch (JSONException e) {
                this.error = true;
                e.printStackTrace();
            }
        }
    }

    public final boolean isError() {
        return error;
    }
}
