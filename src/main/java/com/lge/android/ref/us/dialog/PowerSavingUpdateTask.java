/*
 * updateSchedule first writes two sectionSchedule blocks from RefConfig fields, dated in the
 * current calendar year. It Base64-encodes those blocks as the text of a sectionScheduleList
 * element, posts the body with session and device headers, and reads returnCd from the reply.
 * doInBackground maps the boolean to UpdateResult on the dialog. onPostExecute then dismisses it,
 * which fires the dismiss listener that PowerSavingDialog.onCreate registered.
 */
package com.lge.android.ref.us.dialog;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.lge.android.ref.us.RefConfig;

/**
 * Sends a two-section manual schedule for RefConfig.manualScheduleId and records SUCCESS or FAIL on the
 * dialog, which it dismisses when done.
 */
final class PowerSavingUpdateTask extends AsyncTask {
	final PowerSavingDialog dialog;

	PowerSavingUpdateTask(PowerSavingDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * A null identifier counts as success and sends no request. Checked exceptions leave false,
	 * while runtime exceptions are rethrown out of this method.
	 */
	private static boolean updateSchedule(String sessionId) {
		boolean r = false;
		if (sessionId == null) {
			r = true;
		} else {
			try {
				// The year comes from the device clock at call time and is shared by every
				// startDay and endDay. Only month and day come from RefConfig.
				int currentYear = Calendar.getInstance().get(Calendar.YEAR);

				StringBuffer sectionScheduleBuffer = new StringBuffer();
				sectionScheduleBuffer.append("<sectionSchedule>");
				// The section element is always written, but dates and times are added only when
				// RefConfig.firstSessionSet is 1. %02d pads to two digits, so values 3 and 5 give
				// "<year>/03/05" and an hour of 7 gives "07:00".
				sectionScheduleBuffer.append("<section>1</section>");
				if (RefConfig.firstSessionSet == 1) {
					sectionScheduleBuffer.append("<startDay>" + currentYear
							+ "/"
							+ String.format("%02d", RefConfig.firstStartMonth)
							+ "/"
							+ String.format("%02d", RefConfig.firstStartDay)
							+ "</startDay>");
					sectionScheduleBuffer.append("<endDay>"
							+ currentYear
							+ "/"
							+ String.format("%02d", RefConfig.firstEndMonth)
							+ "/"
							+ String.format("%02d", RefConfig.firstEndDay)
							+ "</endDay>");
					// Only the hour varies and minutes are fixed, so firstStartHour 14 gives
					// "14:00".
					sectionScheduleBuffer
							.append("<startTime>"
									+ String.format("%02d", RefConfig.firstStartHour)
									+ ":00</startTime>");
					sectionScheduleBuffer
							.append("<endTime>"
									+ String.format("%02d", RefConfig.firstEndHour)
									+ ":00</endTime>");
				}
				// Each section closes its own element, so the result is two sibling
				// sectionSchedule elements with no wrapper. The sectionScheduleList element added
				// below supplies that wrapper.
				sectionScheduleBuffer.append("</sectionSchedule>");
				sectionScheduleBuffer.append("<sectionSchedule>");
				sectionScheduleBuffer.append("<section>2</section>");
				// Section 2 follows the same layout and is gated on RefConfig.secondSessionSet being
				// 1.
				if (RefConfig.secondSessionSet == 1) {
					sectionScheduleBuffer.append("<startDay>" + currentYear
							+ "/"
							+ String.format("%02d", RefConfig.secondStartMonth)
							+ "/"
							+ String.format("%02d", RefConfig.secondStartDay)
							+ "</startDay>");
					sectionScheduleBuffer.append("<endDay>" + currentYear + "/"
							+ String.format("%02d", RefConfig.secondEndMonth) + "/"
							+ String.format("%02d", RefConfig.secondEndDay)
							+ "</endDay>");
					sectionScheduleBuffer
							.append("<startTime>"
									+ String.format("%02d", RefConfig.secondStartHour)
									+ ":00</startTime>");
					sectionScheduleBuffer
							.append("<endTime>"
									+ String.format("%02d", RefConfig.secondEndHour)
									+ ":00</endTime>");
				}
				sectionScheduleBuffer.append("</sectionSchedule>");

				// Flag 0 is Base64.DEFAULT, so the encoded text is padded and wrapped into lines.
				// getBytes uses the platform default charset, which is UTF-8 on Android. The
				// schedule XML therefore travels as opaque text inside sectionScheduleList, not as
				// child elements.
				StringBuffer buffer = new StringBuffer()
				.append("<lgedmRoot>")
				.append("<modelName>" + RefConfig.modelName + "</modelName>")
				.append("<scheduleId>"+ sessionId + "</scheduleId>")
				.append("<sectionScheduleList>"
						+ Base64.encodeToString(
								sectionScheduleBuffer.toString().getBytes(), 0)
						+ "</sectionScheduleList>").append("</lgedmRoot>");

				URL url = new URL("https://server.example:46030/dm/api/Grid/ManualPowerSavingUpdateSvc");
				
				HttpURLConnection urlConnection = (HttpURLConnection) url
				.openConnection();
				// Connecting and reading each wait at most 5000 ms. A timeout throws an
				// IOException, which the catch below turns into false.
				urlConnection.setConnectTimeout(5000);
				urlConnection.setReadTimeout(5000);
				urlConnection.addRequestProperty("Cookie","JSESSIONID=" + RefConfig.jsessionId);
				urlConnection.addRequestProperty("Content-Type","text/xml;charset=UTF-8");
				urlConnection.addRequestProperty("x-lgedm-userId",RefConfig.userId);
				urlConnection.addRequestProperty("x-lgedm-key", RefConfig.deviceKey);
				urlConnection.addRequestProperty("x-lgedm-deviceType", "101");
				urlConnection.addRequestProperty("x-lgedm-deviceId",RefConfig.deviceUuid);
				// Enabling output turns the request into a POST.
				urlConnection.setDoOutput(true);

				BufferedWriter streamWriter = new BufferedWriter(
						new OutputStreamWriter(urlConnection.getOutputStream()));
				streamWriter.write(buffer.toString());
				streamWriter.flush();

				// A non-200 status leaves r false and the body is not read.
				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(urlConnection
									.getInputStream()));

					StringBuffer stringBuffer = new StringBuffer();
					String line = null;
					// readLine drops line breaks, so the body is parsed as one joined string.
					while ((line = bufferedReader.readLine()) != null) {
						stringBuffer.append(line);
					}

					String response = stringBuffer.toString();
					urlConnection.disconnect();
					
	                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	                try {
	                	// DOCTYPE declarations are rejected where the parser supports this
	                	// feature.
	                	dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	                } catch (ParserConfigurationException ignored) {
	                	// parser does not support this feature
	                }
		            DocumentBuilder db = dbf.newDocumentBuilder();
		            Document doc = db.parse(new InputSource(new StringReader(response)));
		            NodeList nodeList = doc.getElementsByTagName("returnCd");
		            Node childNode = null;
		            // A missing or empty returnCd leaves r false.
		            if (nodeList.getLength() > 0) {
		            	childNode = nodeList.item(0).getChildNodes().item(0);
		            }
		            if (childNode != null) {
		            	String reserveString = childNode.getNodeValue();
		            	// Comparing from the literal side keeps a null node value from throwing.
		            	r = "0000".equals(reserveString);
		            }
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
		// Always uses manualScheduleId, whatever defaultScheduleSelected says, unlike the select task.
		if (updateSchedule(RefConfig.manualScheduleId)) {
			dialog.result = UpdateResult.SUCCESS;
		} else {
			dialog.result = UpdateResult.FAIL;
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// This runs on the UI thread. AsyncTask skips it if PowerSavingDialog cancelled the task
		// on detach.
		dialog.dismiss();
	}
}
