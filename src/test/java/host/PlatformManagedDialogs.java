/*
 * A Robolectric shadow of Activity whose three managed-dialog methods call straight through to the
 * real Activity code. Each override goes through reflector with the Platform interface, whose
 * @Direct methods reach the real implementation and skip this shadow. Calling the Activity method
 * directly here would come back into this shadow and recurse. All other ShadowActivity behaviour
 * is inherited unchanged.
 */
package host;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The platform's own managed dialogs (Activity.showDialog, dismissDialog, removeDialog) instead of
 * Robolectric's stand-in for them, which shows a dialog before its onCreate has run, calls
 * onPrepareDialog only on the first show and leaves a removed dialog on screen. The platform
 * creates the dialog (onCreateDialog, then the dialog's onCreate), calls onPrepareDialog on every
 * show, and dismisses a dialog it removes. Given to a test class by @Config(shadows = ...).
 */
@Implements(Activity.class)
public class PlatformManagedDialogs extends ShadowActivity {

	/**
	 * The Activity this shadow is attached to, passed to reflector on every call.
	 */
	@RealObject
	private Activity activity;

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		return reflector(Platform.class, activity).showDialog(id, args);
	}

	@Implementation
	@Override
	protected void dismissDialog(int id) {
		reflector(Platform.class, activity).dismissDialog(id);
	}

	@Implementation
	@Override
	protected void removeDialog(int id) {
		reflector(Platform.class, activity).removeDialog(id);
	}

	@ForType(Activity.class)
	interface Platform {
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void dismissDialog(int id);

		@Direct
		void removeDialog(int id);
	}
}
