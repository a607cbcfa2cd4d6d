/*
 * Logs a member in against the configured auth endpoint and, on success, registers the device for
 * push. initialize must run first and return 0, because it stores the ServerReply callback that
 * requestLogin reads for the user id and password. authenticate then posts the credentials as JSON
 * and parses the reply through MemberAuthResponse, which writes loginAuthNum and memberNum back
 * into the static fields here. It calls PushRegistrar.requestRegistration only when that reply
 * carries no error.
 */
package com.ralrovex.android.smartref.setting;

import android.content.Context;
import android.util.Base64;

import com.ralrovex.android.fusion.food.ServerReply;
import com.ralrovex.android.fusion.util.ServerConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import lg.push.transport.PushRegistrar;

import org.json.JSONException;
import org.json.JSONObject;

public final class MemberAuthenticator {
    private static MemberAuthenticator instance;
    private boolean started = false;
    private static final String appId = ServerConfig.clientId;
    private static final String authUrl = ServerConfig.authLoginUrl;
    public static final String appKey = ServerConfig.appKey;
    public static String loginAuthNum = null;
    public static String memberNum = null;
    private static String serviceCode = "SVC201";
    public static int status = -1;
    private static ServerReply callback = null;

    /**
     * Returns 0 and keeps the callback only when PushRegistrar.isSdkAtLeast8 returns true;
     * otherwise it returns -1 and leaves any earlier callback in place.
     */
    public static int initialize(ServerReply callback) {
        int result = -1;
        if (PushRegistrar.isSdkAtLeast8() == true) {
            PushRegistrar.noop();
            MemberAuthenticator.callback = callback;
            result = 0;
        }

        return result;
    }

    /**
     * Lazily creates one shared instance; it is synchronized so two threads calling at once cannot
     * both see null and each build one.
     */
    public static synchronized MemberAuthenticator getInstance() {
        if (instance == null) {
            instance = new MemberAuthenticator();
        }

        return instance;
    }

    public static void setStatus(int status) {
        MemberAuthenticator.status = status;
    }

    public static void setLoginAuthNum(String loginAuthNum) {
        MemberAuthenticator.loginAuthNum = loginAuthNum;
    }

    public static void setMemberNum(String memberNum) {
        MemberAuthenticator.memberNum = memberNum;
    }

    /**
     * Runs the whole exchange on the calling thread and returns true only when MemberAuthResponse
     * finds no error in the reply. Each setup step that throws, from building the URL to opening
     * the response stream, prints the trace and returns false.
     */
    private boolean requestLogin() {
        URL url;
        try {
            url = new URL(MemberAuthenticator.authUrl);
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
            return false;
        }

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }

        JSONObject jsonMsg = new JSONObject();
        String mbrId = callback.getUserId();
        String mbrPwd = null;
        mbrPwd = MemberAuthenticator.hashPassword(callback.getPassword());
        // Account type is "02" when the id contains an @ and "01" otherwise; e.g. "a@b" gives "02"
        // and "user01" gives "01".
        String mbrAccType = "01";
        boolean isEmail = mbrId.contains("@");
        if (isEmail) {
            mbrAccType = "02";
        }
        try {
            jsonMsg.put("srvcCode", serviceCode);
            jsonMsg.put("mbrId", mbrId);
            jsonMsg.put("mbrPwd", mbrPwd);
            jsonMsg.put("mbrAccType", mbrAccType);
        } catch (JSONException e2) {
            e2.printStackTrace();
            return false;
        }

        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setDefaultUseCaches(false);
        try {
            connection.setRequestMethod("POST");
        } catch (ProtocolException e2) {
            e2.printStackTrace();
            return false;
        }

        connection.setRequestProperty("content-type",
                "application/json;charset=UTF-8");
        connection.setRequestProperty("x-lgesp-country", "US");
        connection.setRequestProperty("x-lgesp-application-key", MemberAuthenticator.appKey);

        StringBuffer sb = new StringBuffer();
        sb.append(jsonMsg.toString());

        PrintWriter writer;
        try {
            writer = new PrintWriter(new OutputStreamWriter(
                    connection.getOutputStream(), "UTF-8"));
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return false;
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }

        writer.write(sb.toString());
        writer.flush();

        BufferedReader reader;
        // Opening the input stream sends the request and waits for the reply; HttpURLConnection
        // throws IOException here for error statuses, so those return false.
        try {
            reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream(), "UTF-8"));
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return false;
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }

        StringBuffer stringBuffer = new StringBuffer();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        String ret = stringBuffer.toString();
        // Parsing also stores loginAuthNum and memberNum into this class's static fields as a side
        // effect.
        MemberAuthResponse resp = new MemberAuthResponse(this, ret);

        return !resp.isError();
    }

    /**
     * Treats the stored password as Base64, hashes its decoded bytes with SHA-256 and returns the
     * digest in Base64. Returns null if SHA-256 is unavailable.
     */
    private static String hashPassword(String pwd) {
        byte[] base64Bytes = Base64.decode(pwd, Base64.DEFAULT);
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(base64Bytes);
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        // A 32-byte digest encodes to 44 characters, and Base64.DEFAULT appends a newline, giving
        // 45; the substring below removes that last character to leave 44.
        String base64Digest = Base64.encodeToString(digest, Base64.DEFAULT);

        // drop the trailing line break added by Base64.DEFAULT
        return base64Digest.substring(0, base64Digest.length() - 1);
    }

    /**
     * Blocks for the whole network exchange. Registration with the push service, keyed by appId,
     * is requested only after a successful login; a failed login leaves registration untouched.
     */
    public final void authenticate(Context context) {
        this.started = true;
        boolean authenticated = this.requestLogin();
        if (authenticated) {
            PushRegistrar.requestRegistration(context, MemberAuthenticator.appId);
        }
    }
}
