/*
 * Pushes four refrigerator settings held in a RefrigeratorProcessDialog to the device over one TLS
 * socket, as an Android background task. doInBackground runs sendSettings, which connects and
 * checks device state with a DevState request. It then sends four Control Set requests, and each
 * one is answered before the next is sent. sendRequest and receiveResponse frame JSON messages
 * with a 4-byte length through PacketCodec and share the socket and stream fields. The outcome
 * goes into the dialog's result field, and onPostExecute dismisses the dialog so that its dismiss
 * listener can read it.
 */
package com.lge.android.ref.us.dialog;

import android.os.AsyncTask;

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

import org.json.JSONException;
import org.json.JSONObject;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.protocol.PacketCodec;

final class RefrigeratorControlTask extends AsyncTask {
	final RefrigeratorProcessDialog dialog;
	final String devStateCommand = "DevState";
	final String controlCommand = "Control";
	final String setCommand = "Set";
	final String temperatureKey = "RETM";
	final String fridgeTemperatureKey = "REFT";
	final String temperatureUnitKey = "REIP";
	final String ipSettingKey = "REHF";
	SSLSocket socket = null;
	InputStream inputStream = null;
	DataInputStream dataInput = null;
	OutputStream outputStream = null;
	DataOutputStream dataOutput = null;

	RefrigeratorControlTask(RefrigeratorProcessDialog paramRefrigeratorProcessDialog) {
		this.dialog = paramRefrigeratorProcessDialog;
	}

	private Void sendSettings() {
		// Starts as CANCEL, and every path below overwrites it with SUCCESS, FAIL or, through
		// receiveResponse, DISCONNECT_SESSION.
		this.dialog.result = ControlResult.CANCEL;

		// One object is reused for all four Control requests and keys are only ever added, so each
		// request carries the earlier settings again: the first sends RETM, the second RETM and
		// REFT, the third adds REIP and the last holds all four.
		JSONObject localJSONObject = new JSONObject();
		if (connect()) {
			if (sendRequest("DevState", null, null)) {
				// On failure, receiveResponse may already have set DISCONNECT_SESSION for a 102
				// reply; the matching else branch keeps that value and turns any other failure
				// into FAIL.
				if (receiveResponse("DevState")) {
					try {
						localJSONObject.put("RETM",
								new StringBuilder(String.valueOf(this.dialog.temperatureUnit)).toString());

						if (sendRequest("Control", "Set", localJSONObject)) {
							if (receiveResponse("Control")) {
								try {
									localJSONObject.put("REFT",
											new StringBuilder(String.valueOf(this.dialog.fridgeTemperature)).toString());

									if (sendRequest("Control", "Set", localJSONObject)) {
										if (receiveResponse("Control")) {
											try {
												localJSONObject.put("REIP",
														new StringBuilder(String.valueOf(this.dialog.ipSetting)).toString());

												if (sendRequest("Control", "Set", localJSONObject)) {
													if (receiveResponse("Control")) {
														try {
															int i = this.dialog.humiditySetting;
															// with the flag set, value 4 is sent as 100
															if ((RefConfig.ledModel) && (i == 4)) {
																i += 96;
															}
															localJSONObject.put("REHF", new StringBuilder(String.valueOf(i)).toString());

															if (sendRequest("Control", "Set", localJSONObject)) {
																if (receiveResponse("Control")) {
																	this.dialog.result = ControlResult.SUCCESS;

																	// Closing here leaves the socket closed, so the
																	// check at the end of the method skips a second
																	// close.
																	disconnect();
																} else {
																	this.dialog.result = ControlResult.FAIL;
																}
															} else
																this.dialog.result = ControlResult.FAIL;
														} catch (JSONException localJSONException3) {
															localJSONException3.printStackTrace();

															this.dialog.result = ControlResult.FAIL;
														}
													} else
														this.dialog.result = ControlResult.FAIL;
												} else
													this.dialog.result = ControlResult.FAIL;
											} catch (JSONException localJSONException2) {
												localJSONException2.printStackTrace();

												this.dialog.result = ControlResult.FAIL;
											}
										} else
											this.dialog.result = ControlResult.FAIL;
									} else
										this.dialog.result = ControlResult.FAIL;
								} catch (JSONException localJSONException1) {
									localJSONException1.printStackTrace();

									this.dialog.result = ControlResult.FAIL;
								}
							} else
								this.dialog.result = ControlResult.FAIL;
						} else
							this.dialog.result = ControlResult.FAIL;
					} catch (JSONException localJSONException4) {
						localJSONException4.printStackTrace();

						this.dialog.result = ControlResult.FAIL;
					}
				} else if (this.dialog.result != ControlResult.DISCONNECT_SESSION)
					this.dialog.result = ControlResult.FAIL;
			} else
				this.dialog.result = ControlResult.FAIL;
		} else {
			this.dialog.result = ControlResult.FAIL;
		}
		// Covers every failure path after a socket was created, including a handshake or host name
		// check that failed inside connect.
		if (this.socket != null && !this.socket.isClosed()) {
			disconnect();
		}
		return null;
	}

	/**
	 * Reads one framed reply: 4 bytes giving the payload length, then that many bytes decoded as
	 * UTF-8 JSON. Returns true only for ReturnCode 0, and for DevState a code of 102 also sets
	 * DISCONNECT_SESSION on the dialog. A zero length, a missing Body or ReturnCode, a non-numeric
	 * code or any read error gives false.
	 */
	private boolean receiveResponse(String paramString) {
		boolean f = false;
		byte[] tempByte = new byte[4];
		try {
			// A new DataInputStream wraps the socket stream on each call; readFully blocks until
			// all 4 length bytes arrive and throws at end of stream, which the catch turns into
			// false.
			this.inputStream = this.socket.getInputStream();
			this.dataInput = new DataInputStream(this.inputStream);

			this.dataInput.readFully(tempByte);
			int i = PacketCodec.decodeLength(tempByte);
			if (i != 0) {
				String str = PacketCodec.readString(this.dataInput, "UTF-8", i);
				if (str != null) {
					JSONObject localonObject = new JSONObject(str);
					if (!localonObject.isNull("Body")) {
						JSONObject localJSONObject = localonObject.getJSONObject("Body");
						String errorCode = localJSONObject.getString("ReturnCode");
						if (paramString.equals("DevState")) {
							if (Integer.parseInt(errorCode) == 0) {
								f = true;
							} else if (Integer.parseInt(errorCode) == 102) {
								this.dialog.result = ControlResult.DISCONNECT_SESSION;
								f = false;
							}
						} else if ((paramString.equals("Control")) && (Integer.parseInt(errorCode) == 0))
							f = true;
						else
							f = false;
					} else {
						f = false;
					}
				} else {
					f = false;
				}
			} else {
				f = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			f = false;
		}
		return f;
	}

	/**
	 * Builds a request with a Header of session and device fields from RefConfig and a Body
	 * holding a fresh random CmdWId and the command. Control adds CmdOpt and Value, and any other
	 * command leaves Body empty. Returns false without writing if the socket is not connected, and
	 * false on any exception.
	 */
	private boolean sendRequest(String paramString, String method, JSONObject paramJSONObject) {
		boolean bool = false;
		try {
			if (this.socket.isConnected()) {
				JSONObject headerJSON = new JSONObject();
				headerJSON.put("JSESSIONID", RefConfig.jsessionId);
				headerJSON.put("x-lgedm-userId", RefConfig.userId);
				headerJSON.put("x-lgedm-key", RefConfig.deviceKey);
				headerJSON.put("x-lgedm-deviceType", RefConfig.deviceType);
				headerJSON.put("x-lgedm-deviceId",
						RefConfig.deviceUuid);

				JSONObject bodyJSON = new JSONObject();

				if (paramString.equals("DevState")) {
					bodyJSON.put("CmdWId", UUID.randomUUID().toString());
					bodyJSON.put("Cmd", paramString);
				} else if (paramString.equals("Control")) {
					bodyJSON.put("CmdWId", UUID.randomUUID().toString());
					bodyJSON.put("Cmd", paramString);
					bodyJSON.put("CmdOpt", method);
					bodyJSON.put("Value", paramJSONObject);
				}
				JSONObject localJSONObject3 = new JSONObject();
				localJSONObject3.put("Header", headerJSON);
				localJSONObject3.put("Body", bodyJSON);

				String requestData = localJSONObject3.toString();
				// 4-byte length prefix followed by the JSON payload
				byte[] requestBytes = new byte[4 + requestData.getBytes().length];
				// encodeLength writes the byte count of the encoded JSON, not its character count,
				// into the first 4 bytes; a 120-byte payload gives a 124-byte array with the JSON
				// copied from offset 4.
				PacketCodec.encodeLength(requestData.getBytes().length, requestBytes);
				System.arraycopy(requestData.getBytes(), 0, requestBytes, 4, requestData.getBytes().length);

				this.outputStream = this.socket.getOutputStream();
				this.dataOutput = new DataOutputStream(this.outputStream);

				this.dataOutput.write(requestBytes, 0, requestBytes.length);
				this.dataOutput.flush();

				bool = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}

	/**
	 * The host comes from RefConfig.tcpHost and the port is parsed from RefConfig.tcpPort. A
	 * non-numeric port is caught and gives false.
	 */
	private boolean connect() {
		boolean isConnected = false;
		try {
			String tcpHost = RefConfig.tcpHost;
			String tcpPort = RefConfig.tcpPort;
			int port = Integer.valueOf(tcpPort);
			SSLSocketFactory socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
			// A plain socket opens the TCP connection and is then layered with TLS; the true flag
			// makes closing the TLS socket close the plain one too.
			SSLSocket socket_old = (SSLSocket) socketFactory.createSocket(new Socket(tcpHost, port), tcpHost, port,
					true);
			// Stored before the handshake, so a failed handshake or host check still leaves the
			// socket in this field for sendSettings to close.
			this.socket = socket_old;
			this.socket.startHandshake();
			// The handshake does not match the certificate to tcpHost on its own; the default host
			// name verifier does, and a mismatch throws, which the catch turns into false.
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(tcpHost, this.socket.getSession())) {
				throw new SSLPeerUnverifiedException("Certificate does not match host " + tcpHost);
			}

			isConnected = this.socket.isConnected();
			if (isConnected) {
				isConnected = true;
			} else {
				isConnected = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isConnected = false;
		}
		return isConnected;
	}

	/**
	 * Closes the socket and reports whether it ended closed; a close error is printed and gives
	 * false.
	 */
	private boolean disconnect() {
		boolean isClosed = false;
		try {
			socket.close();
			if (socket.isClosed()) {
				isClosed = true;
			} else {
				isClosed = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isClosed;
	}

	/**
	 * Runs off the UI thread. The arguments are ignored and the return is always null, since the
	 * outcome travels through the dialog.
	 */
	protected final Object doInBackground(Object[] arg0) {
		return sendSettings();
	}

	/**
	 * Runs on the UI thread after sendSettings returns, but not if the task was cancelled;
	 * dismissing fires the dialog's dismiss listener, which can then call getResult.
	 */
	protected final void onPostExecute(Object localObject) {
		this.dialog.dismiss();
	}
}
