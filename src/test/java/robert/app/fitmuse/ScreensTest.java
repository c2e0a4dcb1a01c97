/*
 * Robolectric tests for Splash routing, the terms screen and the sharing setting, reading and
 * seeding the robert.app.fitmuse preferences directly. One test runs Splash three times as the
 * stored state changes: no session, a session without agreement, and a session with agreement.
 */
package robert.app.fitmuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Start, terms, settings.
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	Application app = null;
	SharedPreferences prefer = null;

	@Before
	public void setUp() throws Exception {
		app = Device.prepare();
		prefer = app.getSharedPreferences("robert.app.fitmuse", Context.MODE_PRIVATE);
	}

	@Test
	public void startRoutesBySessionAndAgreement() throws Exception {
		// A first run without a session goes to Home, sets isFirst to false and turns sharing on
		// by default.
		assertEquals(Home.class, Device.afterSplash());
		assertFalse(prefer.getBoolean("isFirst", true));
		assertTrue(prefer.getBoolean("isSharing", false));

		// Turning sharing off before the second run checks that the first-run defaults are not
		// applied again.
		prefer.edit().putBoolean("isSharing", false).commit();
		((Fitmuse) app).facebook.setAccessToken("token");
		// A token on the shared object, with expiry 0, is enough for Splash to treat the session
		// as live.
		assertEquals(Term.class, Device.afterSplash());
		assertFalse(prefer.getBoolean("isSharing", true));

		prefer.edit().putBoolean("isAgree", true).commit();
		assertEquals(List.class, Device.afterSplash());
	}

	@Test
	public void termsShowAndAgreeOrDisagree() throws Exception {
		Term term = Robolectric.buildActivity(Term.class).setup().get();
		// The terms come from the raw resource by URL; the next line checks that the file is not
		// empty.
		assertEquals("file:///android_res/raw/terms.html", shadowOf(term.mWebView).getLastLoadedUrl());
		assertTrue(app.getResources().openRawResource(R.raw.terms).available() > 0);

		// Disagree closes the screen without storing agreement or opening another activity.
		term.mButtonDisagree.performClick();
		assertTrue(term.isFinishing());
		assertFalse(prefer.getBoolean("isAgree", false));
		assertNull(shadowOf(app).getNextStartedActivity());

		term = Robolectric.buildActivity(Term.class).setup().get();
		// Agree stores isAgree and opens List.
		term.mButtonAgree.performClick();
		assertTrue(prefer.getBoolean("isAgree", false));
		assertEquals(List.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsKeepTheSharingChoice() {
		prefer.edit().putBoolean("isSharing", true).commit();
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		assertTrue(setting.mCheckSharing.isChecked());

		// The click saves the choice at once, before the screen is left.
		setting.mCheckSharing.performClick();
		assertFalse(prefer.getBoolean("isSharing", true));
		setting.mButtonBack.performClick();
		assertTrue(setting.isFinishing());
	}
}
