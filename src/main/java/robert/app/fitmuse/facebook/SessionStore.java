/*
 * Writes a Facebook object's token and expiry into the robert.app.fitmuse preferences file, reads
 * them back into any object, or removes them. Home saves after login, Fitmuse restores at startup,
 * and Home clears and then restores on logout.
 */
package robert.app.fitmuse.facebook;

import android.content.Context;
import android.content.SharedPreferences;

// Keeps the Facebook session (token and expiry) in the app's preferences.
public class SessionStore {
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";

	public static boolean save(Facebook session, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("robert.app.fitmuse", Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, session.getAccessToken());
		editor.putLong(EXPIRES, session.getAccessExpires());
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}

	public static boolean restore(Facebook session, Context context) {
		SharedPreferences prefer = context.getSharedPreferences("robert.app.fitmuse", Context.MODE_PRIVATE);
		// With nothing saved, the token becomes null and the expiry 0, so the result is false.
		session.setAccessToken(prefer.getString(TOKEN, null));
		session.setAccessExpires(prefer.getLong(EXPIRES, 0));
		return session.isSessionValid();
	}

	public static void clear(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("robert.app.fitmuse", Context.MODE_PRIVATE).edit();
		editor.remove(TOKEN);
		editor.remove(EXPIRES);
		editor.commit();
	}
}
