package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The platform's own TabHost instead of Robolectric's stand-in for it, which keeps the tabs in a
 * list of its own and adds their indicators to the TabHost, so the TabWidget stays empty and
 * TabWidget calls (focusCurrentTab, getChildTabViewAt) fail. Given to a test class by
 * {@code @Config(shadows = {PlatformTabHost.class, PlatformTabHost.Spec.class})}.
 */
@Implements(TabHost.class)
public class PlatformTabHost extends ShadowViewGroup {

	/** The platform's own TabSpec, whose indicator and content the real TabHost reads. */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
