/*
 * Syncs power-saving schedules with a remote XML service on a background thread, then dismisses
 * the host SmartSavingDialog. runSync fetches the schedule list into static RefConfig fields. If
 * the default or manual schedule id is missing, it deletes whatever exists, registers fresh
 * schedules, fetches again to learn the new ids and selects the default one. Each network helper
 * posts an XML body with the session cookie and user and device headers, parses the reply, and
 * treats a returnCd of 0000 as success. The outcome goes into host.result before onPostExecute
 * calls dismiss, so the host's dismiss handling can read it.
 */
package com.lge.android.ref.us.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.lge.android.ref.us.RefConfig;

/**
 * Raw AsyncTask: its parameters are ignored and the background result is always null, so the real
 * outcome travels through host.result instead.
 */
final class ScheduleSyncTask extends AsyncTask {
    /**
     * Owner that receives the SyncResult and is dismissed when the task finishes. Its context also
     * supplies the preferences.
     */
    final SmartSavingDialog host;

    ScheduleSyncTask(SmartSavingDialog host) {
        this.host = host;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Runs off the main thread, which is why the blocking HTTP calls in the helpers can be
        // made here.
        return runSync();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the main thread after doInBackground has returned, so host.result is already set
        // when the dismiss callbacks fire.
        host.dismiss();
    }

    /**
     * Runs the whole sync and stores the outcome in host.result; the Void return value is always
     * null.
     */
    private Void runSync() {

        SyncResult result;
        // Demo mode skips all network traffic and reports CANCEL.
        if (RefConfig.isDemoMode()) {
            result = SyncResult.CANCEL;
        } else {
            try {
                // A failed first fetch is turned into an IOException, so the catch below records
                // FAIL without touching any schedules.
                if (!fetchSchedules()) {
                    throw new IOException("schedule fetch failed");
                }
                // Recreate the default schedules when either one is missing
                if(RefConfig.defaultScheduleId == null || RefConfig.manualScheduleId == null) {
                    // deleteSchedule returns true without sending a request when the id is null,
                    // so only an id that fetchSchedules actually found is sent for deletion.
                    deleteSchedule(RefConfig.defaultScheduleId);
                    deleteSchedule(RefConfig.manualScheduleId);
                    registerSchedules();
                    registerSchedules();
                    // registerSchedules does not read ids from its reply, so this second fetch is
                    // what fills defaultScheduleId and manualScheduleId with the new server ids.
                    if (!fetchSchedules()) {
                        throw new IOException("schedule fetch failed");
                    }
                    // Asks the server to select the new default schedule. RefConfig then records
                    // it as selected whatever selectSchedule returns.
                    selectSchedule(RefConfig.defaultScheduleId);
                    RefConfig.defaultScheduleSelected = true;

                    SharedPreferences pref =
                            this.host.context.getSharedPreferences("usRefApp", Context.MODE_PRIVATE);
                    // FirstLogin is cleared only when it is currently true, and only on this
                    // recreate path. commit writes synchronously, which is acceptable on this
                    // background thread.
                    if (pref.getBoolean("FirstLogin", false)) {
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean("FirstLogin", false);
                        editor.commit();
                    }
                }

                result = SyncResult.SUCCESS;
            } catch (Exception e) {
                // Catches everything, including the RuntimeExceptions that the helpers rethrow,
                // such as a missing returnCd or an unparsable date, so any failure ends as FAIL.
                result = SyncResult.FAIL;
            }
        }
        
        // Written from the background thread. The dismiss that follows in onPostExecute is what
        // lets the host read it.
        host.result = result;
        
        return null;
    }

    /**
     * Fetch with package visibility that refreshes the schedule fields in RefConfig. It returns
     * true only for HTTP 200 with returnCd 0000, and false for any other status or code, or for
     * checked I/O and parser errors.
     */
    static boolean fetchSchedules() {
        boolean result = false;
        
        try {
            StringBuffer strBuffer = new StringBuffer();
            // The request body carries only the model name; the session cookie and headers
            // identify the user and device.
            strBuffer.append("<lgedmRoot>")
            .append("<modelName>" + RefConfig.modelName + "</modelName>")
            .append("</lgedmRoot>");

            // Each helper opens its own connection to a different service path on the same host.
            URL url = new URL("https://powergrid.example:46030/service/api/Grid/ManualPowerSavingGetSvc");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 5000 milliseconds, so an unreachable server fails within seconds
            // with a SocketTimeoutException, a checked exception that makes this method return
            // false.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            connection.addRequestProperty("Cookie", "JSESSIONID=" + RefConfig.jsessionId);
            connection.addRequestProperty("Content-Type", "text/xml;charset=UTF-8");
            connection.addRequestProperty("x-lgedm-userId", RefConfig.userId);
            // Only this request sends the device key header; the delete, select and register
            // requests leave it out.
            connection.addRequestProperty("x-lgedm-key", RefConfig.deviceKey);
            connection.addRequestProperty("x-lgedm-deviceType", "101");
            connection.addRequestProperty("x-lgedm-deviceId", RefConfig.deviceUuid);
            connection.setDoOutput(true);

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
            writer.write(strBuffer.toString());
            writer.flush();
            
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                strBuffer = new StringBuffer();
                // readLine strips line breaks, so a text value split across lines is joined
                // without them.
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    strBuffer.append(line);          
                }
                String xmlString = strBuffer.toString();
                connection.disconnect();
                
                DocumentBuilderFactory documentBuilderfactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderfactory.newDocumentBuilder();
                // Parses the whole reply in memory as a DOM.
                Document document = documentBuilder.parse(new InputSource(new StringReader(xmlString)));

                NodeList rtnCdList = document.getElementsByTagName("returnCd");
                // Takes the first child text node of the first returnCd. A reply without returnCd
                // throws NullPointerException, which is rethrown because it is a RuntimeException.
                NodeList rtnList = rtnCdList.item(0).getChildNodes();
                Node rtnValue = rtnList.item(0);                    
                // compareTo returns 0 only on an exact match with 0000.
                if(0 == rtnValue.getNodeValue().compareTo("0000")) {
                    // Each scheduleList element is one schedule entry, in the order of the reply.
                    NodeList elementList = document.getElementsByTagName("scheduleList");
                    // An empty list clears only manualScheduleId and leaves defaultScheduleId as
                    // it was, which still sends runSync down its recreate path.
                    if (0 == elementList.getLength()) {
                            RefConfig.manualScheduleId = null;
                    } else {
                        for(int i = 0; i < elementList.getLength(); i++){
                            Element elem = (Element)elementList.item(i);
                            NodeList scheduleIdNodeList = ((Element)elem.getElementsByTagName("scheduleId").item(0)).getChildNodes();
                            NodeList selectedFlagNodeList = ((Element)elem.getElementsByTagName("selected").item(0)).getChildNodes();
                            NodeList sectionFlagNodeList = ((Element)elem.getElementsByTagName("section").item(0)).getChildNodes();
                            // Each entry must contain scheduleId, selected and section elements
                            // with text, or a NullPointerException escapes to runSync.
                            String scheduleId = scheduleIdNodeList.item(0).getNodeValue();
                            String selectedFlag = selectedFlagNodeList.item(0).getNodeValue();
                            String sectionFlag = sectionFlagNodeList.item(0).getNodeValue();
                            NodeList startDayList = elem.getElementsByTagName("startDay");
                            // Entries without startDay are skipped entirely, so they set no id.
                            if(0 != startDayList.getLength()) {
                                NodeList startDayNodeList = ((Element)startDayList.item(0)).getChildNodes();
                                NodeList endDayNodeList = ((Element)elem.getElementsByTagName("endDay").item(0)).getChildNodes();
                                NodeList startTimeNodeList = ((Element)elem.getElementsByTagName("startTime").item(0)).getChildNodes();
                                NodeList endTimeNodeList = ((Element)elem.getElementsByTagName("endTime").item(0)).getChildNodes();
                                String startDay = startDayNodeList.item(0).getNodeValue();
                                String endDay = endDayNodeList.item(0).getNodeValue();
                                String startTime = startTimeNodeList.item(0).getNodeValue();
                                String endTime = endTimeNodeList.item(0).getNodeValue();
                                // Integer division groups entries by index. An i of 0 or 1 gives 0
                                // and writes defaultScheduleId, so entry 1 overwrites entry 0. An
                                // i of 2 or more writes manualScheduleId, and the last such entry
                                // wins.
                                if (0 == i / 2) {
                                    RefConfig.defaultScheduleId = scheduleId;
                                    // Only the exact text Y counts as selected; anything else,
                                    // including a lowercase y, stores false.
                                    if(selectedFlag.equals("Y")) {
                                        RefConfig.defaultScheduleSelected = true;
                                    }
                                    else {
                                        RefConfig.defaultScheduleSelected = false;
                                    }
                                }
                                else {
                                        RefConfig.manualScheduleId = scheduleId;
                                        // Sections 1 and 2 fill separate sets of fields; any other
                                        // section value only records the id.
                                        if(sectionFlag.equals("1")) {
                                            RefConfig.firstSessionSet = 1;
                                            // Dates are read by position as yyyy/MM/dd, so
                                            // characters 5-6 are the month and 8-9 the day. Times
                                            // are read as HH:mm, so 15:00 gives hour 15. A shorter
                                            // string throws StringIndexOutOfBoundsException and
                                            // non-digits throw NumberFormatException, and both
                                            // reach runSync as FAIL.
                                            RefConfig.firstStartMonth = Integer.parseInt(startDay.substring(5,7));
                                            RefConfig.firstStartDay = Integer.parseInt(startDay.substring(8,10));
                                            RefConfig.firstStartHour = Integer.parseInt(startTime.substring(0,2));
                                            RefConfig.firstEndMonth= Integer.parseInt(endDay.substring(5,7));
                                            RefConfig.firstEndDay = Integer.parseInt(endDay.substring(8,10));
                                            RefConfig.firstEndHour = Integer.parseInt(endTime.substring(0,2));
                                        }
                                        else if(sectionFlag.equals("2")) {
                                                // Same positional parsing as section 1, written to
                                                // the second set of fields.
                                                RefConfig.secondSessionSet = 1;
                                                RefConfig.secondStartMonth = Integer.parseInt(startDay.substring(5,7));
                                                RefConfig.secondStartDay = Integer.parseInt(startDay.substring(8,10));
                                                RefConfig.secondStartHour = Integer.parseInt(startTime.substring(0,2));
                                                RefConfig.secondEndMonth= Integer.parseInt(endDay.substring(5,7));
                                                RefConfig.secondEndDay = Integer.parseInt(endDay.substring(8,10));
                                                RefConfig.secondEndHour = Integer.parseInt(endTime.substring(0,2));
                                        }
                                    }
                            }
                        }
                    }
                    result = true;
                } 
            } 
        } catch (RuntimeException e) {
            // Unchecked exceptions are rethrown, while checked ones (I/O, parser setup, SAX) fall
            // into the empty catch and leave result false.
            throw e;
        } catch (Exception e) {
        }
        return result;
    }
    
    /**
     * Sends a delete request for one schedule id. It returns true for a null id without sending
     * anything, true for HTTP 200 with returnCd 0000, and false otherwise.
     */
    private static boolean deleteSchedule(String scheduleId) {
        boolean result = false;
        
        if (scheduleId == null) {
            return true;
        }
        
        
        try {
            StringBuffer strBuffer = new StringBuffer();
            strBuffer.append("<lgedmRoot>")
            .append("<modelName>" + RefConfig.modelName + "</modelName>")
            .append("<scheduleId>" + scheduleId + "</scheduleId>")
            .append("</lgedmRoot>");

            URL url = new URL("https://powergrid.example:46030/service/api/Grid/ManualPowerSavingDeleteSvc");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            connection.addRequestProperty("Cookie", "JSESSIONID=" + RefConfig.jsessionId);
            connection.addRequestProperty("Content-Type", "text/xml;charset=UTF-8");
            connection.addRequestProperty("x-lgedm-userId", RefConfig.userId);
            connection.addRequestProperty("x-lgedm-deviceType", "101");
            connection.addRequestProperty("x-lgedm-deviceId", RefConfig.deviceUuid);
            connection.setDoOutput(true);

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
            writer.write(strBuffer.toString());
            writer.flush();
            
            int responseCode = connection.getResponseCode();
            // Any status other than 200 skips parsing and returns false.
            if (responseCode == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                strBuffer = new StringBuffer();
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    strBuffer.append(line);          
                }
                String xmlString = strBuffer.toString();
                connection.disconnect();
                
                DocumentBuilderFactory documentBuilderfactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderfactory.newDocumentBuilder();
                Document document = documentBuilder.parse(new InputSource(new StringReader(xmlString)));

                NodeList rtnCdList = document.getElementsByTagName("returnCd");
                NodeList rtnList = rtnCdList.item(0).getChildNodes();
                Node rtnValue = rtnList.item(0);           

                // Rereads the same first child of returnCd, which gives the same node as above.
                rtnList = rtnCdList.item(0).getChildNodes();
                rtnValue = rtnList.item(0);
                if(0 == rtnValue.getNodeValue().compareTo("0000")) {
                    result = true;
                } else {
                    result = false;
                }
            
            } 
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Asks the server to make one schedule the selected one, following the same null, status and
     * returnCd rules as deleteSchedule.
     */
    private static boolean selectSchedule(String scheduleId) {
        boolean result = false;
        
        if (scheduleId == null) {
            return true;
        }
        
        
        try {
            StringBuffer strBuffer = new StringBuffer();
            strBuffer.append("<lgedmRoot>")
            .append("<modelName>" + RefConfig.modelName + "</modelName>")
            .append("<scheduleId>" + scheduleId + "</scheduleId>")
            .append("</lgedmRoot>");

            URL url = new URL("https://powergrid.example:46030/service/api/Grid/ManualPowerSavingSelectSvc");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            connection.addRequestProperty("Cookie", "JSESSIONID=" + RefConfig.jsessionId);
            connection.addRequestProperty("Content-Type", "text/xml;charset=UTF-8");
            connection.addRequestProperty("x-lgedm-userId", RefConfig.userId);
            connection.addRequestProperty("x-lgedm-deviceType", "101");
            connection.addRequestProperty("x-lgedm-deviceId", RefConfig.deviceUuid);
            connection.setDoOutput(true);

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
            writer.write(strBuffer.toString());
            writer.flush();
            
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                strBuffer = new StringBuffer();
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    strBuffer.append(line);          
                }
                String xmlString = strBuffer.toString();
                connection.disconnect();
                
                DocumentBuilderFactory documentBuilderfactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderfactory.newDocumentBuilder();
                Document document = documentBuilder.parse(new InputSource(new StringReader(xmlString)));

                NodeList rtnCdList = document.getElementsByTagName("returnCd");
                NodeList rtnList = rtnCdList.item(0).getChildNodes();
                Node rtnValue = rtnList.item(0);           

                rtnList = rtnCdList.item(0).getChildNodes();
                rtnValue = rtnList.item(0);
                if(0 == rtnValue.getNodeValue().compareTo("0000")) {
                    result = true;
                } else {
                    result = false;
                }
            
            } 
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * Registers both sections of the manual schedule in a single request: section 1 covers hours
     * 06:00 to 10:00 and section 2 covers 15:00 to 19:00, each over a fixed date range. It returns
     * true only for HTTP 200 with returnCd 0000, and the new ids must then be read with
     * fetchSchedules.
     */
    private static boolean registerSchedules() {
        boolean result = false;
        
        
        try {
            StringBuffer strBuffer = new StringBuffer();
            StringBuffer scheduleBuffer = new StringBuffer();

            // %02d zero-pads each value, so 1 becomes 01 and 6 becomes 06, which keeps the fixed
            // character positions that fetchSchedules parses by.
            scheduleBuffer.append("<sectionSchedule>")
            .append("<section>" + 1 + "</section>")
            .append("<startDay>" + 2014 + "/" + String.format("%02d", 11) + "/" + String.format("%02d", 1) + "</startDay>")
            .append("<endDay>" + 2014 + "/" + String.format("%02d", 4) + "/" + String.format("%02d", 30) + "</endDay>")
            .append("<startTime>" + String.format("%02d", 6) + ":" + "00" + "</startTime>")
            .append("<endTime>" + String.format("%02d", 10) + ":" + "00" + "</endTime>")
            .append("</sectionSchedule>");

            
            scheduleBuffer.append("<sectionSchedule>")
            .append("<section>" + 2 + "</section>")
            .append("<startDay>" + 2014 + "/" + String.format("%02d", 5) + "/" + String.format("%02d", 1) + "</startDay>")
            .append("<endDay>" + 2014 + "/" + String.format("%02d", 10) + "/" + String.format("%02d", 31) + "</endDay>")
            .append("<startTime>" + String.format("%02d", 15) + ":" + "00" + "</startTime>")
            .append("<endTime>" + String.format("%02d", 19) + ":" + "00" + "</endTime>")
            .append("</sectionSchedule>");

            String scheduleString = scheduleBuffer.toString();
                 

            // timeZone is whole hours taken from the raw zone offset, without daylight saving:
            // -18000000 ms gives -5, and a +5:30 offset of 19800000 ms truncates to 5. The section
            // XML is sent Base64-encoded inside one element. getBytes uses the platform default
            // charset, and Base64.DEFAULT inserts line breaks into longer output.
            strBuffer.append("<lgedmRoot>")
            .append("<modelName>" + RefConfig.modelName + "</modelName>")
            .append("<timeZone>" + (Calendar.getInstance().get(Calendar.ZONE_OFFSET) / (60*60*1000)) + "</timeZone>")
            .append("<sectionScheduleList>" + Base64.encodeToString(scheduleString.getBytes(), Base64.DEFAULT) + "</sectionScheduleList>")
            .append("</lgedmRoot>");

            URL url = new URL("https://powergrid.example:46030/service/api/Grid/ManualPowerSavingRegistSvc");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            connection.addRequestProperty("Cookie", "JSESSIONID=" + RefConfig.jsessionId);
            connection.addRequestProperty("Content-Type", "text/xml;charset=UTF-8");
            connection.addRequestProperty("x-lgedm-userId", RefConfig.userId);
            connection.addRequestProperty("x-lgedm-deviceType", "101");
            connection.addRequestProperty("x-lgedm-deviceId", RefConfig.deviceUuid);
            connection.setDoOutput(true);

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
            writer.write(strBuffer.toString());
            writer.flush();
            
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                strBuffer = new StringBuffer();
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    strBuffer.append(line);          
                }
                String xmlString = strBuffer.toString();
                connection.disconnect();
                
                DocumentBuilderFactory documentBuilderfactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderfactory.newDocumentBuilder();
                Document document = documentBuilder.parse(new InputSource(new StringReader(xmlString)));

                NodeList rtnCdList = document.getElementsByTagName("returnCd");
                NodeList rtnList = rtnCdList.item(0).getChildNodes();
                Node rtnValue = rtnList.item(0);           

                rtnList = rtnCdList.item(0).getChildNodes();
                rtnValue = rtnList.item(0);
                if(0 == rtnValue.getNodeValue().compareTo("0000")) {
                    result = true;
                } else {
                    result = false;
                }
            
            } 
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
        }
        return result;
    }
}
