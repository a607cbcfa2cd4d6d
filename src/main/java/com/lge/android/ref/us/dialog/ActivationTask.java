/*
 * Runs the activation request off the UI thread for an ActivateDialog. Each attempt posts
 * form-encoded account and device fields from RefConfig, parses the XML reply for its return code,
 * and writes the matching ActivationResult straight into the dialog's result field. Up to five
 * attempts are made, three seconds apart, and only SUCCESS stops the loop early. When the loop
 * ends, onPostExecute dismisses the dialog on the UI thread, so the dialog's dismiss listener can
 * read the final result.
 */
package com.lge.android.ref.us.dialog;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.lge.android.ref.us.RefConfig;

final class ActivationTask extends AsyncTask<Void, Void, Void> {
	final ActivateDialog dialog;

	ActivationTask(ActivateDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Walks every XML event and returns the text of the last returnCd element it finds. It returns
	 * null when there is no such element or when parsing throws, because the exception is only
	 * printed.
	 */
	private static String parseReturnCode(String xml)
			throws UnsupportedEncodingException {
		final ByteArrayInputStream in = new ByteArrayInputStream(
				xml.getBytes("UTF-8"));
		String result = null;

		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();

			InputStreamReader isr = new InputStreamReader(in);

			parser.setInput(isr);

			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				if ((name != null) && (name.equals("returnCd"))) {
					result = parser.nextText();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected Void doInBackground(Void... args) {
		return requestActivation();
	}

	private Void requestActivation() {
		// Only SUCCESS ends the loop early, so REGISTERED and FAIL are both retried and
		// dialog.result holds the last attempt's answer. For example, five REGISTERED replies
		// leave REGISTERED after five three-second sleeps, about 15 seconds in total.
		for (int i = 0; i < 5; i++) { // Repeat max 5 times
			try {
				HttpClient client = new DefaultHttpClient();

				HttpPost request = new HttpPost(
						"https://server.example/certy/productCerty.inf");

				List<NameValuePair> nvps = new ArrayList<NameValuePair>();

				nvps.add(new BasicNameValuePair("userId", RefConfig.userId));
				nvps.add(new BasicNameValuePair("passwd", RefConfig.encodedPassword));
				nvps.add(new BasicNameValuePair("deviceType", "101"));
				nvps.add(new BasicNameValuePair("deviceId", RefConfig.deviceUuid));
				nvps.add(new BasicNameValuePair("modelNm", RefConfig.modelName));
				nvps.add(new BasicNameValuePair("countryCode",
						RefConfig.serviceCountryCode));


				// Turns off the Expect: 100-continue handshake, so the form body is sent together
				// with the headers.
				client.getParams().setParameter("http.protocol.expect-continue",
						false);

				// Connecting and reading each time out after 10000 ms, so a stalled server costs
				// one attempt rather than hanging the task.
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 10000);

				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps,
						"UTF-8");

				request.setEntity(entity);

				HttpResponse response = client.execute(request);

				HttpEntity resEntity = response.getEntity();

				if (resEntity != null) {

					String errorCode = parseReturnCode(EntityUtils
							.toString(resEntity));

					// "0000" means activated, "0203" means already registered
					if (errorCode != null) {
						if (errorCode.equals("0000"))
							dialog.result = ActivationResult.SUCCESS;
						else if (errorCode.equals("0203"))
							dialog.result = ActivationResult.REGISTERED;
						else
							dialog.result = ActivationResult.FAIL;
					} else
						dialog.result = ActivationResult.FAIL;

				} else {
					dialog.result = ActivationResult.FAIL;
				}
			} catch (Exception e) {
				// Any network or parsing exception counts as a failed attempt and leads to another
				// try.
				dialog.result = ActivationResult.FAIL;
				e.printStackTrace();
			}

			if (dialog.result == ActivationResult.SUCCESS)
				break;
			else {
				try {
					Thread.sleep(3 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

		}

		return null;
	}

	/**
	 * Runs on the UI thread after the loop, and dismissing here fires the listener the dialog
	 * registered from its context.
	 */
	@Override
	protected void onPostExecute(Void result) {
		dialog.dismiss();
	}
}
