/*
 * Posts the user id and encoded password as XML to the login service, parses the XML reply and
 * maps it to a LoginResult on the owning dialog. On success it copies the first device of type 101
 * into RefConfig static fields and registers a ServerReply with the Application. It also saves the
 * JSESSIONID cookie that DoorInfoTask later sends. Unless the task is cancelled, onPostExecute
 * dismisses the dialog.
 */
package com.lge.android.ref.us.dialog;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.fusion.food.DeviceInfo;
import com.ralrovex.android.fusion.food.ServerReply;
import com.ralrovex.android.fusion.util.ConnectionUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class LoginTask extends AsyncTask {

	final LoginDialog dialog;

	LoginTask(LoginDialog loginDialog) {
		super();
		dialog = loginDialog;
	}

	/**
	 * Always returns null; the outcome goes only into dialog.result. A non-200 status leaves
	 * result unchanged, so it stays CANCEL as set in the dialog's onCreate.
	 */
	private Void login() {
		try {
			StringBuffer localStringBuffer1 = new StringBuffer();
			localStringBuffer1.append("<lgedmRoot>");
			// The id is HTML-escaped so characters such as < or & cannot break the XML, and a null
			// id is written as the text null; the password goes in as given.
			localStringBuffer1.append("<userId>"
					+ (dialog.userId == null ? null : TextUtils.htmlEncode(dialog.userId))
					+ "</userId>");
			localStringBuffer1.append("<passwd>" + dialog.encodedPassword
					+ "</passwd>");
			localStringBuffer1.append("<dupAgree>Y</dupAgree>");
			localStringBuffer1.append("<countryCode>US</countryCode>");
			localStringBuffer1.append("</lgedmRoot>");
			String str = localStringBuffer1.toString();

			URL localURL = new URL(
					"https://server.example:46030/lgehadm/api/User/Login_v3");
			HttpURLConnection localHttpURLConnection = (HttpURLConnection) localURL
					.openConnection();
			localHttpURLConnection.setConnectTimeout(5000);
			localHttpURLConnection.setReadTimeout(5000);

			localHttpURLConnection.addRequestProperty("Cookie", "");
			localHttpURLConnection.addRequestProperty("Content-Type",
					"text/xml;charset=UTF-8");

			localHttpURLConnection.setDoOutput(true);

			BufferedWriter localBufferedWriter = new BufferedWriter(
					new OutputStreamWriter(
							localHttpURLConnection.getOutputStream()));

			localBufferedWriter.write(str);
			localBufferedWriter.flush();

			int nResponseCode = localHttpURLConnection.getResponseCode();
			if (nResponseCode == HttpURLConnection.HTTP_OK) {
				BufferedReader localBufferedReader = new BufferedReader(
						new InputStreamReader(
								localHttpURLConnection.getInputStream()));
				StringBuffer localStringBuffer2 = new StringBuffer();
				while (true) {
					String line = localBufferedReader.readLine();
					if (line == null)
						break;
					localStringBuffer2.append(line);
				}

				Document localDocument = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder()
						.parse(new InputSource(new StringReader(localStringBuffer2.toString())));

				Node localNode1 = localDocument
						.getElementsByTagName("returnCd").item(0)
						.getChildNodes().item(0);

				// 0000 leads to the success branch; a reply with no returnCd throws and becomes
				// TIMEOUT.
				if (localNode1.getNodeValue().equals("0000"))
				{
					// A clauseReAgree of Y reports UNAUTHORIZED and stores nothing; any other
					// value goes on to the device list.
					if (!localDocument.getElementsByTagName("clauseReAgree")
							.item(0).getChildNodes().item(0).getNodeValue()
							.equals("Y"))
					{
						// Login state and credentials are stored before the device loop, so they
						// are set even if no item matches.
						RefConfig.loginSucceeded = true;
						RefConfig.userId = dialog.userId;
						RefConfig.encodedPassword = dialog.encodedPassword;
						RefConfig.serverUserId = localDocument
								.getElementsByTagName("userId").item(0)
								.getChildNodes().item(0).getNodeValue();
						NodeList localNodeList = localDocument
								.getElementsByTagName("item");
						// Items are scanned in order: a type other than 101 calls finishNoDevice
						// and moves on, and the first 101 item stores its details and breaks. With
						// items [other, 101] the result ends SUCCESS, with only other types it
						// ends NO_DEVICE, and with no items it keeps its earlier value.
						for (int i = 0;; i++) {
							if (i >= localNodeList.getLength()) {
								break;
							}
							Element localElement = (Element) localNodeList
									.item(i);
							// Every item must hold all six tags, even one that is skipped; a
							// missing tag throws and the whole login reports TIMEOUT.
							NodeList localNodeList2 = ((Element) localElement
									.getElementsByTagName("deviceType").item(0))
									.getChildNodes();
							NodeList localNodeList3 = ((Element) localElement
									.getElementsByTagName("deviceId").item(0))
									.getChildNodes();
							NodeList localNodeList4 = ((Element) localElement
									.getElementsByTagName("modelNm").item(0))
									.getChildNodes();
							NodeList localNodeList5 = ((Element) localElement
									.getElementsByTagName("tcpUrl").item(0))
									.getChildNodes();
							NodeList localNodeList6 = ((Element) localElement
									.getElementsByTagName("tcpPort").item(0))
									.getChildNodes();
							NodeList localNodeList7 = ((Element) localElement
									.getElementsByTagName("tcpSslYn").item(0))
									.getChildNodes();
							String deviceType = localNodeList2.item(0)
									.getNodeValue();

							if (!deviceType.equals("101")) {
								finishNoDevice(localHttpURLConnection);
								continue;
							}

							RefConfig.deviceType = deviceType;
							RefConfig.deviceUuid = localNodeList3.item(0)
									.getNodeValue();
							RefConfig.modelName = localNodeList4.item(0)
									.getNodeValue();
							RefConfig.tcpHost = localNodeList5.item(0)
									.getNodeValue();
							RefConfig.tcpPort = localNodeList6.item(0)
									.getNodeValue();
							RefConfig.tcpSslFlag = localNodeList7.item(0)
									.getNodeValue();
							RefConfig.serviceCountryCode = "US";
							ServerReply user = new ServerReply();

							user.setCountryCode(RefConfig.serviceCountryCode);
							user.setDeviceType(RefConfig.deviceType);
							user.setPassword(RefConfig.encodedPassword);
							user.setUserId(RefConfig.userId);
							user.setDeviceId(RefConfig.deviceUuid);
							DeviceInfo food = new DeviceInfo();
							food.setDeviceId(RefConfig.deviceUuid);
							food.setDeviceType(RefConfig.deviceType);
							food.setModelName(RefConfig.modelName);
							food.setTcpPort(RefConfig.tcpPort);
							food.setTcpSsl(RefConfig.tcpSslFlag);
							food.setTcpHost(RefConfig.tcpHost);

							user.getDevices().add(food);

							// Casts the dialog's context to Activity and its Application to
							// ConnectionUtil; any other type throws ClassCastException and ends in
							// TIMEOUT.
							ConnectionUtil appiliction = (ConnectionUtil) ((Activity) dialog.context)
									.getApplication();
							appiliction.setCurrentUser(user);
							ConnectionUtil.markLoggedIn();
							RefConfig.loginSucceeded = true;
							ConnectionUtil.applyPushSetting(dialog.context, user);
							saveSessionCookie(localHttpURLConnection);
							appiliction.setCookie(RefConfig.jsessionId);
							dialog.result = LoginResult.SUCCESS;
							break;
						}
					} else {
						dialog.result = LoginResult.UNAUTHORIZED;
					}
				} else {
					// Listed error codes map to specific results, 0101 is handled like a login
					// with no devices, and any other code reports TIMEOUT.
					Node localNode2 = localNode1;
					if (localNode2.getNodeValue().equals("0001"))
					{
						dialog.result = LoginResult.LOGIN_ERROR_WRONG_ID_OR_PASSWORD;
					} else if (localNode2.getNodeValue().equals("0201"))
					{
						dialog.result = LoginResult.LOGIN_ERROR_WRONG_ID;
					} else if (localNode2.getNodeValue().equals("0202"))
					{
						dialog.result = LoginResult.LOGIN_ERROR_WRONG_PASSWORD;
					} else if (localNode2.getNodeValue().equals("0101"))
					{
						finishNoDevice(localHttpURLConnection);
					} else if (localNode2.getNodeValue().equals("0208"))
					{
						dialog.result = LoginResult.UNAUTHORIZED;
					} else {
						dialog.result = LoginResult.TIMEOUT;
					}
				}
			}
		} catch (Exception e) {
			// Network, parse and missing-node failures all end in TIMEOUT.
			dialog.result = LoginResult.TIMEOUT;
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Login success but no device
	 * 
	 * @param localHttpURLConnection
	 */
	private void finishNoDevice(HttpURLConnection localHttpURLConnection) {
		// Keeps the login, credentials and session cookie but reports NO_DEVICE; it runs for code
		// 0101 and for each item whose type is not 101.
		RefConfig.loginSucceeded = true;
		RefConfig.userId = dialog.userId;
		RefConfig.encodedPassword = dialog.encodedPassword;
		saveSessionCookie(localHttpURLConnection);
		dialog.result = LoginResult.NO_DEVICE;
	}

	private static void saveSessionCookie(HttpURLConnection localHttpURLConnection) {

		// Walks header values by index until getHeaderField returns null. Each value containing
		// JSESSIONID replaces jsessionId with the text between its first = and first ;, so
		// JSESSIONID=abc; Path=/ yields abc.
		for (int i = 0; localHttpURLConnection.getHeaderField(i) != null; i++) {
			String cookieString = localHttpURLConnection.getHeaderField(i);
			if ((cookieString != null) && (cookieString.contains("JSESSIONID")))
				RefConfig.jsessionId = cookieString.substring(
						cookieString.indexOf("=") + 1,
						cookieString.indexOf(";"));
		}
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		return login();
	}

	@Override
	protected final void onPostExecute(Object arg0) {
		// Runs only if the task was not cancelled, and dismissing fires the dismiss listener set
		// in LoginDialog.onCreate once result is final.
		dialog.dismiss();
	}
}
