/*
 * Sets the JVM-wide default HTTPS host name verifier to OkHostnameVerifier.INSTANCE. Every
 * HttpsURLConnection made later uses it until something sets another.
 */
package host;

import com.android.okhttp.internal.tls.OkHostnameVerifier;

import javax.net.ssl.HttpsURLConnection;

/**
 * The platform's default host name check. On the device HttpsURLConnection.getDefaultHostnameVerifier()
 * is the platform's verifier, which matches the name against the certificate; on the host JVM it is
 * the JDK's, which refuses every name. Tests that reach a TLS peer by name call {@link #install()}.
 */
public final class PlatformHostnameVerifier {

	private PlatformHostnameVerifier() {
	}

	public static void install() {
		HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
	}
}
