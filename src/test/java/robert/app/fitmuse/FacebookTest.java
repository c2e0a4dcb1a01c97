/*
 * Robolectric tests of sign-in, sign-out and Mixpanel logging against the local server that
 * Device.prepare starts. Each test drives real activities, uses Device.waitFor to run the main
 * looper until background work lands, and then checks Constants, SessionStore, dialogs or toasts.
 */
package robert.app.fitmuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import robert.app.fitmuse.constant.Constants;
import robert.app.fitmuse.facebook.Facebook;
import robert.app.fitmuse.facebook.SessionStore;

// Sign in, sign out, analytics.
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	Application app = null;

	@Before
	public void setUp() throws Exception {
		app = Device.prepare();
	}

	@Test
	public void signInReachesTermsAndKeepsTheSession() throws Exception {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.mButtonLogin.performClick();
		// Home finishes only on the success path, so this wait covers the whole login, including
		// the profile request.
		Device.waitFor(() -> home.isFinishing());
		// 100001 is the id in the local server's profile answer.
		assertEquals("100001", Constants.FACEBOOK_USER_ID);
		assertEquals(Term.class, Device.follow().getClass());
		// Restoring into a new object shows the session was written to preferences, not just held
		// in memory.
		assertTrue(SessionStore.restore(new Facebook(Constants.FACEBOOK_APP_ID), app));

		// Splash, finding the saved session but no agreement, also goes to Term.
		assertEquals(Term.class, Device.afterSplash());
	}

	@Test
	public void aSecondAttemptAfterANetworkErrorSignsInOnce() throws Exception {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// With the server stopped the profile request fails, and BaseRequestListener logs it under
		// the Facebook tag; the next line waits for that log.
		StubServer.stop();
		home.mButtonLogin.performClick();
		Device.waitFor(() -> !ShadowLog.getLogsForTag("Facebook").isEmpty());
		StubServer.start();
		home.mButtonLogin.performClick();
		Device.waitFor(() -> home.isFinishing());
		// One waiting dialog and one profile request an attempt.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void profileWithAnErrorOrNoNameFailsTheLogin() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// Feeds the profile listener an error answer and then one without a name; each must end in
		// onLoginFailed.
		home.mLoginManager.new MeRequestListener().onComplete("{\"error\":{\"message\":\"Invalid token\"}}");
		home.mLoginManager.new MeRequestListener().onComplete("{\"id\":\"100001\"}");
		// The failure toasts are posted to the main thread, so the looper has to run before they
		// can be counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Can't log in to Facebook.", ShadowToast.getTextOfLatestToast());
		// Neither answer reaches onLoginSuccess, so Home stays open.
		assertFalse(home.isFinishing());
	}

	@Test
	public void signOutClearsTheSession() throws Exception {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		Facebook facebook = ((Fitmuse) app).facebook;
		facebook.setAccessToken("token");
		SessionStore.save(facebook, app);

		// Logout runs on its own thread; the wait polls until the shared application object loses
		// its token.
		home.mLoginManager.logoutFromFacebook("token");
		Device.waitFor(() -> !facebook.isSessionValid());
		// A fresh restore checks that the stored token was removed as well.
		assertFalse(SessionStore.restore(new Facebook(Constants.FACEBOOK_APP_ID), app));
	}

	@Test
	public void tapsAreQueuedInMixpanel() throws Exception {
		// Home is built first because it sets the static Mixpanel instance.
		Robolectric.buildActivity(Home.class).setup();
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		setting.mCheckSharing.performClick();
		// Device.prepare leaves the device offline, so events stay queued in Mixpanel's local
		// database, which queuedEvents reads.
		Device.waitFor(() -> queuedEvents().contains("\"event\":\"Change Sharing\""));
		assertTrue(queuedEvents().contains("\"state\":true"));
	}

	private String queuedEvents() {
		// Returns an empty string until the database file exists, so the wait can poll before the
		// first event is stored.
		File file = app.getDatabasePath("mixpanel");
		if (!file.exists())
			return "";
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT data FROM events", null);
		String events = "";
		while (cursor.moveToNext())
			events += cursor.getString(0);
		cursor.close();
		db.close();
		return events;
	}
}
