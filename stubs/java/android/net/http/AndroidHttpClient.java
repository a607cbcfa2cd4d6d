/*
 * New clients get only a User-Agent; the platform's also get timeouts and no redirects.
 */
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * Stand-in for the platform class android.net.http.AndroidHttpClient, which is gone from the
 * platform jar. It hands the requests on to the Apache DefaultHttpClient and keeps only the
 * members the image loader calls: newInstance, execute (inherited) and close.
 */
public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient() {
        super();
    }

    /**
     * Creates a client that sends the given User-Agent header.
     */
    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }

    /**
     * Releases the connections held by this client.
     */
    public void close() {
        getConnectionManager().shutdown();
    }
}
