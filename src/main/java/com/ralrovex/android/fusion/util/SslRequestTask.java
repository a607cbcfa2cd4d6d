/*
 * Sends a device command to a server over a TLS socket and returns the reply through a callback.
 * connect opens the socket, send and receive exchange frames made of a four-byte length followed
 * by JSON, and disconnect closes it. When the first reply's Body.ReturnCode contains "0000", the
 * configuration command is sent on the same connection, and the last reply received is what the
 * listener gets. The socket field is shared by these steps, so connect must succeed before any of
 * the others run.
 */
package com.ralrovex.android.fusion.util;

import android.os.AsyncTask;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.protocol.PacketCodec;

final class SslRequestTask extends AsyncTask<Object, Object, Void> {
    /**
     * Supplies the device and configuration command JSON strings and the listener that gets the
     * result.
     */
    final DeviceCommandRequest request;
    /**
     * Assigned by connect and then used by send, receive and disconnect.
     */
    SSLSocket socket = null;

    SslRequestTask(DeviceCommandRequest request) {
        this.request = request;
    }

    private Void runExchange() {
        // Starts as an empty object, so if parsing the device command throws, the listener still
        // gets "{}".
        JSONObject json = new JSONObject();
        // When the connection fails, nothing is sent and the listener is never called.
        if (connect()) {
            try {
                JSONObject command = new JSONObject(request.deviceCommandJson);
                send(command);
                json = receive();
                if (json != null) {
                    JSONObject body = json.getJSONObject("Body");
                    String status = "RESULT CODE : " + body.getString("ReturnCode");
                    // indexOf accepts any code that contains "0000", so "0000" matches and so does
                    // "10000".
                    if (body.getString("ReturnCode").indexOf("0000") != -1) {
                        JSONObject config = new JSONObject(request.configCommandJson);
                        send(config);
                        // The second reply replaces the first; if it is null, the listener is
                        // skipped.
                        json = receive();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after a JSONException as well, so the socket is closed on both paths once it
            // has connected.
            disconnect();
            if (json != null) {
                // This runs inside doInBackground, so the listener is called on the background
                // thread, not the UI thread.
                request.listener.onResult(json.toString());
            }
        }
        return null;
    }

    private boolean send(JSONObject command) {
        boolean sent = false;
        try {
            // Nothing is written on a socket that is not connected, and send returns false.
            if (this.socket.isConnected()) {
                JSONObject header = new JSONObject();
                // Every packet carries these session and device identifiers from RefConfig in its
                // Header, with the command as Body.
                header.put("JSESSIONID", RefConfig.jsessionId);
                header.put("x-lgedm-userId", RefConfig.userId);
                header.put("x-lgedm-key", RefConfig.deviceKey);
                header.put("x-lgedm-deviceType", RefConfig.deviceType);
                header.put("x-lgedm-deviceId", RefConfig.deviceUuid);

                JSONObject packet = new JSONObject();
                packet.put("Header", header);
                packet.put("Body", command);

                String message = packet.toString();

                // Packet layout: 4-byte length prefix followed by the message bytes
                byte[] buffer = new byte[message.getBytes().length + Integer.SIZE / Byte.SIZE];
                PacketCodec.encodeLength(message.getBytes().length, buffer);
                // The message is copied starting at offset 4, after the length slot; for example,
                // a 120-byte message makes a 124-byte buffer.
                System.arraycopy(message.getBytes(), 0, buffer, Integer.SIZE / Byte.SIZE, message.getBytes().length);

                OutputStream os = this.socket.getOutputStream();
                DataOutputStream dos = new DataOutputStream(os);
                dos.write(buffer, 0, buffer.length);
                dos.flush();
                // Set only after the write and flush succeed; any exception leaves it false.
                sent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sent;
    }

    /**
     * The port is parsed from RefConfig.tcpPort, so a non-numeric value makes this return false.
     * autoClose is true, so closing the TLS socket also closes the plain one.
     */
    private boolean connect() {
        try {
            String host = RefConfig.tcpHost;
            int port = Integer.valueOf(RefConfig.tcpPort);

            SSLSocketFactory sf = (SSLSocketFactory) SSLSocketFactory.getDefault();
            // A plain TCP socket is opened first and then wrapped in TLS by createSocket.
            Socket s = new Socket(host, port);
            this.socket = (SSLSocket) sf.createSocket(s, host, port, true);
            // The handshake runs explicitly so the session is available for the hostname check
            // below.
            this.socket.startHandshake();
            // The platform's default verifier checks the host name against the server certificate;
            // on a mismatch the socket is closed and connect fails.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, this.socket.getSession())) {
                this.socket.close();
                return false;
            }
            if (this.socket.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean disconnect() {
        boolean disconnected = false;
        try {
            this.socket.close();
            // Returns true only when the socket reports itself closed; close errors are printed
            // and leave it false.
            if (this.socket.isClosed()) {
                disconnected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return disconnected;
    }

    private JSONObject receive() {
        // Holds the four-byte length prefix that starts each reply frame.
        byte[] sizeBuffer = new byte[Integer.SIZE / Byte.SIZE];
        try {
            InputStream is = this.socket.getInputStream();
            DataInputStream dis = new DataInputStream(is);
            dis.read(sizeBuffer);
            int messageSize = PacketCodec.decodeLength(sizeBuffer);
            // A zero length is treated as no reply and returns null, like a read error or invalid
            // JSON.
            if (messageSize != 0) {
                // Reads exactly messageSize bytes and decodes them as UTF-8 before parsing.
                String message = PacketCodec.readString(dis, "UTF-8", messageSize);
                if (message != null) {
                    return new JSONObject(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Void doInBackground(Object... arg0) {
        // The arguments are ignored; all input comes from the request, and the result is always
        // null.
        return runExchange();
    }
}
