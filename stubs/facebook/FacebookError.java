/*
 * Stand-in for the old Facebook Android SDK's FacebookError: an error Facebook answered with.
 */
package robert.app.fitmuse.facebook;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
