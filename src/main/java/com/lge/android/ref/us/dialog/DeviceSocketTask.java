/*
 * Runs one monitoring exchange with the device server over a TLS socket on a background thread and
 * reports the outcome through the owning MonitorProcessDialog. doInBackground drives a fixed
 * order: connect, send DevState and read its reply, send Mon Start and read its reply, then close,
 * stopping at the first step that returns false. Each request is a JSON object with Header and
 * Body, framed by a 4-byte length prefix. The task writes its result and the decoded monitoring
 * bytes straight into the dialog's package-private fields, and dismisses the dialog when finished.
 */
package com.lge.android.ref.us.dialog;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.protocol.PacketCodec;

final class DeviceSocketTask extends AsyncTask {
	final MonitorProcessDialog dialog;

	final String devStateCmd = "DevState";
	final String monCmd = "Mon";
	final String startOpt = "Start";
	/**
	 * Set by connect and used by sendCommand, receiveResponse and disconnect, so those only work
	 * after a successful connect.
	 */
	SSLSocket socket = null;
	InputStream inputStream = null;
	DataInputStream dataInput = null;
	OutputStream outputStream = null;
	DataOutputStream dataOutput = null;

	DeviceSocketTask(final MonitorProcessDialog dialog) {
		this.dialog = dialog;
	}

	private boolean connect() {
		boolean result = false;

		try {
			String hostname = null;
			int port;
			hostname = RefConfig.tcpHost;
			port = Integer.valueOf(RefConfig.tcpPort);

			// Wraps a plain TCP socket to the configured host in TLS; the final true makes closing
			// the TLS socket also close the underlying one.
			socket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
					.createSocket(new Socket(hostname, port), hostname, port, true);
			socket.startHandshake();
			// The handshake alone does not check the host name, so the session is matched against
			// hostname with the platform's default verifier; a mismatch closes the socket, and the
			// thrown exception is caught below, giving false.
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, socket.getSession())) {
				socket.close();
				throw new SSLPeerUnverifiedException("Host name mismatch: " + hostname);
			}

			if (socket.isConnected()) {
				result = true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return result;
	}

	private boolean sendCommand(String cmd, String cmdOpt) {
		boolean result = false;
		byte[] packet = null;
		JSONObject jsHeader;
		JSONObject jsBody;
		JSONObject jsDatas;
		String log;

		log = "[send] => cmd : " + cmd + " / cmdOpt : " + cmdOpt;

		try {
			// A null socket throws here and the catch returns false.
			if (socket.isConnected()) {
				jsHeader = new JSONObject();
				jsHeader.put("JSESSIONID", RefConfig.jsessionId);
				jsHeader.put("x-lgedm-userId", RefConfig.userId);
				jsHeader.put("x-lgedm-key", RefConfig.deviceKey);
				jsHeader.put("x-lgedm-deviceType", RefConfig.deviceType);
				jsHeader.put("x-lgedm-deviceId", RefConfig.deviceUuid);

				jsBody = new JSONObject();

				String uuid;
				// DevState carries only a fresh CmdWId and Cmd, Mon adds CmdOpt, and any other cmd
				// leaves Body empty.
				if (cmd.equals(devStateCmd)) {
					uuid = UUID.randomUUID().toString();
					jsBody.put("CmdWId", uuid);
					jsBody.put("Cmd", cmd);
				} else if (cmd.equals(monCmd)) {
					uuid = UUID.randomUUID().toString();
					jsBody.put("CmdWId", uuid);
					jsBody.put("Cmd", cmd);
					jsBody.put("CmdOpt", cmdOpt);
				}

				jsDatas = new JSONObject();
				jsDatas.put("Header", jsHeader);
				jsDatas.put("Body", jsBody);

				// 4-byte length prefix followed by the JSON payload
				String msg = jsDatas.toString();
				// The length counts encoded bytes, not characters: a 120-byte JSON string gives a
				// 124-byte packet with the payload starting at offset 4.
				byte[] mergedByte = new byte[msg.getBytes().length + 4];
				PacketCodec.encodeLength(msg.getBytes().length, mergedByte);
				System.arraycopy(msg.getBytes(), 0, mergedByte, 4, msg.getBytes().length);
				packet = mergedByte;

				outputStream = socket.getOutputStream();
				dataOutput = new DataOutputStream(outputStream);
				dataOutput.write(packet, 0, packet.length);
				dataOutput.flush();
				result = true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	private boolean receiveResponse(String cmd, String cmdOpt, int idx) {
		boolean result = false;
		byte[] lengthHeader = new byte[4];
		String log;

		if (idx == 1) {
			log = "[receive] => cmd : " + cmd + " / cmdOpt : " + cmdOpt + " / idx : " + idx;
		} else {
			log = "[receive] => cmd : " + cmd + " / cmdOpt : " + cmdOpt + " / idx : " + idx;
		}

		try {
			inputStream = socket.getInputStream();
			dataInput = new DataInputStream(inputStream);
			// Each read below waits at most 10 seconds; a timeout throws, and the catch sets FAIL.
			socket.setSoTimeout(10000);

			dataInput.readFully(lengthHeader);
			int length = PacketCodec.decodeLength(lengthHeader);

			// A zero length, or a null string from readString, leaves result false without parsing
			// a body.
			if (length != 0) {
				String msg = PacketCodec.readString(dataInput, "UTF-8", length);

				if (msg != null) {
					JSONObject json = new JSONObject(msg);

					if (!json.isNull("Body")) {
						JSONObject jsonBody = json.getJSONObject("Body");
						String returnCode = jsonBody.getString("ReturnCode");

						// For DevState, 0 succeeds and 102 sets DISCONNECT_SESSION, which
						// doInBackground then keeps instead of FAIL; other codes just return
						// false.
						if (cmd.equals(devStateCmd)) {
							log = "[Return Code] " + Integer.parseInt(returnCode);
							if (Integer.parseInt(returnCode) == 0) {
								result = true;
							} else if (Integer.parseInt(returnCode) == 102) {
								this.dialog.result = SocketResult.DISCONNECT_SESSION;
								result = false;
							}
						} else if (cmd.equals(monCmd)) {
							if (Integer.parseInt(returnCode) == 0) {
								if (jsonBody.has("Data")) {
									String stringdata = jsonBody.getString("Data");
									// The Base64 Data becomes the monitoring bytes that
									// getReceivedData returns.
									dialog.receivedData = Base64.decode(stringdata, Base64.DEFAULT);
									StringBuilder sb = new StringBuilder();

									for (int i = 0; i < dialog.receivedData.length; i++) {
										sb.append(dialog.receivedData[i]);

										if (i != dialog.receivedData.length - 1) {
											sb.append(" ");
										}
									}

									String loggedMsg = sb.toString();
									log = "[Data] " + loggedMsg;
									result = true;
								} else {
									// no data yet: wait for the next monitoring packet
									if (receiveResponse(monCmd, startOpt, 1)) {
										result = true;
									} else {
										result = false;
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure while reading, including malformed JSON or a missing ReturnCode,
			// overwrites the dialog result with FAIL.
			this.dialog.result = SocketResult.FAIL;
			e.printStackTrace();
		}

		return result;
	}

	private boolean disconnect() {
		boolean result = false;

		try {
			socket.close();
			if (socket.isClosed()) {
				result = true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		dialog.result = SocketResult.CANCEL;

		if (!connect()) {
			this.dialog.result = SocketResult.FAIL;
		} else if (!sendCommand(devStateCmd, null)) {
			this.dialog.result = SocketResult.FAIL;
		} else if (!receiveResponse(devStateCmd, null, 0)) {
			// Keeps the DISCONNECT_SESSION set by receiveResponse so the caller can tell return
			// code 102 apart from other failures.
			if (this.dialog.result != SocketResult.DISCONNECT_SESSION)
				this.dialog.result = SocketResult.FAIL;
		} else if (!sendCommand(monCmd, startOpt)) {
			this.dialog.result = SocketResult.FAIL;
		} else if (!receiveResponse(monCmd, startOpt, 0)) {
			this.dialog.result = SocketResult.FAIL;
		} else {
			this.dialog.result = SocketResult.SUCCESS;
			disconnect();
		}

		return null;
	}

	@Override
	protected void onPostExecute(final Object result) {
		// Runs on the UI thread after doInBackground, so dialog.result is already set when the
		// dismiss listener fires.
		dialog.dismiss();
	}
}
