/*
 * Stand-in for the old Facebook Android SDK's Facebook class and its sign-in service.
 * authorize() signs in at once with a new token, completing later on the main looper as the
 * login dialog does; request() reads a Graph path over HTTP from the "facebook.graph" URL.
 */
package robert.app.fitmuse.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.UUID;

public class Facebook {
	private String mAccessToken = null;
	private long mAccessExpires = 0;

	public Facebook(String appId) {
	}

	public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				setAccessToken(UUID.randomUUID().toString());
				// Expiry fixed at 0, so stub sessions never expire; the SDK sets it from the login
				// answer.
				setAccessExpires(0);
				listener.onComplete(new Bundle());
			}
		});
	}

	public String request(String graphPath) throws IOException {
		String graph = System.getProperty("facebook.graph", "https://graph.facebook.com/");
		URL url = new URL(graph + graphPath + "?access_token=" + URLEncoder.encode(mAccessToken, "UTF-8"));
		Scanner scanner = new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A");
		String body = scanner.hasNext() ? scanner.next() : "";
		scanner.close();
		return body;
	}

	public String logout(Context context) {
		setAccessToken(null);
		setAccessExpires(0);
		return "true";
	}

	// A session lives while it has a token that has not expired (0: never expires).
	public boolean isSessionValid() {
		return mAccessToken != null && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	public interface DialogListener {
		public void onComplete(Bundle values);
		public void onFacebookError(FacebookError e);
		public void onError(DialogError e);
		public void onCancel();
	}
}
