/*
 * Sign-in screen whose button starts the Facebook login through FacebookLoginManager, which
 * reports back to this activity as its listener. On success it records the token and user id in
 * Constants, saves the login's session, and reloads it into the application's shared Facebook
 * object. It then replaces itself with Term or List, depending on whether the terms were agreed
 * to. It also creates the Mixpanel instance that other screens reach through the static field.
 */
package robert.app.fitmuse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import robert.app.fitmuse.constant.Constants;
import robert.app.fitmuse.facebook.FacebookLoginManager;
import robert.app.fitmuse.facebook.SessionStore;

public class Home extends Activity implements FacebookLoginManager.FBLoginDialogListener {
	/**
	 * Static so other activities can log events; it stays null until Home.onCreate has run.
	 */
	public static MixpanelAPI mMixpanel = null;
	Button mButtonLogin = null;
	FacebookLoginManager mLoginManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.home);

		mMixpanel = MixpanelAPI.getInstance(this, Constants.MIXPANEL_TOKEN);

		initComponent();
	}

	private void initComponent(){
		mLoginManager = new FacebookLoginManager();
		mLoginManager.init(this, Constants.FACEBOOK_APP_ID, this);

		mButtonLogin = (Button) findViewById(R.id.button_login);
		mButtonLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLoginManager.loginToFacebook(true);
			}
		});
	}

	@Override
	public void onLoginSuccess(String userFullname, final String userId, String gender, final String token) {
		// Login results can arrive on a background thread, so preference writes and navigation are
		// posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Constants.FACEBOOK_TOKEN_ID = token;
				Constants.FACEBOOK_USER_ID = userId;
				// Save the session, and make it the app's.
				SessionStore.save(mLoginManager.mFacebook, Home.this);
				SessionStore.restore(((Fitmuse) getApplication()).facebook, Home.this);

				// Go on as Splash does for a live session.
				boolean isAgree = getSharedPreferences("robert.app.fitmuse", MODE_PRIVATE).getBoolean("isAgree", false);
				// Finishing first keeps Home out of the back stack, so Back from the next screen
				// does not return to the login.
				finish();
				startActivity(new Intent(Home.this, isAgree ? robert.app.fitmuse.List.class : Term.class));
			}
		});
	}

	@Override
	public void onLoginFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Home.this, "Can't log in to Facebook.", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onLogoutSuccess() {
		// Clearing and then restoring leaves the shared object with a null token and expiry 0, so
		// its session reads as invalid.
		SessionStore.clear(Home.this);
		SessionStore.restore(((Fitmuse) getApplication()).facebook, Home.this);
	}

	@Override
	public void onLogoutFailed() {
	}
}
