/*
 * Shared helpers. logout and reset clear static app state (the RefConfig flags and the
 * ConnectionUtil session) between test classes. idleUntil and idleThenCheck poll a condition while
 * advancing the main looper. idleUntil checks before each round and gives up silently.
 * idleThenCheck idles first and reports whether the condition held.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.fusion.util.ConnectionUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Test steps the test classes share: the app's process-wide state, and bounded waits on the main looper. */
public final class TestSteps {

	private TestSteps() {
	}

	/** Ends the app's session, if a test left one. */
	public static void logout() {
		if (ConnectionUtil.isLoggedIn()) {
			((ConnectionUtil) RuntimeEnvironment.getApplication()).logout();
		}
	}

	/** Leaves the app's process-wide state as a fresh start has it, for the test classes after this one. */
	public static void reset() {
		RefConfig.ledModel = false;
		RefConfig.setDemoMode(false);
		logout();
	}

	/** Until the condition holds, at most tries times: idles the main looper for 50 ms, then sleeps. */
	public static void idleUntil(BooleanSupplier condition, int tries, long sleepMillis) {
		// Example: with tries 3, a condition that holds from the start idles nothing, and one that
		// never holds runs three rounds of a 50 ms idle plus sleepMillis, then returns.
		for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(sleepMillis);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** At most tries times: idles the main looper for 50 ms, checks the condition, sleeps; whether it held. */
	public static boolean idleThenCheck(BooleanSupplier condition, int tries, long sleepMillis) {
		for (int i = 0; i < tries; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(sleepMillis);
			} catch (InterruptedException e) {
				// An interrupted sleep fails the calling test through an unchecked error.
				throw new AssertionError(e);
			}
		}
		return false;
	}
}
