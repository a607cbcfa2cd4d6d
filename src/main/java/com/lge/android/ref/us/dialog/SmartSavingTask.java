/*
 * Applies the smart saving setting in two stages as an Android background task. When smart saving
 * is enabled, registerSavingMode first posts an XML request over HTTPS and needs a returnCd of
 * 0000. A TLS socket session then sends DevState and one Control Set carrying the RESS value built
 * from RefConfig. Socket messages are JSON framed with a 4-byte length through PacketCodec, and
 * connect, sendRequest, receiveResponse and disconnect share the socket and stream fields. The
 * outcome goes into the dialog's result, and onPostExecute dismisses the dialog.
 */
package com.lge.android.ref.us.dialog;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.protocol.PacketCodec;

final class SmartSavingTask extends AsyncTask {
	final SmartSavingDialog2 dialog;
	final String devStateCommand = "DevState";
	final String controlCommand = "Control";
	final String setCommand = "Set";
	final String savingStateKey = "RESS";
	SSLSocket socket = null;
	InputStream inputStream = null;
	DataInputStream dataInput = null;
	OutputStream outputStream = null;
	DataOutputStream dataOutput = null;

	SmartSavingTask(SmartSavingDialog2 dialog) {
		this.dialog = dialog;
	}

	/**
	 * Every path sets dialog.result to SUCCESS, FAIL or, from a DevState reply with code 102,
	 * DISCONNECT_SESSION, replacing the CANCEL set by SmartSavingDialog2.start.
	 */
	private Void applySmartSaving() {
		// With smart saving off, registration is skipped and returns true, so only the socket step runs.
		if (registerSavingMode(RefConfig.isSmartSavingEnabled())) {
			String val;

			JSONObject postParams = new JSONObject();
			if (connect()) {
				if (sendRequest("DevState", null, null)) {
					// receiveResponse may set DISCONNECT_SESSION on a 102 reply; the matching else
					// branch keeps it and turns any other failure into FAIL.
					if (receiveResponse("DevState")) {
						try {
							// The smart saving value is "2/" followed by two pairs of two-digit numbers.
							// With defaultScheduleSelected it is always "2/0610/1519".
							if (RefConfig.isSmartSavingEnabled()) {
								if (RefConfig.defaultScheduleSelected) {
									val = "2";
									val += "/";
									val += String.format("%02d", Integer.valueOf(6));
									val += String.format("%02d", Integer.valueOf(10));
									val += "/";
									val += String.format("%02d", Integer.valueOf(15));
									val += String.format("%02d", Integer.valueOf(19));
								} else {
									// For example, firstStartHour 7, firstEndHour 30, secondStartHour 8
									// and secondEndHour 5 give "2/0730/0805". A value of 100 or more
									// takes three digits.
									val = "2";
									val += "/";
									val += String.format(
											"%02d",
											Integer.valueOf(RefConfig.firstStartHour));
									val += String.format(
											"%02d",
											Integer.valueOf(RefConfig.firstEndHour));
									val += "/";
									val += String.format(
											"%02d",
											Integer.valueOf(RefConfig.secondStartHour));
									val += String.format(
											"%02d",
											Integer.valueOf(RefConfig.secondEndHour));
								}
							}

							else {
								val = "0";
							}
							// RESS is the only key sent, in a single Control Set request.
							postParams.put("RESS", val);

							if (sendRequest("Control", "Set", postParams)) {
								if (receiveResponse("Control")) {
									this.dialog.result = SmartSavingResult.SUCCESS;

									disconnect();
								} else {
									this.dialog.result = SmartSavingResult.FAIL;
								}
							} else
								this.dialog.result = SmartSavingResult.FAIL;
						} catch (JSONException e) {
							e.printStackTrace();

							this.dialog.result = SmartSavingResult.FAIL;
							return null;
						}
					} else if (this.dialog.result != SmartSavingResult.DISCONNECT_SESSION)
						this.dialog.result = SmartSavingResult.FAIL;
				} else
					this.dialog.result = SmartSavingResult.FAIL;
			} else
				this.dialog.result = SmartSavingResult.FAIL;
		} else {
			// Registration failed or threw a checked exception, so no socket is opened.
			this.dialog.result = SmartSavingResult.FAIL;
		}
		return null;
	}

	/**
	 * Reads a 4-byte length, then that many bytes as UTF-8 JSON, and returns true only when
	 * Body.ReturnCode is 0; a DevState reply with 102 also sets DISCONNECT_SESSION. A zero length,
	 * a missing Body or ReturnCode, a non-numeric code or any read error gives false.
	 */
	private boolean receiveResponse(String paramString) {
		boolean f = false;
		byte[] tempByte = new byte[4];
		try {
			this.inputStream = this.socket.getInputStream();
			this.dataInput = new DataInputStream(this.inputStream);

			// readFully blocks until all 4 bytes arrive and throws at end of stream, which the
			// catch turns into false.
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
								this.dialog.result = SmartSavingResult.DISCONNECT_SESSION;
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
	 * Writes one framed request if the socket is connected. The Header holds session and device
	 * fields from RefConfig, and the Body holds a fresh random CmdWId and the command, plus CmdOpt
	 * and Value for Control. Any exception leaves success false.
	 */
	private boolean sendRequest(String command, String method, JSONObject param) {
		boolean success = false;
		try {
			if (socket.isConnected()) {
				JSONObject requestData = new JSONObject();
				requestData.put("JSESSIONID", RefConfig.jsessionId);
				requestData.put("x-lgedm-userId", RefConfig.userId);
				requestData.put("x-lgedm-key", RefConfig.deviceKey);
				requestData.put("x-lgedm-deviceType", RefConfig.deviceType);
				requestData.put("x-lgedm-deviceId", RefConfig.deviceUuid);

				JSONObject messageData = new JSONObject();

				if (command.equals("DevState")) {
					messageData.put("CmdWId", UUID.randomUUID().toString());
					messageData.put("Cmd", command);
				} else if (command.equals("Control")) {
					messageData.put("CmdWId", UUID.randomUUID().toString());
					messageData.put("Cmd", command);
					messageData.put("CmdOpt", method);
					messageData.put("Value", param);
				}
				JSONObject root = new JSONObject();
				root.put("Header", requestData);
				root.put("Body", messageData);

				String rootStr = root.toString();
				// 4-byte length prefix followed by the JSON payload
				byte[] body = new byte[4 + rootStr.getBytes().length];
				// The first 4 bytes carry the byte length of the JSON; a 200-byte payload makes a
				// 204-byte array with the JSON from offset 4.
				PacketCodec.encodeLength(rootStr.getBytes().length, body);
				System.arraycopy(rootStr.getBytes(), 0, body, 4, rootStr.getBytes().length);

				outputStream = socket.getOutputStream();
				dataOutput = new DataOutputStream(outputStream);

				dataOutput.write(body, 0, body.length);
				dataOutput.flush();

				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Called with RefConfig.isSmartSavingEnabled(); false skips the request and returns true. With
	 * true, it posts the XML document and returns true only for HTTP 200 with a first returnCd
	 * text of 0000. Runtime exceptions are rethrown out of the task, while checked ones, such as
	 * I/O or parse errors, are dropped and give false.
	 */
	private static boolean registerSavingMode(boolean isPause) {
		boolean result = false;
		StringBuffer xmlParams;
		try {
			xmlParams = new StringBuffer().append("<lgedmRoot>");
			if (isPause) {
				// The body becomes a lgedmRoot element holding savingType Manual and the model
				// name from RefConfig.
				xmlParams.append("<savingType>Manual</savingType>").append(
						"<modelName>" + RefConfig.modelName + "</modelName>")
						.append("</lgedmRoot>");

				HttpURLConnection urlConnection = (HttpURLConnection) new URL(
						"https://server.example:46030/hadm/api/Grid/SavingModeSetSvc")
						.openConnection();
				urlConnection.setConnectTimeout(5 * 1000); // timeout 5 sec
				urlConnection.setReadTimeout(5 * 1000); // timeout 5 sec
				urlConnection.addRequestProperty("Cookie", "JSESSIONID=" + RefConfig.jsessionId);
				urlConnection.addRequestProperty("Content-Type", "text/xml;charset=UTF-8");
				urlConnection.addRequestProperty("x-lgedm-userId", RefConfig.userId);
				urlConnection.addRequestProperty("x-lgedm-key", RefConfig.deviceKey);
				// This header uses the fixed value 101 instead of the RefConfig.deviceType used on
				// the socket.
				urlConnection.addRequestProperty("x-lgedm-deviceType", "101");
				urlConnection.addRequestProperty("x-lgedm-deviceId", RefConfig.deviceUuid);

				urlConnection.setDoOutput(true);

				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
						urlConnection.getOutputStream()));
				writer.write(xmlParams.toString());
				writer.flush();
				// getResponseCode sends the request and waits for the status; any status other
				// than 200 falls through to false.
				int responseCode = urlConnection.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(
							urlConnection.getInputStream()));

					StringBuffer response = new StringBuffer();
					String line;
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}
					String strXML = response.toString();
					urlConnection.disconnect();

					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					// refuse DTDs so the response cannot pull in external entities
					try {
						factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					} catch (ParserConfigurationException e) {
						// feature not supported by this parser
					}
					factory.setExpandEntityReferences(false);
					DocumentBuilder parser = factory.newDocumentBuilder();
					Document infoData = parser.parse(new InputSource(new StringReader(strXML)));
					NodeList nodeList = infoData.getElementsByTagName("returnCd");
					// Takes the first child of the first returnCd element; with no such element,
					// or an empty one, returnCode is null and the check below fails.
					Node nodeReturnCD = nodeList.getLength() == 0 ? null : nodeList.item(0)
							.getChildNodes().item(0);

					String returnCode = nodeReturnCD == null ? null : nodeReturnCD.getNodeValue();
					if ("0000".equals(returnCode)) {
						return true;
					}
				}
				result = false;
			} else {
				result = true;
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
		}
		return result;
	}

	private boolean connect() {
		boolean result = true;
		try {
			String tcpHost = RefConfig.tcpHost;
			String tcpPort = RefConfig.tcpPort;
			int port = Integer.valueOf(tcpPort);

			SSLSocketFactory socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
			// The plain socket carries the TCP connection and the TLS layer closes it too
			// (autoClose true); the result is kept in the shared socket field.
			socket = (SSLSocket) socketFactory.createSocket(new Socket(tcpHost, port), tcpHost,
					port, true);
			socket.startHandshake();
			// Host name matching is not part of the handshake, so the default verifier checks the
			// certificate against tcpHost; on a mismatch the socket is closed and connect returns
			// false.
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(tcpHost, socket.getSession())) {
				socket.close();
				return false;
			}

			if (socket.isConnected()) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	private boolean disconnect() {
		boolean result = false;
		try {
			socket.close();

			if (socket.isClosed()) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs off the UI thread; the outcome goes through dialog.result, so the return value is
	 * always null.
	 */
	protected final Object doInBackground(Object[] arg0) {
		return applySmartSaving();
	}

	/**
	 * Runs on the UI thread unless the task was cancelled; dismissing lets the dismiss listener
	 * read getResult.
	 */
	protected final void onPostExecute(Object localObject) {
		this.dialog.dismiss();
	}
}
