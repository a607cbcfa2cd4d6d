/*
 * Background task that queries two remote services, one for door-opening records and one for power
 * metering. It covers the current month and the two before it, and adds the returned values into
 * the owning dialog's three entries: index 0 this month, 1 last month, 2 the month before.
 * doInBackground first derives the months and the hour offset into fields, and both fetch methods
 * read them to build the request body. The door query runs first, and the power query runs only if
 * it succeeded. The outcome goes into the dialog's result, and the dialog is dismissed when the
 * task finishes.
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

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.lge.android.ref.us.RefConfig;

final class EnergyDataLoader extends AsyncTask {

	final EnergySummaryDialog dialog;
	Calendar calendar;
	/**
	 * Whole hours of the zone's standard offset, sent as the timezone element of each request.
	 */
	int timezoneOffset;
	int currentYear;
	int currentMonth;
	int currentDay;
	int prevYear;
	int prevMonth;
	/**
	 * Two months back from the current month; the first day of this month starts the query range.
	 */
	int earlierYear;
	int earlierMonth;

	/**
	 * Keeps the dialog whose entries and result this task writes. The date fields stay zero until
	 * doInBackground fills them, so the fetch methods must run only after that.
	 */
	EnergyDataLoader(EnergySummaryDialog paramEnergySummaryDialog) {
		calendar = null;
		timezoneOffset = 0;
		currentYear = 0;
		currentMonth = 0;
		currentDay = 0;
		prevYear = 0;
		prevMonth = 0;
		earlierYear = 0;
		earlierMonth = 0;
		dialog = paramEnergySummaryDialog;
		
	}

	/**
	 * Adds a power reading to the energy total of entry paramInt, so repeated records for the same
	 * month accumulate. paramInt is always 0, 1 or 2 as called from fetchPowerData.
	 */
	private void addPowerData(int paramInt, float paramFloat) {
		EnergySummaryDialog localEnergySummaryDialog = dialog;
		float f1 = localEnergySummaryDialog.entries[paramInt].energy;
		float f2 = f1 + paramFloat;
		localEnergySummaryDialog.entries[paramInt].energy = f2;
		String str1 = "##### fillPowerData() =>  eneryDataIdx : " + paramInt
				+ " / powerData : " + paramFloat;
		if (paramInt == 0) {
			String str2 = "##### fillPowerData() => #1      이번달 누적소비전력량  : "
					+ dialog.entries[paramInt].energy;
		} else if(paramInt == 1) { 
			String str3 = "##### fillPowerData() => #2      저번달 누적소비전력량  : "
					+ dialog.entries[paramInt].energy;
		} else if(paramInt == 2) {
			String str4 = "##### fillPowerData() => #3  저저번달 누적소비전력량  : "
					+ dialog.entries[paramInt].energy;
		}		
	}

	// counts one door opening of the given door type for the month at paramInt
	private void countDoorOpen(int paramInt, String paramString) {
		// Door type matches case-insensitively; any type other than these three counts nothing.
		if (paramString.equalsIgnoreCase("Refrigerator")) {
			EnergySummaryDialog localEnergySummaryDialog = dialog;
			int i = localEnergySummaryDialog.entries[paramInt].fridgeDoorOpens + 1;
			localEnergySummaryDialog.entries[paramInt].fridgeDoorOpens = i;
			return;
		}
		if (paramString.equalsIgnoreCase("Freezer")) {
			EnergySummaryDialog localEnergySummaryDialog2 = dialog;
			int j = localEnergySummaryDialog2.entries[paramInt].freezerDoorOpens + 1;
			localEnergySummaryDialog2.entries[paramInt].freezerDoorOpens = j;
			return;
		}
		if (paramString.equalsIgnoreCase("DID")) {
			EnergySummaryDialog localEnergySummaryDialog3 = dialog;
			int k = localEnergySummaryDialog3.entries[paramInt].didDoorOpens + 1;
			localEnergySummaryDialog3.entries[paramInt].didDoorOpens = k;
		}
	}

	/**
	 * Posts the door-record query and counts each returned record into its month. Returns true
	 * only when the HTTP status is 200 and returnCd is 0000; any other status, code or exception
	 * gives false.
	 */
	private boolean fetchDoorData() {
		boolean result = false;
		try {
			StringBuffer localStringBuffer = new StringBuffer();

			// The range runs from the first day of earlierMonth to today, with month and day
			// zero-padded. For example, on day 5 of month 3 it runs from month 01 day 01 to month
			// 03 day 05.
			String str1 = new StringBuilder(
					String.valueOf(earlierYear))
					.append("/")
					.append(String.format("%02d", earlierMonth))
					.append("/01")
					.toString();
								
			String str2 = new StringBuilder(
					String.valueOf(currentYear)).append("/")
					.append(String.format("%02d", currentMonth))
					.append("/").append(String.format("%02d", currentDay))
					.toString();

			// The request body is one XML root holding the model name, the date range and the hour
			// offset.
			localStringBuffer.append("<lgedmRoot>");
			localStringBuffer.append("<modelName>" + RefConfig.modelName
					+ "</modelName>");

			localStringBuffer.append("<startDate>" + str1 + "</startDate>");
			
			localStringBuffer.append("<endDate>" + str2 + "</endDate>");
			localStringBuffer.append("<timezone>" + timezoneOffset
					+ "</timezone>");
			localStringBuffer.append("</lgedmRoot>");
			HttpURLConnection localHttpURLConnection = (HttpURLConnection) new URL(
					"https://appliance-api.example:46030/api/Grid/ClosingDoorInfoGetSvc")
					.openConnection();
			// Connect and read each wait at most 5 seconds; a timeout throws, and the catch turns
			// it into false.
			localHttpURLConnection.setConnectTimeout(5000);
			localHttpURLConnection.setReadTimeout(5000);

			
			// The session cookie and identifying headers come from the shared RefConfig values,
			// which must already be set.
			localHttpURLConnection.addRequestProperty("Cookie",
						"JSESSIONID=" + RefConfig.jsessionId);
			
			localHttpURLConnection.addRequestProperty("Content-Type",
					"text/xml;charset=UTF-8");
			localHttpURLConnection.addRequestProperty("x-lgedm-userId",
					RefConfig.userId);
			localHttpURLConnection.addRequestProperty("x-lgedm-key",
					RefConfig.deviceKey);
			localHttpURLConnection.addRequestProperty("x-lgedm-deviceType",
					"101");
			localHttpURLConnection.addRequestProperty("x-lgedm-deviceId",
					RefConfig.deviceUuid);

			// Enabling output makes HttpURLConnection send the body as a POST.
			localHttpURLConnection.setDoOutput(true);

			BufferedWriter localBufferedWriter = new BufferedWriter(
					new OutputStreamWriter(localHttpURLConnection
							.getOutputStream()));
			localBufferedWriter.write(localStringBuffer.toString());
			localBufferedWriter.flush();
			

			// Any status other than 200 leaves result false without reading the body.
			if (localHttpURLConnection.getResponseCode() != 200) {
			} else {
				BufferedReader localBufferedReader = new BufferedReader(
						new InputStreamReader(
								localHttpURLConnection.getInputStream()));
				StringBuffer localStringBuffer1 = new StringBuffer();

				// Lines are joined without separators until the stream ends, and then the whole
				// text is parsed once.
				while (true) {
					String str3 = localBufferedReader.readLine();

					if (str3 == null) {
						String str4 = localStringBuffer1.toString();
						localHttpURLConnection.disconnect();
						Document localDocument = DocumentBuilderFactory
								.newInstance().newDocumentBuilder()
								.parse(new InputSource(new StringReader(str4)));

						// If returnCd is missing or empty, item(0) is null; the resulting
						// exception is caught and the method returns false.
						NodeList localNodeList1 = localDocument
								.getElementsByTagName("returnCd");
						String str5 = localNodeList1.item(0).getChildNodes()
								.item(0).getNodeValue();
																
						if (localNodeList1.item(0).getChildNodes().item(0)
								.getNodeValue().equals("0000")) {
							NodeList localNodeList2 = localDocument
									.getElementsByTagName("openDoorInfoList");

							// Each openDoorInfoList record counts only when it has doorType,
							// openTime and sendTime elements; the openTime value itself is never
							// read.
							for (int k = 0; k < localNodeList2.getLength(); ++k) {

								Element localElement1 = (Element) localNodeList2
										.item(k);
								NodeList localNodeList3 = localElement1
										.getElementsByTagName("doorType");

								if (localNodeList3.getLength() != 0) {
									Element localElement2 = (Element) localNodeList3
											.item(0);
									NodeList localNodeList4 = localElement2
											.getChildNodes();
									NodeList localNodeList5 = localElement1
											.getElementsByTagName("openTime");

									if (localNodeList5.getLength() != 0) {
										NodeList localNodeList7 = localElement1
												.getElementsByTagName("sendTime");

										if (localNodeList7.getLength() != 0) {
											Element localElement4 = (Element) localNodeList7
													.item(0);
											NodeList localNodeList8 = localElement4
													.getChildNodes();

											String str6 = localNodeList4.item(
													0).getNodeValue();
											String str7 = localNodeList8.item(
													0).getNodeValue();
											// sendTime must start with a four-digit year, any one
											// separator character, then a two-digit month, so the
											// form yyyy/MM gives chars 0–3 and 5–6. Anything else
											// throws and fails the whole fetch.
											int l = Integer.parseInt(str7
													.substring(0, 4));
											int j = Integer.parseInt(str7
													.substring(5, 7));

											// 0: 이번달, 1: 저번달, 2: 저저번달
											if ((l == this.currentYear)
													&& (j == this.currentMonth)) {
												countDoorOpen(0, str6);
											} else {
												if ((l == this.prevYear)
														&& (j == this.prevMonth)) {
													countDoorOpen(1, str6);
												} else {
													// Records outside the three queried months are
													// skipped.
													if ((l != this.earlierYear)
															|| (j != this.earlierMonth)) {
														continue;
													}

													countDoorOpen(2, str6);
												}
											}
										}
									}
								}
							}

							// True even when the list is empty, so zero counts still mean success.
							result = true;
						} else {
							result = false;
						}

						break;
					} else {
						localStringBuffer1.append(str3);
					}
				}

				
			}
		} catch (Exception localException) {
			result = false;
		}

		
		return result;
	}

	/**
	 * Same request and parse flow as fetchDoorData, but against the power-metering service; each
	 * record adds its power value to its month's energy total.
	 */
	private boolean fetchPowerData() {

		boolean result = false;

		try {
			StringBuffer localStringBuffer = new StringBuffer();

			String str1 = new StringBuilder(
					String.valueOf(earlierYear))
					.append("/")
					.append(String.format("%02d", earlierMonth))
					.append("/01")
					.toString();
								
			String str2 = new StringBuilder(
					String.valueOf(currentYear)).append("/")
					.append(String.format("%02d", currentMonth))
					.append("/").append(String.format("%02d", currentDay))
					.toString();

			localStringBuffer.append("<lgedmRoot>");
			localStringBuffer.append("<modelName>" + RefConfig.modelName
					+ "</modelName>");

			localStringBuffer.append("<startDate>" + str1 + "</startDate>");
			
			localStringBuffer.append("<endDate>" + str2 + "</endDate>");
			localStringBuffer.append("<timezone>" + timezoneOffset
					+ "</timezone>");
			localStringBuffer.append("</lgedmRoot>");
			HttpURLConnection localHttpURLConnection = (HttpURLConnection) new URL(
					"https://appliance-api.example:46030/api/Grid/PowerMeteringGetSvc")
					.openConnection();
			localHttpURLConnection.setConnectTimeout(5000);
			localHttpURLConnection.setReadTimeout(5000);

			
			localHttpURLConnection.addRequestProperty("Cookie",
						"JSESSIONID=" + RefConfig.jsessionId);
			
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
					new OutputStreamWriter(localHttpURLConnection
							.getOutputStream()));
			localBufferedWriter.write(localStringBuffer.toString());
			localBufferedWriter.flush();
			


			if (localHttpURLConnection.getResponseCode() != 200) {
			} else {
				BufferedReader localBufferedReader = new BufferedReader(
						new InputStreamReader(
								localHttpURLConnection.getInputStream()));
				StringBuffer localStringBuffer1 = new StringBuffer();

				while (true) {
					String str3 = localBufferedReader.readLine();

					if (str3 == null) {
						String str4 = localStringBuffer1.toString();
						localHttpURLConnection.disconnect();
						Document localDocument = DocumentBuilderFactory
								.newInstance().newDocumentBuilder()
								.parse(new InputSource(new StringReader(str4)));

						NodeList localNodeList1 = localDocument
								.getElementsByTagName("returnCd");
						String str5 = localNodeList1.item(0).getChildNodes()
								.item(0).getNodeValue();
						
						
						// Only returnCd 0000 leads to reading the list; any other code returns
						// false with the entries untouched.
						if (str5.equals("0000")) {
							NodeList localNodeList7 = localDocument
									.getElementsByTagName("powerMeteringList");
							String str6 = "##### nodelist.getLength() : " + localNodeList7.getLength(); 

							// A record is used only when powerData, count and sendTime are all
							// present.
							for (int j = 0; j < localNodeList7.getLength(); ++j) {
								
								Element localElement4 = (Element) localNodeList7.item(j);
								
								NodeList localNodeList8 = localElement4.getElementsByTagName("powerData");
								
								if (localNodeList8.getLength() != 0) {
									Element localElement5 = (Element) localNodeList8.item(0);
									
									NodeList localNodeList9 = localElement5.getChildNodes();
									NodeList localNodeList10 = localElement4.getElementsByTagName("count");
									
									if (localNodeList10.getLength() != 0) {
										Element localElement6 = (Element) localNodeList10.item(0);
										NodeList localNodeList11 = localElement6.getChildNodes();
										NodeList localNodeList12 = localElement4.getElementsByTagName("sendTime");
										
										if (localNodeList12.getLength() != 0) {
											Element localElement7 = (Element) localNodeList12.item(0);
											NodeList localNodeList13 = localElement7.getChildNodes();
											
											String powerData = localNodeList9.item(0).getNodeValue();
											String icount = localNodeList11.item(0).getNodeValue();
											String sendTime = localNodeList13.item(0).getNodeValue();
											
											int year = Integer.parseInt(sendTime.substring(0, 4));
											int month = Integer.parseInt(sendTime.substring(5, 7));
											
											// count and powerData must both be integer strings. A
											// decimal powerData throws and the whole fetch returns
											// false, but values already added to the entries stay
											// added.
											int icount_t = Integer.parseInt(icount);
											float ipowerData = Integer.parseInt(powerData);
											// A count of 0 means no meter readings for that slot,
											// so it contributes 0 whatever powerData holds.
											if(icount_t == 0 ) {
												String temp = "Power meter info. does not exist, so adding average power value for 15 min. [0.0] >>>> " + sendTime;
												ipowerData = 0.0f;
											} 
											
											String temp = "[pwr calc] sendTime : " + sendTime +
													      " / icount : " + icount_t +												
													      " / ipowerData : " + ipowerData;
													                  
											// Same month matching as the door data: 0 current, 1
											// previous, 2 earlier; records from other months are
											// dropped.
											if ((year == currentYear) && (month == currentMonth)) {
												addPowerData(0, ipowerData);
											} else if((year == prevYear) && (month == prevMonth)) {
												addPowerData(1, ipowerData);
											} else if((year == earlierYear) && (month == earlierMonth)) {
												addPowerData(2, ipowerData);
											}
										}
									}
								}
							}

							result = true;
						} else {
							result = false;
						}

						break;
					} else {
						localStringBuffer1.append(str3);
					}
				}

			}
		} catch (Exception localException) {
			result = false;
		}

		return result;
	}

	/**
	 * Runs on the background thread and writes dialog.result; the result stays CANCEL until a
	 * fetch outcome replaces it.
	 */
	protected final Object doInBackground(Object[] paramArrayOfObject) {

		dialog.result = TaskResult.CANCEL;

		calendar = Calendar.getInstance();
		// ZONE_OFFSET is the standard offset in milliseconds, without daylight saving. Dividing by
		// 3600000 truncates toward zero, so -18000000 gives -5 and 19800000 gives 5.
		timezoneOffset = (calendar.get(Calendar.ZONE_OFFSET) / 3600000);

        // (1) calculate the query period (this month and the two before)
        
        currentYear  = calendar.get(Calendar.YEAR);  //올해
        currentMonth = calendar.get(Calendar.MONTH) + 1;  //이번달 (자바 달은 01월:0, 12월:11이기 때문에 +1을 해줌, 이번달 
        currentDay   = calendar.get(Calendar.DAY_OF_MONTH); // 오늘 날짜
        
        // Stepping back one month at a time lets Calendar roll the year: in month 1, prevMonth is
        // 12 and earlierMonth is 11, both of the previous year.
        calendar.add(Calendar.MONTH, -1);
                
        prevYear  = calendar.get(Calendar.YEAR);
        prevMonth = calendar.get(Calendar.MONTH) + 1; // 저번달

        calendar.add(Calendar.MONTH, -1);
        
        earlierYear  = calendar.get(Calendar.YEAR);
        earlierMonth = calendar.get(Calendar.MONTH) + 1; // 저저번달
        
		// Demo mode makes no network calls and reports CANCEL. Otherwise the && skips the power
		// fetch when door data fails, and either failure gives FAIL.
		if (RefConfig.isDemoMode()) {
			dialog.result = TaskResult.CANCEL;
		} else if ((fetchDoorData()) && (fetchPowerData())) {
			dialog.result = TaskResult.SUCCESS;
		}else {
			dialog.result = TaskResult.FAIL;
		}

		return null;
	}

	/**
	 * Runs on the UI thread after loading and dismisses the dialog whatever the result; AsyncTask
	 * skips this call if the task was cancelled.
	 */
	protected final void onPostExecute(Object paramObject) {

		dialog.dismiss();
		
	}
}
