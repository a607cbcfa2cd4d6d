/*
 * Runs one request-reply exchange with the server on an AsyncTask background thread over a shared
 * TcpConnection. connectAndExchange connects and probes with a DevState request, retried once. It
 * then sends the chosen command as a 4-byte big-endian JSON length, the JSON and, for photos, the
 * raw image bytes. It reads until a frame whose header length matches the bytes read arrives, and
 * that reply is posted to the Handler with what set to the command code. A static map from CmdWId
 * to command code, shared by every task, gains an entry on each send and loses it when the reply
 * is handled.
 */
package com.ralrovex.android.fusion.util;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.math.BigInteger;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.fusion.food.ServerReply;

public final class TcpNetworkTask extends AsyncTask{
	
	/**
	 * Keys are the CmdWId strings sent in requests and values are Integer command codes.
	 * dispatchResponse uses this map to pick how a reply is posted.
	 */
	private static HashMap commandByWorkId = new HashMap();
	
	private final TcpConnection connection;
	private final ConnectionUtil util;
	private final ServerReply config;
	private final Handler handler;
	
	private TcpResultListener listener = null;
	/**
	 * Set from args[0] when the exchange starts and reused by onPostExecute to tag the failure
	 * message.
	 */
	private int command = -1;
	
	public TcpNetworkTask(final ConnectionUtil util, 
						final ServerReply config,
						final Handler handler,
						final TcpConnection connection) {
		this.util = util;
		this.config = config;
		this.handler = handler;
		this.connection = connection;
	}
	
	/**
	 * Masks after each shift, so a byte like 0xFF that Java sign-extends adds only its own eight
	 * bits. For example, 00 00 01 2C gives 300.
	 */
	private static int decodeLength(byte[] slice) {
		if (slice.length < 4) {
			return 0;
		}
		return (slice[0]<<24)&0xff000000|
				(slice[1]<<16)&0x00ff0000|
				(slice[2]<< 8)&0x0000ff00|
				(slice[3]<< 0)&0x000000ff;
	}
	
	/**
	 * args must hold an Integer command code, a JSONObject request and a byte array, in that
	 * order. Returns true only after a reply frame has been passed to dispatchResponse.
	 */
	private Boolean connectAndExchange(final Object... args) {
		
		final int cmd = (Integer) args[0];
		final JSONObject jsonRequest = (JSONObject) args[1];
		final byte[]     binIfPhoto  = (byte[]) args[2];
		command = cmd;
		
		if (config != null && config.getDevices().size() > 0) {
			
			try {
				
				if (!connection.connect(config)) {
					return false;
				}
				connection.isConnected();
				
				// Only a second failed probe posts a message, from inside checkConnection.
				boolean checked = checkConnection(cmd, 1);
				if (!checked) {
					checked = checkConnection(cmd, 2);
				}
				
				String msg = " doInBackground : isConnected = " + checked;
				// Code 0 is the probe itself, so once the probe passes nothing more is sent and
				// the task reports false.
				if (!checked || cmd == 0) {
					return false;
				}
				final byte[] bBuf = new byte[5840];
				switch (cmd) {
				
				// GET
				case 1:
					connection.setTimeout(30000);
					sendCommand(cmd, jsonRequest, null);
					break;
				
				// SET
				case 2:
					connection.setTimeout(30000);
					sendCommand(cmd, jsonRequest, null);
					break;
				
				// Diagnosis
				case 3:
					connection.setTimeout(60000);
					sendCommand(cmd, (JSONObject) null, null);
					break;
				
				// Monitoring Start
				case 4:
				// Monitoring Stop
				case 5:
					connection.setTimeout(30000);
					sendCommand(cmd, (JSONObject) null, null);
					break;
				
				// Photo send
				case 6:
					connection.setTimeout(60000);
					sendCommand(6, 
							jsonRequest, binIfPhoto);
					break;
				}
				
				// Each read must hold exactly one whole frame, because a header length that
				// differs from the bytes read ends the loop with false. Reads of 5 bytes or fewer
				// are skipped. A read blocked past the timeout throws, and the task returns false.
				for (;;) {
					if (!connection.isConnected()) {
						return false;
					}
					
					final int readSize = connection.in.read(bBuf, 0, 5840);
					// At end of stream a photo request posts a message without data and closes the
					// connection, then also returns false, so onPostExecute posts a second message
					// with code 6. Other commands just return false.
					if (readSize < 0) {
						// Photo send
						if (cmd == 6) {
							notifyResult(null, cmd);
							connection.close();
						}
						break;
					}
					// For a 124-byte read, bytes 0-3 are the header and bytes 4-123 are the
					// 120-byte body. The frame is accepted only if the header decodes to 120.
					if (readSize > 5) {
						byte[] bHeaderReceive = new byte[4];
						byte[] bBodyReceive = new byte[readSize - 4];
						System.arraycopy(bBuf, 0, bHeaderReceive, 0, bHeaderReceive.length);
						System.arraycopy(bBuf, 4, bBodyReceive, 0, bBodyReceive.length);
						int iJSONLen = decodeLength(bHeaderReceive);
						msg = " iJSONLen=" + iJSONLen;
						
						if(iJSONLen != (readSize-4)) {
							break;
						}
						
						msg = " received data=" + new String(bBodyReceive);
						msg = "doInBackground, cmd : " + cmd;
						
						// Codes other than 3 and 4 take the first frame whose length checks out,
						// whatever its content.
						if (cmd != 3 && cmd != 4) {
							dispatchResponse(bBodyReceive, cmd);
							return true;
						}
						
						// Diagnosis / Monitoring Start: only a reply carrying Body.Data counts
						String receivedData = null;
						boolean isJsonParseError = false;
						try {
							final JSONObject jsonObject = 
								ListUtils.parseJsonObject(bBodyReceive);
							if(jsonObject != null) {
								receivedData = 
									jsonObject.getJSONObject("Body").getString("Data");
							}
						} 
						catch (JSONException e) {
							e.printStackTrace();
							isJsonParseError = true;
						}
						
						// A frame that fails to parse or lacks Body.Data is dropped, and the loop
						// reads the next one.
						if(receivedData != null 
								&& !isJsonParseError) {
							dispatchResponse(bBodyReceive, cmd);
							return true;
						}
					}
				} //for
			} 
			catch (SocketTimeoutException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		return false;
	}
	
	
	//json 패킷 만들어 주는 함수
	private String buildRequest(int cmd, String commandCodeId, JSONObject data) {
		// Header fields are added only when the util value is set. Photo requests need data with
		// an int Value and a string Data. A missing key throws JSONException and returns null, so
		// sendCommand writes nothing. An unknown code yields a body holding only CmdWId.
		try {
			final JSONObject msgHeader = new JSONObject();
			if (util.cookie != null) {
				msgHeader.put("JSESSIONID", util.cookie);
			}
			if (util.userId!= null) {
				msgHeader.put("x-lgedm-userId", util.userId);
			}
			if (util.deviceKey != null) {
				msgHeader.put("x-lgedm-key", util.deviceKey);
			}
			msgHeader.put("x-lgedm-deviceType", "101");
			
			if (util.deviceId != null) {
				msgHeader.put("x-lgedm-deviceId", util.deviceId);
			}
			
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("CmdWId", commandCodeId);
			switch (cmd) {

			// DS
			case 0:
				jsonObject.put("Cmd", "DevState");
				break;
			
			// GET
			case 1:
				jsonObject.put("Cmd", "Control");
				jsonObject.put("CmdOpt", "Get");
				if (data != null) {
					jsonObject.put("Value", data);
				}
				break;
			
			// SET
			case 2:
				jsonObject.put("Cmd", "Control");
				jsonObject.put("CmdOpt", "Set");
				if (data != null) {
					jsonObject.put("Value", data);
				}
				break;
			
			// Diagnosis Start
			case 3:
				jsonObject.put("Cmd", "Diag");
				jsonObject.put("CmdOpt", "Start");
				break;
			
			// Monitoring Start
			case 4:
				jsonObject.put("Cmd", "Mon");
				jsonObject.put("CmdOpt", "Start");
				break;
			
			// Monitoring Stop
			case 5:
				jsonObject.put("Cmd", "Mon");
				jsonObject.put("CmdOpt", "Stop");
				break;
				
			// Photo send
			case 6:
				jsonObject.put("Cmd", "MData");
				jsonObject.put("CmdOpt", "Photo");
				jsonObject.put("Value", data.getInt("Value"));
				jsonObject.put("Data", data.getString("Data"));
				break;
			}
			
			final JSONObject msg = new JSONObject();
			msg.put("Header", msgHeader);
			msg.put("Body", jsonObject);
			return msg.toString();
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds a 36-character id from a UUID made of the hash codes of the Android ID, the device ID
	 * and the SIM serial, with its first characters replaced by the decimal icmd. For example,
	 * 4821 replaces the first four. A null identifier becomes the text "null" before hashing, so
	 * only the prefix varies between calls with the same inputs.
	 */
	private static String generateCommandWorkId(final ConnectionUtil util, 
										int icmd) {
		final TelephonyManager tm = (TelephonyManager) util.getSystemService("phone");
		final String deviceId = tm.getDeviceId();
		final String tmDevice = "" + deviceId;
		final String tmSerial = "" + tm.getSimSerialNumber();
		final String androidId = ""	+ Settings.Secure.getString(util.getContentResolver(),
									Settings.Secure.ANDROID_ID);
		final UUID deviceUuid = new UUID(androidId.hashCode(), 
									(((long) tmDevice.hashCode()) << 32) | tmSerial.hashCode());
		final String uniqueDeviceId = icmd + 
					deviceUuid.toString().substring(String.valueOf(icmd).length());
		String stringMsg = "RID= " + icmd + " UUID= " + uniqueDeviceId;
		// Side effect: on the first call it fills util.deviceKey, which becomes the x-lgedm-key
		// header. It is read from preferences, or derived once and stored there.
		if (util.deviceKey == null) {
			String mKey = null;
			// A key stored earlier wins, so the derivation below runs only while the preference is
			// absent.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(util);
			mKey = prefs.getString("x-lgedm-key", null);
			if (mKey == null) {
				if (deviceId != null) {
					mKey = deviceId;
				} else {
					mKey = uniqueDeviceId;
				}
				// If SHA-512 is unavailable, the unhashed id becomes the key and is not stored.
				try {
					stringMsg = "getUUID before , mKey : " + mKey;
					MessageDigest digest = MessageDigest.getInstance("SHA-512");
					digest.update(mKey.getBytes());
					byte[] s = digest.digest();
					// BigInteger reads the digest as signed, so the hex text may begin with '-'
					// and loses leading zero digits.
					mKey = new BigInteger(s).toString(16);
					stringMsg = "getUUID after , mKey : " + mKey;
					prefs.edit().putString("x-lgedm-key", mKey).apply();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			}
			
			util.deviceKey = mKey;
			RefConfig.deviceKey = mKey;
		}
		return uniqueDeviceId;
	}

	/**
	 * Nothing is sent and no id is registered unless the socket is connected. Once connected, the
	 * id is registered even if buildRequest returns null.
	 */
	private void sendCommand(final int command, 
			final JSONObject jsonRequest, final byte[] binIfPhoto) {

		String msg;
		byte[] dataToSend = null;
		String sendJsonSt = null;
		if (connection.socket != null && connection.isConnected()) {
			msg = " sendDataToNetwork : isConnected : cmd=" + command;
			try {
				int cmdWorkId = Double.valueOf(Math.random() * 100000 + 0.0).intValue();
				// Must run before buildRequest, because it may set the deviceKey that the
				// header reads.
				final String commandCodeId = generateCommandWorkId(util, cmdWorkId);
				
				switch (command) {
				
				case 0:
					sendJsonSt = buildRequest(command, commandCodeId, null);
					break;
				
				case 1:
					sendJsonSt = buildRequest(command, commandCodeId, jsonRequest);
					break;
				
				case 2:
					sendJsonSt = buildRequest(command, commandCodeId, jsonRequest);
					break;
				
				case 3:
					sendJsonSt = buildRequest(command, commandCodeId, null);
					break;
				
				case 4:
					sendJsonSt = buildRequest(command, commandCodeId, null);
					break;
				
				case 5:
					sendJsonSt = buildRequest(command, commandCodeId, null);
					break;
					
				case 6:
					sendJsonSt = buildRequest(command, commandCodeId, jsonRequest);
					break;
				}
				if (commandByWorkId != null){
					msg = " addCommandWorkId : CmdWId = " + commandCodeId 
								+ " , cmd = " + command;
					commandByWorkId.put(commandCodeId, command);
				}
				
				if (sendJsonSt != null) {
					msg = " sendDataToNetwork : msg=" + sendJsonSt;
					final byte[] bSendString = sendJsonSt.getBytes();
					final int iJSONLen = bSendString.length;
					// A 120-byte JSON gives the header 00 00 00 78.
					final byte bLenH[] = { 
								(byte) ((iJSONLen & 0xff000000) >> 24),
								(byte) ((iJSONLen & 0x00ff0000) >> 16), 
								(byte) ((iJSONLen & 0x0000ff00) >> 8), 
								(byte) ((iJSONLen & 0x000000ff) >> 0) };					
					final int sendlength = bSendString.length + bLenH.length;
					// Photo bytes follow the JSON outside the header's length, so binIfPhoto must
					// be non-null for code 6. For example, 120 bytes of JSON and a 5000-byte photo
					// give a 5124-byte frame whose header says 120.
					dataToSend = new byte[(command == 6) ? 
								(sendlength + binIfPhoto.length) : sendlength];

					msg = " sendDataToNetwork : bLenH.length=" + bLenH.length;
					msg = " sendDataToNetwork : bSendString.length=" + bSendString.length;
					System.arraycopy(bLenH, 0, dataToSend, 0, bLenH.length);
					System.arraycopy(bSendString, 0, dataToSend, bLenH.length,
								bSendString.length);
					if (command == 6) {
						msg = " sendDataToNetwork : photoData.length="
										+ binIfPhoto.length;
						System.arraycopy(binIfPhoto, 0, dataToSend,
										bLenH.length + bSendString.length,
										binIfPhoto.length);
					}
				
					connection.write(dataToSend);
				}
			} 
			catch (IOException ie) {
				ie.printStackTrace();
			}
		}
	}
	
	private static void removeCommandWorkId(String CmdWId){
		if (commandByWorkId != null){
			String msg = " removeCommandWorkId : CmdWId = " + CmdWId;
			Object cmd = commandByWorkId.remove(CmdWId);
			if (cmd != null){
				msg = " removeCommandWorkId : " + cmd + " is removed from HashMap";
			}
		}
	}
	
	/**
	 * Posts a message whose what is the code and which carries no bundle. When an id is given, it
	 * also drops that id from the map.
	 */
	private void notifyResult(String CmdWId, int where) {
		final Message msg = handler.obtainMessage();
		if(msg != null) {
			msg.what = where;
			msg.setData(null);
			handler.sendMessage(msg);
		}
		if(CmdWId != null) {
			removeCommandWorkId(CmdWId);
		}
	}

	/**
	 * Picks the case from the code registered under the reply's Body.CmdWId, and where only
	 * becomes msg.what. A missing or unregistered CmdWId leaves cmd at 0, which no case handles,
	 * so nothing is posted.
	 */
	private void dispatchResponse(final byte[] receivedData, final int where) {

		int cmd = 0;
		String cmdWorkId = null;
		if (receivedData != null){
			final JSONObject data = ListUtils.parseJsonObject(receivedData);
			if (data != null){
				try{
					cmdWorkId = data.getJSONObject("Body").getString("CmdWId");
				}
				catch (JSONException je){
					je.printStackTrace();
				}
			}
			if (commandByWorkId != null){
				String msg = " getCmdByCommandWorkId : CmdWId = " + cmdWorkId;
				Integer cmd2 = (Integer) commandByWorkId.get(cmdWorkId);
				if (cmd2 != null){
					cmd = cmd2;
				}
			}
			String msg = " getCmdByCommandWorkId : cmd = " + cmd;
			msg = " cmd = " + cmd + " , where = " + where;
		}
		
		switch (cmd) {
		
		// GET, SET
		case 1:
		case 2:
			if (handler != null) {
				synchronized (handler) {
					final Message msg = handler.obtainMessage();
					if(msg != null) {
						final Bundle bd = new Bundle();
						bd.putByteArray("JSON", receivedData);
						msg.what = where;
						msg.setData(bd);
						handler.sendMessage(msg);
					}
				}
			}
			removeCommandWorkId(cmdWorkId);
			break;
		
		// Diagnosis
		case 3:
			if (handler != null) {
				synchronized (handler) {
					final Message msg = handler.obtainMessage();
					if(msg != null) {
						final Bundle bd = new Bundle();
						bd.putByteArray("JSON", receivedData);
						msg.what = where;
						msg.setData(bd);
						handler.sendMessage(msg);
					}
				}
			}
			removeCommandWorkId(cmdWorkId);
			break;
		
		// Monitoring Start
		case 4:
			if (handler != null) {
				synchronized (handler) {
					final Message msg = handler.obtainMessage();
					if(msg != null) {
						final Bundle bd = new Bundle();
						bd.putByteArray("JSON", receivedData);
						msg.what = where;
						msg.setData(bd);
						handler.sendMessage(msg);
					}
				}
			}
			removeCommandWorkId(cmdWorkId);
			break;
		
		// Monitoring Stop
		case 5:
			if (handler != null) {
				synchronized (handler) {
					final Message msg = handler.obtainMessage();
					if(msg != null) {
						handler.sendEmptyMessage(where);
					}
				}
			}
			removeCommandWorkId(cmdWorkId);
			break;
			
		// Photo send
		case 6:
			if (handler != null) {
				synchronized (handler) {
					final Message msg = handler.obtainMessage();
					if(msg != null) {
						final Bundle bd = new Bundle();
						bd.putByteArray("JSON", receivedData);
						msg.what = where;
						msg.setData(bd);
						handler.sendMessage(msg);
					}
				}
			}
			removeCommandWorkId(cmdWorkId);
			break;
		}
	}
	
	/**
	 * Sends a DevState request and reads one frame using whatever timeout the socket already has.
	 * Return code "0000" passes. Any other code fails, and on the second attempt it also posts a
	 * message tagged where. With no usable reply the probe fails without a message and the map
	 * entry stays.
	 */
	private boolean checkConnection(int where, final int times) {
		String bodyCmdWorkId = null;
		sendCommand(0, (JSONObject) null, null);
		final byte[] receivedData = readResponse();
		if (receivedData != null) {
			final JSONObject data = ListUtils.parseJsonObject(receivedData);
			String returnCode = null;
			if (data != null) {
				try {
					returnCode = data.getJSONObject("Body").getString("ReturnCode");
					bodyCmdWorkId = data.getJSONObject("Body").getString("CmdWId");
				} catch (JSONException je) {
					je.printStackTrace();
				}
			}
			String msg = " doInBackground : sReturnCode = " + returnCode + " , CmdWId = " + bodyCmdWorkId;
			if ("0000".equals(returnCode)) {
				removeCommandWorkId(bodyCmdWorkId);
				return true;
			} else {
				if (times == 2) {
					notifyResult(bodyCmdWorkId, where);
				}
			}
			removeCommandWorkId(bodyCmdWorkId);
		}
		return false;
	}
	
	/**
	 * Returns the body of one frame. It returns null when the stream ends, the read is too short,
	 * the length differs or an IOException is thrown.
	 */
	private byte[] readResponse() {
		byte[] receivedData = null;
		if (connection.socket != null && connection.isConnected()) {
			try {
				final byte[] dataBuf = new byte[5840];
				final int readSize = connection.read(dataBuf);
				String hex = " mBIS.read : readSize=" + readSize;
				// Logs in again through util and rebuilds the connection, but still returns null.
				// The current probe therefore fails, and the retry in connectAndExchange runs on
				// the new socket.
				if (readSize < 0) {
					// reconnect(for failover)
					util.login(util.userId, util.password, true);
					connection.close();
					connection.connect(config);
				} else {
					if (readSize > 5) {
						final byte[] bHeaderReceive = new byte[4];
						final byte[] bBodyReceive = new byte[readSize - 4];
						System.arraycopy(dataBuf, 0, bHeaderReceive, 0,
								bHeaderReceive.length);
						System.arraycopy(dataBuf, 4, bBodyReceive, 0,
								bBodyReceive.length);
						final int iJSONLen = decodeLength(bHeaderReceive);
						String msg = " iJSONLen=" + iJSONLen;
						if (iJSONLen == (readSize - 4)) {
							msg = " received data=" + new String(bBodyReceive);
							receivedData = bBodyReceive;
						}
					}
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return receivedData;
	}

	public final void setListener(TcpResultListener listener) {
		this.listener = listener;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		return connectAndExchange(args);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread. A false result posts a message without data tagged with the
		// command. The listener then receives the connection whatever the result, and the
		// connection is not closed here.
		super.onPostExecute(result);
		String msg = " TcpNetworkTask : onPostExecute , result :: " + result;
		// 실패한 경우
		if (!((Boolean) result).booleanValue()) {
			notifyResult(null, command);
		}
		if (listener != null) {
			listener.onConnected(connection);
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
	
}
