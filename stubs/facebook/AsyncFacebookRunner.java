/*
 * Stand-in for the old Facebook Android SDK's AsyncFacebookRunner: runs a Facebook request
 * or logout on a new thread and hands the answer or the error to the listener.
 */
package robert.app.fitmuse.facebook;

import android.content.Context;

import java.io.IOException;

public class AsyncFacebookRunner {
	private Facebook mFacebook = null;

	public AsyncFacebookRunner(Facebook facebook) {
		mFacebook = facebook;
	}

	public void request(final String graphPath, final RequestListener listener) {
		Thread oThread = new Thread() {
			@Override
			public void run() {
				try {
					listener.onComplete(mFacebook.request(graphPath));
				} catch (IOException e) {
					listener.onIOException(e);
				}
			}
		};
		oThread.start();
	}

	public void logout(final Context context, final RequestListener listener) {
		Thread oThread = new Thread() {
			@Override
			public void run() {
				listener.onComplete(mFacebook.logout(context));
			}
		};
		oThread.start();
	}

	public interface RequestListener {
		public void onComplete(String response);
		public void onIOException(IOException e);
	}
}
