/*
 * Stand-in for the old Facebook Android SDK's DialogError: a failed login dialog.
 */
package robert.app.fitmuse.facebook;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
