/*
 * Builds one app-wide Facebook object when the process starts and loads it with the token and
 * expiry that SessionStore last saved, so screens can check for a live session.
 */
package robert.app.fitmuse;

import android.app.Application;

import robert.app.fitmuse.constant.Constants;
import robert.app.fitmuse.facebook.Facebook;
import robert.app.fitmuse.facebook.SessionStore;

public class Fitmuse extends Application {
	public Facebook facebook = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Restore the saved Facebook session.
		facebook = new Facebook(Constants.FACEBOOK_APP_ID);
		SessionStore.restore(facebook, this);
	}
}
