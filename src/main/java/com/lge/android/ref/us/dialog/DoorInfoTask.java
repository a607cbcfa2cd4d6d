/*
 * Background task that fetches door-open events from a server and counts them per hour into the 24
 * Reading slots of its EnergyMonitorDialog. doInBackground works out today, yesterday and the hour
 * offset. queryDoorInfo posts them as XML with the session cookie and device headers from
 * RefConfig and tallies the reply, and the outcome goes into dialog.result. onPostExecute then
 * dismisses the dialog. The dialog's onCreate must have run first, since it allocates entries.
 */
package com.lge.android.ref.us.dialog;

import android.os.AsyncTask;

import com.lge.android.ref.us.RefConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class DoorInfoTask extends AsyncTask {

	/**
	 * Owning dialog; its entries and result fields are written directly from the background
	 * thread.
	 */
	final EnergyMonitorDialog dialog;

	Calendar calendar = null;
	int timezoneOffset = 0;
	int endYear = 0;
	int endMonth = 0;
	int endDay = 0;
	int unusedFirst = 0;
	int unusedSecond = 0;
	int startYear = 0;
	int startMonth = 0;
	int startDay = 0;

	DoorInfoTask(EnergyMonitorDialog energyMonitorDialog) {
		super();
		dialog = energyMonitorDialog;
	}

	/**
	 * Returns true only for HTTP 200 with returnCd 0000. Any other status or code, or any
	 * exception (network, parse, missing node, malformed sendTime), yields false, and counts added
	 * before an exception remain in entries.
	 */
	private boolean queryDoorInfo() {
		try {
			String startDate = new StringBuilder(String.valueOf(this.startYear))
					.append("/")
					.append(String.format("%02d", startMonth)).append("/")
					.append(String.format("%02d", startDay)).toString();
			String endDate = new StringBuilder(String.valueOf(endYear))
					.append("/")
					.append(String.format("%02d", endMonth)).append("/")
					.append(String.format("%02d", endDay)).toString();
			StringBuffer localStringBuffer1 = new StringBuffer();
			localStringBuffer1.append("<lgedmRoot>");
			localStringBuffer1.append("<modelName>" + RefConfig.modelName
					+ "</modelName>");
			localStringBuffer1.append("<startDate>" + startDate + "</startDate>");
			localStringBuffer1.append("<endDate>" + endDate + "</endDate>");
			localStringBuffer1.append("<timezone>" + timezoneOffset + "</timezone>");
			localStringBuffer1.append("</lgedmRoot>");
			String str3 = localStringBuffer1.toString();
			URL localURL = new URL(
					"https://server.example:46030/lgehadm/api/Grid/ClosingDoorInfoGetSvc");
			HttpURLConnection localHttpURLConnection = (HttpURLConnection) localURL
					.openConnection();
			localHttpURLConnection.setConnectTimeout(5000);
			localHttpURLConnection.setReadTimeout(5000);

			localHttpURLConnection.addRequestProperty("Cookie", "JSESSIONID="
					+ RefConfig.jsessionId);
			localHttpURLConnection.addRequestProperty("Content-Type",
					"text/xml;charset=UTF-8");
			localHttpURLConnection.addRequestProperty("x-lgedm-userId",
					RefConfig.userId);
			localHttpURLConnection.addRequestProperty("x-lgedm-deviceType",
					"101");
			localHttpURLConnection.addRequestProperty("x-lgedm-deviceId",
					RefConfig.deviceUuid);
			localHttpURLConnection.setDoOutput(true);

			BufferedWriter localBufferedWriter = new BufferedWriter(
					new OutputStreamWriter(
							localHttpURLConnection.getOutputStream()));

			localBufferedWriter.write(str3);
			localBufferedWriter.flush();

			int responseCode = localHttpURLConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {

				BufferedReader localBufferedReader = new BufferedReader(
						new InputStreamReader(
								localHttpURLConnection.getInputStream()));
				StringBuffer localStringBuffer2 = new StringBuffer();
				while (true) {
					String line = localBufferedReader.readLine();
					if (line == null) {
						break;
					}
					localStringBuffer2.append(line);
				}
				String localObject15 = localStringBuffer2.toString();
				localHttpURLConnection.disconnect();

				Document localDocument = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder()
						.parse(new InputSource(new StringReader(
								localObject15)));

				NodeList localObject16 = localDocument
						.getElementsByTagName("returnCd");
				localObject16.item(0).getChildNodes().item(0);

				// Reads the first text child of the first returnCd; if the tag is absent, item(0)
				// is null and the exception that follows returns false.
				if (localObject16.item(0).getChildNodes().item(0).getNodeValue()
						.equals("0000")) {
					NodeList localNodeList = localDocument
							.getElementsByTagName("openDoorInfoList");
					for (int i = 0; i < localNodeList.getLength(); i++) {
						Element localElement = (Element) localNodeList.item(i);

						NodeList doorTypeNodes = localElement
								.getElementsByTagName("doorType");
						// Records lacking doorType, openTime or sendTime are skipped; openTime is
						// only checked for presence.
						if (doorTypeNodes.getLength() != 0) {
							NodeList localNodeList2 = ((Element) doorTypeNodes
									.item(0)).getChildNodes();
							NodeList openTimeNodes = localElement.getElementsByTagName("openTime");
							if (openTimeNodes.getLength() != 0) {
								openTimeNodes.item(0);
								NodeList sendTimeNodes = localElement
										.getElementsByTagName("sendTime");
								if (sendTimeNodes.getLength() != 0) {
									NodeList localNodeList4 = ((Element) sendTimeNodes
											.item(0)).getChildNodes();
									String strDoorType = localNodeList2
											.item(0).getNodeValue();
									String strSendTime = localNodeList4.item(0)
											.getNodeValue();
									// Fixed positions: 0-3 year, 5-6 month, 8-9 day, 11-12 hour,
									// with 4, 7 and 10 skipped as separators, so hour text 09
									// lands in entries[9].
									int year = Integer.parseInt(strSendTime.substring(0, 4));
									int month = Integer.parseInt(strSendTime.substring(5, 7));
									int day = Integer.parseInt(strSendTime.substring(8, 10));
									int hour = Integer.parseInt(strSendTime.substring(11, 13));
									// Only events sent on the end date, today, are counted, so
									// events from the start day are fetched but dropped.
									if ((year == this.endYear) && (month == this.endMonth)
													&& (day == this.endDay)) {

										// Matched case-insensitively; an unknown type adds no
										// count but still sets periodIndex.
										if (strDoorType
												.equalsIgnoreCase("Refrigerator")) {
											dialog.entries[hour].fridgeDoorOpens += 1;
										} else if (strDoorType
												.equalsIgnoreCase("Freezer")) {
											dialog.entries[hour].freezerDoorOpens += 1;
										} else if (strDoorType
												.equalsIgnoreCase("DID")) {
											dialog.entries[hour].didDoorOpens += 1;
										}

										dialog.entries[hour].periodIndex = hour;
									}
								}
							}
						}
					}

					return true;
				}

			}
		} catch (Exception localException) {
		}
		return false;
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		// Set first so the dialog reads CANCEL while the query is still running.
		dialog.result = FetchResult.CANCEL;
		calendar = Calendar.getInstance();
		// ZONE_OFFSET is the raw offset in milliseconds without daylight saving, and integer
		// division by 3600000 truncates toward zero, so -18000000 gives -5 and 19800000 gives 5.
		timezoneOffset = calendar.get(Calendar.ZONE_OFFSET) / 3600000;
		endYear = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, so adding one yields 1-12 for the request and for the
		// sendTime comparison.
		endMonth = calendar.get(Calendar.MONTH) + 1;
		endDay = calendar.get(Calendar.DAY_OF_MONTH);

		// Calendar rolls the month and year back as needed, so the start date is always the
		// previous day, even on the first of a month.
		calendar.add(Calendar.DAY_OF_MONTH, -1);

		startYear = calendar.get(Calendar.YEAR);
		startMonth = calendar.get(Calendar.MONTH) + 1;
		startDay = calendar.get(Calendar.DAY_OF_MONTH);

		// Demo mode never contacts the server and reports CANCEL.
		if (RefConfig.isDemoMode()) {
			dialog.result = FetchResult.CANCEL;
		} else if (queryDoorInfo()) {
			dialog.result = FetchResult.SUCCESS;
		} else {
			dialog.result = FetchResult.FAIL;
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Skipped if the task was cancelled; dismissing fires the dismiss listener the dialog
		// registered, after result and entries are final.
		dialog.dismiss();
	}
}
