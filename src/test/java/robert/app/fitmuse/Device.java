package robert.app.fitmuse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// The device as an installed app finds it: stub server up, offline (Mixpanel keeps its events), package signed.
public class Device {
	public static Application prepare() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// No active network, so Mixpanel keeps its events in its database, where queuedEvents
		// reads them.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Gives the package a signature for code that reads it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("0123") };
		return app;
	}

	// Runs the main looper until the condition holds, for 10 s at most.
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 50 ms make the 10 s limit; the sleep lets worker threads post before the
		// looper is drained.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(condition.call());
	}

	// Starts the activity that the intent names.
	public static Activity start(Intent intent) throws Exception {
		// setup runs create, start, resume and visible, with the intent as getIntent().
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	// Starts the activity that the app asked for.
	public static Activity follow() throws Exception {
		// getNextStartedActivity takes the intent off the queue, so each call follows the next
		// start.
		return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	// Starts Splash and returns the screen it opens after its delay.
	public static Class<?> afterSplash() throws Exception {
		Robolectric.buildActivity(Splash.class).setup();
		// peek leaves the intent queued for follow().
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return follow().getClass();
	}
}
