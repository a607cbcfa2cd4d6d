/*
 * Pushes the smart-saving schedule in two stages. First an HTTPS XML post sets the saving type;
 * only if that returns 0000 does a TLS socket session query the device state and then send a
 * Control/Set command carrying the RESS string. The socket and its streams live in fields, so
 * connect must run before sendRequest and readResponse, and each step is chained with && so a
 * failure skips the rest. Nothing is reported back to the UI.
 */
package com.lge.android.ref.us.activity;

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
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.protocol.PacketCodec;

final class SmartSavingSocketTask extends AsyncTask 
{
	final RefManagerDelayDefrostCapability capability;
	final String devStateName = "DevState";
	final String controlName = "Control";
	final String setName = "Set";
	/**
	 * This is the JSON key under Value that carries the schedule string built in
	 * sendSavingSettings.
	 */
	final String ressKey = "RESS";
	/**
	 * Shared connection state: connect sets socket, and each send or read replaces the stream
	 * fields with new wrappers around it.
	 */
	SSLSocket socket = null;
	InputStream input = null;
	DataInputStream dataInput = null;
	OutputStream output = null;
	DataOutputStream dataOutput = null;

	SmartSavingSocketTask(RefManagerDelayDefrostCapability capability) 
	{
		this.capability = capability;
	}

	/**
	 * Returns null on every path; its only effect is on the server and the device. When smart
	 * saving is off, the post still runs with savingType Off and the Control command carries RESS
	 * "0".
	 */
	private Void sendSavingSettings() 
	{
		if(postSavingMode(RefConfig.isSmartSavingEnabled())) 
		{
			JSONObject value = new JSONObject();
			// The DevState round trip must return ReturnCode 0 before any Control is sent; only
			// that code is checked, not the rest of the reply.
			if(this.connect() && this.sendRequest("DevState", null, null) && this.readResponse("DevState")) 
			{
				try 
				{
					// Stays "0" when smart saving is disabled.
					String ress = "0";
					String period;
					if(RefConfig.isSmartSavingEnabled()) 
					{
						if(RefConfig.defaultScheduleSelected) 
						{
							// The default schedule is built from fixed values: "2/", then 06 and
							// 10, a slash, then 15 and 19, giving "2/0610/1519".
							period = String.format("2/%02d", new Object[]{Integer.valueOf(6)});
							period = String.format("%s%02d", new Object[]{period, Integer.valueOf(10)});
							period = String.format("%s/", new Object[]{period});
							period = String.format("%s%02d", new Object[]{period, Integer.valueOf(15)});
							ress = String.format("%s%02d", new Object[]{period, Integer.valueOf(19)});
						} 
						else 
						{
							// Uses the same layout with the user's hours, padded by %02d. For
							// example, hours 5, 9, 14 and 18 give "2/0509/1418", with each
							// session's start and end hours side by side.
							period = String.format("2/%02d", new Object[]{Integer.valueOf(RefConfig.firstStartHour)});
							period = String.format("%s%02d", new Object[]{period, Integer.valueOf(RefConfig.firstEndHour)});
							period = String.format("%s/", new Object[]{period});
							period = String.format("%s%02d", new Object[]{period, Integer.valueOf(RefConfig.secondStartHour)});
							ress = String.format("%s%02d", new Object[]{period, Integer.valueOf(RefConfig.secondEndHour)});
						}
					}

					value.put(this.ressKey, ress);
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
					return null;
				}

				// The socket is closed only when the Control reply reports 0.
				if(this.sendRequest("Control", "Set", value) && this.readResponse("Control")) 
				{
					this.disconnect();
				}
			}
		}

		return null;
	}

	// Reads a 4-byte length prefix followed by a JSON body and checks its ReturnCode
	private boolean readResponse(String command) 
	{
		// Requires a socket already opened by connect. A zero length, a null body, a missing or
		// null Body object, a non-numeric ReturnCode or any I/O error all give false.
		byte[] lengthBytes = new byte[4];
		try 
		{
			this.input = this.socket.getInputStream();
			this.dataInput = new DataInputStream(this.input);
			// readFully blocks until all four bytes arrive and throws at end of stream; the catch
			// turns that into false.
			this.dataInput.readFully(lengthBytes);
			int length = PacketCodec.decodeLength(lengthBytes);
			if(length != 0) 
			{
				String body = PacketCodec.readString(this.dataInput, "UTF-8", length);
				if(body != null) 
				{
					JSONObject response = new JSONObject(body);
					if(!response.isNull("Body")) 
					{
						String returnCode = response.getJSONObject("Body").getString("ReturnCode");
						// Both branches accept only a ReturnCode that parses to 0; any other
						// command name falls through to false.
						if(command.equals("DevState") ? Integer.parseInt(returnCode) == 0
								: command.equals("Control") && Integer.parseInt(returnCode) == 0) 
						{
							return true;
						}
					}
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return false;
	}

	// Sends a JSON command prefixed with its 4-byte length
	private boolean sendRequest(String command, String option, JSONObject value) 
	{
		// Returns true once the framed packet has been written and flushed. A socket that is not
		// connected writes nothing and returns false.
		boolean sent = false;
		try 
		{
			if(this.socket.isConnected()) 
			{
				// The header repeats the session and device identity from RefConfig on every
				// request.
				JSONObject header = new JSONObject();
				header.put("JSESSIONID", RefConfig.jsessionId);
				header.put("x-lgedm-userId", RefConfig.userId);
				header.put("x-lgedm-key", RefConfig.deviceKey);
				header.put("x-lgedm-deviceType", RefConfig.deviceType);
				header.put("x-lgedm-deviceId", RefConfig.deviceUuid);
				JSONObject body = new JSONObject();
				// Each request gets a new random CmdWId. option and value are sent only for
				// Control; any other command gets an empty Body.
				if(command.equals("DevState")) 
				{
					body.put("CmdWId", UUID.randomUUID().toString());
					body.put("Cmd", command);
				} 
				else if(command.equals("Control")) 
				{
					body.put("CmdWId", UUID.randomUUID().toString());
					body.put("Cmd", command);
					body.put("CmdOpt", option);
					body.put("Value", value);
				}

				JSONObject packet = new JSONObject();
				packet.put("Header", header);
				packet.put("Body", body);
				String message = packet.toString();
				// Frame layout is four length bytes followed by the message bytes, so a 120-byte
				// message fills a 124-byte array with the message starting at index 4.
				byte[] bytes = new byte[message.getBytes().length + 4];
				PacketCodec.encodeLength(message.getBytes().length, bytes);
				System.arraycopy(message.getBytes(), 0, bytes, 4, message.getBytes().length);
				this.output = this.socket.getOutputStream();
				this.dataOutput = new DataOutputStream(this.output);
				this.dataOutput.write(bytes, 0, bytes.length);
				this.dataOutput.flush();
				sent = true;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return sent;
	}

	/**
	 * Returns true only when the server answers HTTP 200 and the text of the first returnCd
	 * element is "0000". The flag chooses savingType Manual or Off.
	 */
	private static boolean postSavingMode(boolean manual) 
	{
		boolean result = false;

		try 
		{
			StringBuffer request = new StringBuffer();
			request.append("<lgedmRoot>");
			if(manual) 
			{
				request.append("<savingType>Manual</savingType>");
			} 
			else 
			{
				request.append("<savingType>Off</savingType>");
			}

			StringBuffer requestBody = request.append("<modelName>" + RefConfig.modelName + "</modelName>")
					.append("</lgedmRoot>");
			HttpURLConnection connection = (HttpURLConnection) new URL("https://grid.example:46030/api/Grid/SavingModeSetSvc")
					.openConnection();
			// Five-second connect and read limits keep the worker thread from waiting
			// indefinitely. The identity headers match the socket header except deviceType, which
			// is fixed here.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.addRequestProperty("Cookie", "JSESSIONID=" + RefConfig.jsessionId);
			connection.addRequestProperty("Content-Type", "text/xml;charset=UTF-8");
			connection.addRequestProperty("x-lgedm-userId", RefConfig.userId);
			connection.addRequestProperty("x-lgedm-key", RefConfig.deviceKey);
			connection.addRequestProperty("x-lgedm-deviceType", "101");
			connection.addRequestProperty("x-lgedm-deviceId", RefConfig.deviceUuid);
			connection.setDoOutput(true);
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
			writer.write(requestBody.toString());
			writer.flush();
			// Any other status falls through to result false without reading the body.
			if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) 
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				StringBuffer response = new StringBuffer();

				while(true) 
				{
					String line = reader.readLine();
					if(line == null) 
					{
						break;
					}

					response.append(line);
				}

				String responseText = response.toString();
				connection.disconnect();
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setExpandEntityReferences(false);
				// Reads the first text node inside the first returnCd element. If that element is
				// absent, the resulting runtime exception is rethrown below rather than turned
				// into false.
				if(factory.newDocumentBuilder().parse(new InputSource(new StringReader(responseText)))
						.getElementsByTagName("returnCd").item(0).getChildNodes().item(0).getNodeValue().equals("0000")) 
				{
					return true;
				}
			}

			result = false;
		} 
		catch (RuntimeException e) 
		{
			throw e;
		} 
		catch (Exception e) 
		{
		}

		return result;
	}

	/**
	 * Opens a plain TCP socket to RefConfig.tcpHost and tcpPort and layers TLS over it with
	 * autoClose, so closing the SSL socket also closes the inner one. It then completes the
	 * handshake and checks the session against the host with the default HTTPS hostname verifier.
	 * A failed check closes the socket and returns false. Any exception also returns false, and
	 * socket stays unset when creation fails.
	 */
	private boolean connect() 
	{
		try 
		{
			String host = RefConfig.tcpHost;
			int port = Integer.valueOf(RefConfig.tcpPort);
			this.socket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
					.createSocket(new Socket(host, port), host, port, true);
			this.socket.startHandshake();
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, this.socket.getSession()))
			{
				this.socket.close();
				return false;
			}
			if(this.socket.isConnected()) 
			{
				return true;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Closes the socket and returns true only if it reports closed afterwards; callers ignore the
	 * result.
	 */
	private boolean disconnect() 
	{
		boolean closed = false;

		try 
		{
			this.socket.close();
			if(this.socket.isClosed()) 
			{
				closed = true;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return closed;
	}

	/**
	 * Runs the whole sequence on the AsyncTask worker thread; params are ignored.
	 */
	@Override
	protected final Object doInBackground(Object... params) 
	{
		return this.sendSavingSettings();
	}

	@Override
	protected final void onPostExecute(Object result) 
	{
	}
}
