/*
 * Keeps static lists of auth and logout listeners and passes each event to all of them in the
 * order they were added. The lists are copy-on-write, so a listener can add or remove listeners
 * during a callback, or from another thread, without disturbing the loop in progress.
 */
package robert.app.fitmuse.facebook;

import java.util.concurrent.CopyOnWriteArrayList;

// Tells the registered listeners when a login or a logout happens.
public class SessionEvents {
	/**
	 * Being static, registrations last for the life of the process unless removed.
	 */
	private static CopyOnWriteArrayList<AuthListener> mAuthListeners = new CopyOnWriteArrayList<AuthListener>();
	private static CopyOnWriteArrayList<LogoutListener> mLogoutListeners = new CopyOnWriteArrayList<LogoutListener>();

	public static void addAuthListener(AuthListener listener) {
		// Duplicates are kept, so a listener added twice is called twice per event.
		mAuthListeners.add(listener);
	}

	public static void removeAuthListener(AuthListener listener) {
		mAuthListeners.remove(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {
		mLogoutListeners.add(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : mAuthListeners)
			listener.onAuthSucceed();
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : mAuthListeners)
			listener.onAuthFail(error);
	}

	public static void onLogoutBegin() {
		for (LogoutListener listener : mLogoutListeners)
			listener.onLogoutBegin();
	}

	public static void onLogoutFinish() {
		for (LogoutListener listener : mLogoutListeners)
			listener.onLogoutFinish();
	}

	public interface AuthListener {
		public void onAuthSucceed();
		public void onAuthFail(String error);
	}

	public interface LogoutListener {
		public void onLogoutBegin();
		public void onLogoutFinish();
	}
}
