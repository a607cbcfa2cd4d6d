/*
 * Reads the device's XML reply and copies selected elements into static RefConfig fields. The
 * uuid, deviceType and modelName fields take the element text, while any countryCode element sets
 * serviceCountryCode to "US" whatever it contains. The reply is walked event by event with a pull
 * parser until END_DOCUMENT, and the method returns 0 whenever it returns normally.
 */
package com.lge.diag.net;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.lge.android.ref.us.RefConfig;

public class XmlResponseParser {

	private static final String logTag = XmlResponseParser.class.getSimpleName();
	
	public static int parseResponse(String response) throws IOException {

		try {

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser mXpp = factory.newPullParser();
			String str = response;
			// getBytes and InputStreamReader both use the platform default charset, so the text
			// round-trips unchanged.
			ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes());
			mXpp.setInput(new InputStreamReader(bais));

			int eventType;
			while ((eventType = mXpp.next()) != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG: {
					String name = mXpp.getName();

					if ((name != null) && (name.equals("response"))) {

						// The first attribute of a response tag is read but kept only in locals.
						String value = mXpp.getAttributeValue(0);
						String Test = logTag + "value " + value;
					}

					// The response check stands apart from this chain, while uuid, deviceType,
					// modelName and countryCode are mutually exclusive, so each tag updates at
					// most one field.
					if ((name != null) && (name.equals("uuid"))) {
                        // nextText returns the element's text and moves the parser to its END_TAG,
                        // so the loop goes on after the whole element.
                        String user_id = mXpp.nextText();
                        RefConfig.deviceUuid = user_id;
                        String Test = logTag + "uuid:" + RefConfig.deviceUuid;
                    }

					
					else if ((name != null) && (name.equals("deviceType"))) {
                        String model_name = mXpp.nextText();
                        RefConfig.deviceType = model_name;
					}
					
					else if ((name != null) && (name.equals("modelName"))) {
                        String model_name = mXpp.nextText();
                        RefConfig.modelName = model_name;
					}
					
					else if ((name != null) && (name.equals("countryCode"))) {
                        RefConfig.serviceCountryCode = "US";
					}
					break;
				}

				case XmlPullParser.END_TAG: {
					String name = mXpp.getName();
					if ((name != null) && (name.equals("mTosp"))) {
					}
					break;
				}

				default:	break;
				}
			}
		} catch (XmlPullParserException xppe) {
			// Parse errors are printed and swallowed and still give 0; an IOException from next or
			// nextText reaches the caller.
			xppe.printStackTrace();
		}
		return 0;
	}
}
