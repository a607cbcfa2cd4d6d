/*
 * Loads power-saving schedules and today's hourly energy readings from the grid web service on a
 * background thread for EnergyMonitorDialog2. doInBackground first posts for the manual
 * power-saving schedules and copies them into RefConfig fields. It then computes today's and
 * yesterday's dates and the zone offset into fields that fetchPowerMetering reads when it builds
 * its request. Metering readings stamped with today's date are summed into dialog.energyData by
 * hour. Only the metering fetch decides dialog.result, and onPostExecute dismisses the dialog once
 * that result is set.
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
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.usage.Reading;

final class PowerDataTask extends AsyncTask {
	final EnergyMonitorDialog2 dialog;
	/**
	 * The date and offset fields below are filled in doInBackground before fetchPowerMetering
	 * runs, which reads them to build the request and filter readings.
	 */
	Calendar calendar = null;
	/**
	 * Standard zone offset in whole hours, excluding daylight saving.
	 */
	int timezoneOffset = 0;
	int currentYear = 0;
	int currentMonth = 0;
	int currentDay = 0;
	int unusedCount = 0;
	int unusedTotal = 0;
	int previousYear = 0;
	int previousMonth = 0;
	int previousDay = 0;

	PowerDataTask(final EnergyMonitorDialog2 dialog) {
		this.dialog = dialog;
	}

	/**
	 * Text of the first child node, or an empty string for an element with no children, such as
	 * <section/>.
	 */
	private static String firstNodeValue(final NodeList nodes) {
		return nodes.item(0) == null ? "" : nodes.item(0).getNodeValue();
	}

	/**
	 * Posts the model name and copies each scheduleList entry into RefConfig. Returns true only on
	 * HTTP 200 with returnCd "0000"; any exception, such as a missing tag, gives false.
	 */
	private static boolean fetchManualPowerSaving() {
		boolean result = false;

		try {
			final StringBuffer sb;
			final HttpURLConnection connection;
			final BufferedWriter writer;
			NodeList scheduleIdNodes, selectedNodes, sectionNodes, startDayNodes,
					endDayNodes, startTimeNodes, endTimeNodes;
			String scheduleId, selected, section, startDay, endDay, startTime, endTime;

			sb = new StringBuffer();
			sb.append("<lgedmRoot>");
			sb.append("<modelName>" + RefConfig.modelName + "</modelName>");
			sb.append("</lgedmRoot>");

			connection = (HttpURLConnection) new URL(
					"https://grid.example:46030/service/api/Grid/ManualPowerSavingGetSvc")
					.openConnection();
			connection.setConnectTimeout(5 * 1000);
			connection.setReadTimeout(5 * 1000);
			connection.addRequestProperty("Cookie", "JSESSIONID=" + RefConfig.jsessionId);
			connection.addRequestProperty("Content-Type", "text/xml;charset=UTF-8");
			connection.addRequestProperty("x-lgedm-userId", RefConfig.userId);
			connection.addRequestProperty("x-lgedm-key", RefConfig.deviceKey);
			connection.addRequestProperty("x-lgedm-deviceType", "101");
			connection.addRequestProperty("x-lgedm-deviceId", RefConfig.deviceUuid);
			// Enabling output makes HttpURLConnection send the XML body as a POST.
			connection.setDoOutput(true);
			writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
			writer.write(sb.toString());
			writer.flush();

			// Non-200 responses skip parsing and return false.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				final Document doc;
				final boolean resultOK;
				final DocumentBuilderFactory factory;
				final DocumentBuilder builder;
				String line;
				final BufferedReader reader;
				final StringBuffer inputText;
				final String returnCode;
				final NodeList returnCodeNode, scheduleListNodes;

				reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				inputText = new StringBuffer();
				// Lines are joined without separators, since readLine strips the line breaks.
				while ((line = reader.readLine()) != null) {
					inputText.append(line);
				}
				connection.disconnect();

				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				doc = builder.parse(new InputSource(new StringReader(inputText.toString())));
				returnCodeNode = doc.getElementsByTagName("returnCd");
				// Reads the text of the first returnCd; an empty element throws as well, giving
				// false.
				returnCode = returnCodeNode.item(0).getChildNodes().item(0).getNodeValue();
				resultOK = returnCode.equals("0000");
				if (!resultOK) {
					return false;
				}

				// parse xml
				scheduleListNodes = doc.getElementsByTagName("scheduleList");
				// RefConfig is updated entry by entry, so an exception in a later entry leaves the
				// earlier assignments in place while the method returns false.
				for (int i = 0; i < scheduleListNodes.getLength(); i++) {
					final Element scheduleListElement;

					scheduleListElement = (Element) scheduleListNodes.item(i);

					// All seven child tags must be present: a missing one makes item(0) null, and
					// the following call throws.
					scheduleIdNodes = ((Element) scheduleListElement.getElementsByTagName(
							"scheduleId").item(0)).getChildNodes();

					selectedNodes = ((Element) scheduleListElement.getElementsByTagName("selected")
							.item(0)).getChildNodes();

					sectionNodes = ((Element) scheduleListElement.getElementsByTagName("section")
							.item(0)).getChildNodes();

					startDayNodes = ((Element) scheduleListElement.getElementsByTagName("startDay")
							.item(0)).getChildNodes();

					endDayNodes = ((Element) scheduleListElement.getElementsByTagName("endDay")
							.item(0)).getChildNodes();

					startTimeNodes = ((Element) scheduleListElement.getElementsByTagName(
							"startTime").item(0)).getChildNodes();

					endTimeNodes = ((Element) scheduleListElement.getElementsByTagName("endTime")
							.item(0)).getChildNodes();

					scheduleId = firstNodeValue(scheduleIdNodes);
					selected = firstNodeValue(selectedNodes);
					section = firstNodeValue(sectionNodes);
					startDay = firstNodeValue(startDayNodes);
					endDay = firstNodeValue(endDayNodes);
					startTime = firstNodeValue(startTimeNodes);
					endTime = firstNodeValue(endTimeNodes);

					// Integer division sends entries 0 and 1 to the default schedule fields and
					// entries 2 onward to the manual ones; when there are two default entries, the
					// second overwrites the first.
					if ((i / 2) == 0) {

						RefConfig.defaultScheduleId = scheduleId;

						// Y, N
						if (selected.equals("Y")) {
							RefConfig.defaultScheduleSelected = true;
						} else {
							RefConfig.defaultScheduleSelected = false;
						}
					}
					else {

						// Each manual entry overwrites manualScheduleId, so the last one wins; the
						// month, day and hour fields change only for selected entries in section 1
						// or 2.
						RefConfig.manualScheduleId = scheduleId;

						// 1 : Manual Power Saving 1

						// Y, N
						// yyyy/mm/dd
						// HH:mm
						if (section.equals("1")) {
							if (selected.equals("Y")) {
								// Fixed positions assume yyyy/mm/dd and HH:mm: characters 5-6 give
								// the month, 8-9 the day, and "07:30" gives hour 7; a shorter
								// value throws, giving false.
								RefConfig.firstStartMonth = Integer.parseInt(startDay.substring(5, 7));
								RefConfig.firstStartDay = Integer.parseInt(startDay.substring(8, 10));
								RefConfig.firstStartHour = Integer.parseInt(startTime.substring(0, 2));
								RefConfig.firstEndMonth = Integer.parseInt(endDay.substring(5, 7));
								RefConfig.firstEndDay = Integer.parseInt(endDay.substring(8, 10));
								RefConfig.firstEndHour = Integer.parseInt(endTime.substring(0, 2));
							}

						}
						// 2 : Manual Power Saving 2
						else if (section.equals("2")) {

							// Y, N
							// yyyy/mm/dd
							// HH:mm
							if (selected.equals("Y")) {

								RefConfig.secondStartMonth = Integer.parseInt(startDay.substring(5, 7));
								RefConfig.secondStartDay = Integer.parseInt(startDay.substring(8, 10));
								RefConfig.secondStartHour = Integer.parseInt(startTime.substring(0, 2));
								RefConfig.secondEndMonth = Integer.parseInt(endDay.substring(5, 7));
								RefConfig.secondEndDay = Integer.parseInt(endDay.substring(8, 10));
								RefConfig.secondEndHour = Integer.parseInt(endTime.substring(0, 2));
							}
						}
					}
				}

				result = true;
			}
		} catch (final Exception e) {
			result = false;
		}

		return result;
	}

	private boolean fetchPowerMetering() {
		boolean result = false;

		try {
			final NodeList powerMeteringListNodes;
			final String sDate, eDate;
			final HttpURLConnection connection;
			final BufferedWriter writer;
			final StringBuffer sb;

			// String.format pads month and day to two digits, so 3 becomes 03, matching the
			// yyyy/mm/dd form.
			sDate = String.valueOf(previousYear) + "/" + String.format("%02d", previousMonth) + "/"
					+ String.format("%02d", previousDay);

			eDate = String.valueOf(currentYear) + "/" + String.format("%02d", currentMonth) + "/"
					+ String.format("%02d", currentDay);

			sb = new StringBuffer();
			sb.append("<lgedmRoot>");
			sb.append("<modelName>" + RefConfig.modelName + "</modelName>");
			sb.append("<startDate>" + sDate + "</startDate>");
			sb.append("<endDate>" + eDate + "</endDate>");
			// Sent as whole hours, possibly negative, for example -5.
			sb.append("<timezone>" + timezoneOffset + "</timezone>");
			sb.append("</lgedmRoot>");

			connection = (HttpURLConnection) new URL(
					"https://grid.example:46030/service/api/Grid/PowerMeteringGetSvc")
					.openConnection();
			connection.setConnectTimeout(5 * 1000);
			connection.setReadTimeout(5 * 1000);
			connection.addRequestProperty("Cookie", "JSESSIONID=" + RefConfig.jsessionId);
			connection.addRequestProperty("Content-Type", "text/xml;charset=UTF-8");
			connection.addRequestProperty("x-lgedm-userId", RefConfig.userId);
			connection.addRequestProperty("x-lgedm-deviceType", "101");
			connection.addRequestProperty("x-lgedm-deviceId", RefConfig.deviceUuid);
			connection.setDoOutput(true);
			writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
			writer.write(sb.toString());
			writer.flush();

			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				final Document doc1;
				final boolean resultOK1;
				String line;
				final BufferedReader reader;
				final StringBuffer inputText;
				final DocumentBuilderFactory factory1;
				final DocumentBuilder builder1;
				final NodeList returnCodeNode1;
				final String returnCode1;

				reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				inputText = new StringBuffer();
				while ((line = reader.readLine()) != null) {
					inputText.append(line);
				}
				connection.disconnect();

				factory1 = DocumentBuilderFactory.newInstance();
				builder1 = factory1.newDocumentBuilder();
				doc1 = builder1.parse(new InputSource(new StringReader(inputText.toString())));
				returnCodeNode1 = doc1.getElementsByTagName("returnCd");
				returnCodeNode1.item(0).getChildNodes().item(0);
				returnCode1 = returnCodeNode1.item(0).getChildNodes().item(0).getNodeValue();
				resultOK1 = returnCode1.equals("0000");
				if (!resultOK1) {
					return false;
				}

				// parse xml
				powerMeteringListNodes = doc1.getElementsByTagName("powerMeteringList");
				// Entries missing powerData, count or sendTime are skipped rather than failing the
				// fetch.
				for (int i = 0; i < powerMeteringListNodes.getLength(); i++) {
					final Element powerMeteringListElement;
					NodeList powerDataNodes, sendTimeNodes, countNodes;

					powerMeteringListElement = (Element) powerMeteringListNodes.item(i);

					powerDataNodes = powerMeteringListElement.getElementsByTagName("powerData");
					if (powerDataNodes.getLength() == 0) {
						continue;
					}
					powerDataNodes = ((Element) powerDataNodes.item(0)).getChildNodes();

					countNodes = powerMeteringListElement.getElementsByTagName("count");
					if (countNodes.getLength() == 0) {
						continue;
					}
					countNodes.item(0);

					sendTimeNodes = powerMeteringListElement.getElementsByTagName("sendTime");
					if (sendTimeNodes.getLength() == 0) {
						continue;
					}
					sendTimeNodes = ((Element) sendTimeNodes.item(0)).getChildNodes();

					final String sendTime, powerData;
					final int year, month, day, eneryDataIdx;

					powerData = powerDataNodes.item(0).getNodeValue();
					sendTime = sendTimeNodes.item(0).getNodeValue();
					// sendTime is read by position: characters 0-3 are the year, 5-6 the month,
					// 8-9 the day and 11-12 the hour, so a reading at 14:xx lands in
					// energyData[14].
					year = Integer.parseInt(sendTime.substring(0, 4));
					month = Integer.parseInt(sendTime.substring(5, 7));
					day = Integer.parseInt(sendTime.substring(8, 10));
					eneryDataIdx = Integer.parseInt(sendTime.substring(11, 13));

					// Yesterday's readings are requested too, but only readings stamped with
					// today's date and an hour within the array bounds are kept.
					if ((year == currentYear) && (month == currentMonth) && (day == currentDay)
							&& (eneryDataIdx >= 0) && (eneryDataIdx < dialog.energyData.length)) {
						final String log;

						log = "[eneryDataIdx] : " + eneryDataIdx + " / [powerData] : " + powerData;
						// Readings in the same hour add up. A non-numeric powerData throws
						// NumberFormatException, which marks the fetch as failed.
						dialog.energyData[eneryDataIdx].energy += Integer.parseInt(powerData);
						dialog.energyData[eneryDataIdx].periodIndex = eneryDataIdx;
					}
				}

				result = true;
			}

		} catch (final Exception e) {
			result = false;
		}

		return result;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		// Stays CANCEL until a branch below decides the result.
		dialog.result = FetchResult2.CANCEL;

		// Runs in every mode, before the date fields are set, and its return value does not feed
		// dialog.result.
		fetchManualPowerSaving();

		// current day and previous day for the metering request
		calendar = Calendar.getInstance();
		// ZONE_OFFSET is in milliseconds, and dividing by 3,600,000 truncates toward zero:
		// -18,000,000 gives -5 and 19,800,000 gives 5.
		timezoneOffset = (calendar.get(Calendar.ZONE_OFFSET)) / (60 * 60 * 1000);
		currentYear = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, hence the +1.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		// Stepping back one day rolls over month and year boundaries, so day 1 of a month yields
		// the last day of the previous month.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		previousYear = calendar.get(Calendar.YEAR);
		previousMonth = calendar.get(Calendar.MONTH) + 1;
		previousDay = calendar.get(Calendar.DAY_OF_MONTH);

		// When RefConfig.isDemoMode() is true, metering is not fetched and the result stays
		// CANCEL.
		if (RefConfig.isDemoMode()) {
			dialog.result = FetchResult2.CANCEL;
		} else if (fetchPowerMetering()) {
			dialog.result = FetchResult2.SUCCESS;
		} else {
			dialog.result = FetchResult2.FAIL;
		}

		return null;
	}

	@Override
	protected void onPostExecute(final Object result) {
		// Runs on the UI thread after dialog.result has been set, so dismiss listeners see the
		// final value.
		dialog.dismiss();
	}
}
