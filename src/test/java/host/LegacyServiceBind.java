/*
 * A Robolectric shadow of ContextImpl. bindService returns false on its own only when the Intent
 * names neither component nor package and no installed service resolves it; every other bind goes
 * to Robolectric. validateServiceIntent runs the stock check only when targetSdkVersion is 21 or
 * higher, so an action-only Intent passes for older targets.
 */
package host;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's rule for binding a service by its action alone, which Robolectric always refuses:
 * an app that targets an SDK before 21 may do it, and the bind fails (returns false) when no
 * installed service answers the action. Registered in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class LegacyServiceBind extends ShadowContextImpl {

	/**
	 * The real context, whose package manager and application info the two checks read.
	 */
	@RealObject
	private Context context;

	@Implementation
	@Override
	protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
		if (intent.getComponent() == null && intent.getPackage() == null
				&& context.getPackageManager().resolveService(intent, 0) == null) {
			return false;
		}
		return super.bindService(intent, connection, flags);
	}

	@Implementation
	@Override
	protected void validateServiceIntent(Intent intent) {
		if (context.getApplicationInfo().targetSdkVersion >= 21) {
			super.validateServiceIntent(intent);
		}
	}
}
