/*
 * Holds fixed server endpoints and client identifiers as constants, assigned once in the static
 * initializer when the class is first loaded.
 */
package com.ralrovex.android.fusion.util;

public final class ServerConfig {
    public static final String appUpdateUrl;
    public static final String memberClauseUrl;
    public static final String clientId;
    public static final String authLoginUrl;
    public static final String appKey;

    static {
        appUpdateUrl = "https://update.example/certy/appUpdateVersionChk.inf";
        memberClauseUrl = "https://member.example/web/member/memberClause.dev?mobile&contentOnly=Y&deviceType=101";
        clientId = "CLIENT_ID_PLACEHOLDER";
        authLoginUrl = "https://auth.example/v1.0/user/authMgrLoginCore.json";
        appKey = "APP_KEY_PLACEHOLDER";
    }
}
