package robert.app.fitmuse.facebook;

import android.util.Log;

import java.io.IOException;

// A request listener whose errors are only logged.
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
	/**
	 * Logged under tag Facebook; subclasses still supply onComplete.
	 */
	@Override
	public void onIOException(IOException e) {
		Log.e("Facebook", "Request failed: " + e.getMessage());
	}
}
