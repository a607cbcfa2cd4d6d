/*
 * A background task that posts an XML select request to a manual power-saving select service. The
 * request carries RefConfig.modelName and a schedule identifier. It stores SelectResult SUCCESS or
 * FAIL in the dialog's result field and then dismisses the dialog. doInBackground delegates to
 * selectInBackground, which picks the identifier and calls selectSchedule. The session cookie,
 * user, key and device headers all come from RefConfig.
 */
package com.lge.android.ref.us.dialog;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.lge.android.ref.us.RefConfig;

final class PowerSavingSelectTask extends AsyncTask {
	final SmartSavingProgressDialog dialog;

	PowerSavingSelectTask(SmartSavingProgressDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The defaultScheduleSelected flag picks which identifier goes out as scheduleId: the default
	 * schedule's when it is set, the manual one's otherwise. FAIL is stored when the select fails or an exception reaches
	 * this method.
	 */
	private Void selectInBackground() {
		try {
			boolean selected;
			if (RefConfig.defaultScheduleSelected) {
				selected = selectSchedule(RefConfig.defaultScheduleId);
			} else {
				selected = selectSchedule(RefConfig.manualScheduleId);
			}
			
			dialog.result = selected ? SelectResult.SUCCESS : SelectResult.FAIL;
		} catch (Exception ex) {
			dialog.result = SelectResult.FAIL;
		}
		
		return null;
	}

	/**
	 * A null identifier counts as success and sends no request. Checked exceptions such as I/O,
	 * URL or parse errors are swallowed and leave false. Runtime exceptions are rethrown, and the
	 * catch in selectInBackground turns them into FAIL.
	 */
	private static boolean selectSchedule(String sessionId) {
		boolean r = false;
		if (sessionId == null) {
			r = true;
		} else {
			try {
				StringBuffer buffer = new StringBuffer()
				.append("<lgedmRoot>")
				.append("<modelName>" + RefConfig.modelName + "</modelName>")
				.append("<scheduleId>"+ sessionId + "</scheduleId>")
				.append("</lgedmRoot>");

				URL url = new URL("https://server.example:46030/dm/api/Grid/ManualPowerSavingSelectSvc");
				
				HttpURLConnection urlConnection = (HttpURLConnection) url
				.openConnection();
				// Connecting and reading each wait at most 5000 ms. A timeout raises an
				// IOException, which the catch below turns into false.
				urlConnection.setConnectTimeout(5000);
				urlConnection.setReadTimeout(5000);
				urlConnection.addRequestProperty("Cookie", "JSESSIONID=" + RefConfig.jsessionId);
				urlConnection.addRequestProperty("Content-Type","text/xml;charset=UTF-8");
				urlConnection.addRequestProperty("x-lgedm-userId",RefConfig.userId);
				urlConnection.addRequestProperty("x-lgedm-key", RefConfig.deviceKey);
				urlConnection.addRequestProperty("x-lgedm-deviceType", "101");
				urlConnection.addRequestProperty("x-lgedm-deviceId",RefConfig.deviceUuid);
				// Enabling output makes HttpURLConnection send the request as a POST with the XML
				// as its body.
				urlConnection.setDoOutput(true);

				BufferedWriter streamWriter = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream()));
				streamWriter.write(buffer.toString());
				// The flush pushes the buffered body to the connection before getResponseCode
				// reads the reply.
				streamWriter.flush();

				// Any status other than 200 leaves r false without reading the body.
				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(urlConnection.getInputStream()));

					StringBuffer stringBuffer = new StringBuffer();
					String line = null;
					// readLine strips line breaks, so response is the body joined into one string.
					while ((line = bufferedReader.readLine()) != null) {
						stringBuffer.append(line);
					}

					String response = stringBuffer.toString();
					urlConnection.disconnect();
					
	                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	                try {
	                	// With this feature on, parse rejects any document that has a DOCTYPE.
	                	// Where the parser lacks the feature, its defaults apply.
	                	dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	                } catch (ParserConfigurationException ignored) {
	                	// parser does not support this feature
	                }
		            DocumentBuilder db = dbf.newDocumentBuilder();
		            Document doc = db.parse(new InputSource(new StringReader(response)));
		            NodeList nodeList = doc.getElementsByTagName("returnCd");
		            Node childNode = null;
		            // If returnCd is missing or empty, item(0) yields null and the next call
		            // throws NullPointerException. That exception is rethrown below and ends up as
		            // FAIL.
		            childNode = nodeList.item(0).getChildNodes().item(0);
		            String reserveString = childNode.getNodeValue();
					// Only the exact text "0000" counts as success; "0001" or " 0000" gives false.
					r = reserveString.equals("0000");
				}
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception ex) {
				// fall through
			}
		}

		return r;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return selectInBackground();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// This runs on the UI thread after doInBackground, so the dialog is dismissed on SUCCESS
		// and FAIL alike.
		dialog.dismiss();
	}
}
