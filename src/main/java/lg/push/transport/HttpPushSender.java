package lg.push.transport;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP(S) request and response util for PUSH 
 */
public final class HttpPushSender 
{
	/**
	 * Outcome of the most recent sendHttp or sendHttps call, shared by all callers and reset at
	 * the start of each call. 200 means success.
	 */
	private static int    lastResultCode    = HttpURLConnection.HTTP_OK;
	private static String lastResultMessage = null;
	
	/**
	 * Returns the string under the given key of a JSON object. Returns null when the text is not a
	 * JSON object or lacks the key, so empty text gives null.
	 */
	private static String getJsonString(String jsonString, String category)
	{
		String rlt = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			rlt = json.getString(category);
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		return rlt;
	}
	
	private static boolean isNetworkAvailable(Context context) 
	{
	    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // Only checks that an active network exists, not whether it is connected.
	    return activeNetworkInfo != null;
	}

	
	/**
	 * HTTP body를 서버로 전송하고 그 결과를 받아옴
	 * @param context 
	 * @param url PUSH 서버에 전달할 URL
	 * @param header Key와 Value를 번갈아 저장하며, Header는 Pair이므로 전달할 파라미터의 개수는 반드시 2개의 배수여야함
	 * @param body message body
	 * @param method HTTP method
	 * 
	 * @return Response of HTTP request
	 */
	public static String sendHttp(Context context, String url, ArrayList header, String body, String method) 
	{
		// Reset first so the result of an earlier call never carries over into this one.
		lastResultCode    = HttpURLConnection.HTTP_OK;
		lastResultMessage = null;
		
		if (!isNetworkAvailable(context)) {
			lastResultCode    = -9999;
			lastResultMessage = "Network is not available.";
			return null;
		}
		
    	URL serverUrl = null;
    	HttpURLConnection conn = null;
    	OutputStream out = null;
    	StringBuilder sb = new StringBuilder();
    	try {
			serverUrl = new URL(url);
			conn = (HttpURLConnection)serverUrl.openConnection();
    		conn.setDoOutput(true);
    		// A chunk length of 0 selects the default chunk size, so the body is streamed without
    		// a Content-Length.
    		conn.setChunkedStreamingMode(0);
    		
    		// Any method other than "PUT" is sent as POST.
    		if(method.equals("PUT")) conn.setRequestMethod("PUT");
    		else conn.setRequestMethod("POST");
    		
    		int headerSize = header.size();
    		// Entries alternate key and value, so 6 entries set 3 headers. A list that is empty or
    		// has an odd length sets no header at all.
    		if(headerSize > 0 && headerSize % 2 == 0)
    		{
    			for(int i = 0; i < headerSize; i+=2)
				{
    				conn.setRequestProperty((String)header.get(i), (String)header.get(i+1));
				}
    		}
    		
    		
    		/**
    		 * HTTP 요청과 응답
    		 */
    		try {
    			out = conn.getOutputStream();
    			// The body is encoded with the platform default charset.
    			out.write(body.getBytes());
    		}
    		finally {
    			if (out != null) {
    				out.close();
    			}
    		}
    		
    		// Reading the status sends the request and blocks until the server answers.
    		int responseCode = conn.getResponseCode();
    		if(responseCode != HttpURLConnection.HTTP_OK) {
    			lastResultCode    = -2000;
    			lastResultMessage = Integer.toString(responseCode);
    			return null;
    		}
    		
    		/**
    		 * 요청에 대한 응답을 받아오기 위해 사용 
    		 */
    		BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			// readLine drops line breaks, so a multi-line response comes back joined without
			// separators.
			while((line = br.readLine()) != null)
			{
				sb.append(line);
			}
			conn.disconnect();
		} 
    	catch (MalformedURLException e) 
    	{
			// After a malformed URL the method goes on with whatever was read so far, and the result
			// code stays 200.
			e.printStackTrace();
		}
    	catch (IOException e) 
    	{
			e.printStackTrace();
			lastResultCode    = -9999;
			lastResultMessage = e.getMessage();
			return null;
		}
	    
		// A top-level "error" key counts as failure even with status 200, and the raw body becomes
		// the message.
		String jsonError = getJsonString(sb.toString(), "error");
		if( jsonError != null) {
			lastResultCode    = -3000;
			lastResultMessage = sb.toString();
			return null;
		}
		
		return sb.toString();
	}

	/**
	 * HTTPS body를 서버로 전송하고 그 결과를 받아옴
	 * @param context 
	 * @param url PUSH 서버에 전달할 URL
	 * @param header Key와 Value를 번갈아 저장하며, Header는 Pair이므로 전달할 파라미터의 개수는 반드시 2개의 배수여야함
	 * @param body message body
	 * @param method HTTP method
	 * 
	 * @return Response of HTTPS request
	 */
	public static String sendHttps(Context context, String url, ArrayList header, String body, String method) 
	{
		// Same flow as sendHttp, but the connection must be HTTPS.
		lastResultCode    = HttpURLConnection.HTTP_OK;
		lastResultMessage = null;
		
		if (!isNetworkAvailable(context)) {
			lastResultCode    = -9999;
			lastResultMessage = "Network is not available.";
			return null;
		}
		
    	URL serverUrl = null;
    	HttpsURLConnection conn = null;
    	OutputStream out = null;
    	StringBuilder sb = new StringBuilder();
    	try {
			serverUrl = new URL(url);
			// A non-https URL makes this cast throw ClassCastException, which neither catch below
			// handles.
			conn = (HttpsURLConnection)serverUrl.openConnection();
    		conn.setDoOutput(true);
    		conn.setChunkedStreamingMode(0);

    		if(method.equals("PUT")) conn.setRequestMethod("PUT");
    		else conn.setRequestMethod("POST");
    		
    		int headerSize = header.size();
    		if(headerSize > 0 && headerSize % 2 == 0)
    		{
    			for(int i = 0; i < headerSize; i+=2)
				{
    				conn.setRequestProperty((String)header.get(i), (String)header.get(i+1));
				}
    		}
    		
    		
    		/**
    		 * HTTP 요청과 응답
    		 */
    		try {
    			out = conn.getOutputStream();
    			out.write(body.getBytes());
    		}
    		finally {
    			if (out != null) {
    				out.close();
    			}
    		}
    		
    		int responseCode = conn.getResponseCode();
    		if(responseCode != HttpURLConnection.HTTP_OK) {
    			lastResultCode    = -2000;
    			lastResultMessage = Integer.toString(responseCode);
    			return null;
    		}
    		
    		/**
    		 * 요청에 대한 응답을 받아오기 위해 사용 
    		 */
    		BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while((line = br.readLine()) != null)
			{
				sb.append(line);
			}
			conn.disconnect();
		} 
    	catch (MalformedURLException e) 
    	{
			e.printStackTrace();
		}
    	catch (IOException e) 
    	{
			e.printStackTrace();
			lastResultCode    = -9999;
			lastResultMessage = e.getMessage();
			return null;
		}
	    
		String jsonError = getJsonString(sb.toString(), "error");
		if( jsonError != null) {
			lastResultCode    = -3000;
			lastResultMessage = sb.toString();
			return null;
		}
		
		return sb.toString();
	}

    
	/** 
	 * 가장 최근에 발생한 HTTP 요청 에러 코드 조회
	 * 
	 * @return 
	 * 		-2000 : 서버 응답 코드가 200이 아님
	 * 		-3000 : 서버 응답에 error 항목이 포함됨
	 * 		-9999 : 네트워크 오류 
	 *		 200  : 정상
	 * */
	public static int getLastResultCode() 
	{
		return lastResultCode;
	}

    
	/**
	 * 가장 최근 발생한 HTTP 요청 에러 메세지 조회
	 * @return 최근 발생한 에러 메세지
	 */
	public static String getLastResultMessage() 
	{
		return lastResultMessage;
	}
}
