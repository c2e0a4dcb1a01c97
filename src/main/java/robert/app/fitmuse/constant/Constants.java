/*
 * Holds app-wide constants and mutable static fields that any class can read or overwrite, such as
 * the selected music feed and audio index.
 */
package robert.app.fitmuse.constant;

import robert.app.fitmuse.entity.MusicFeed;

public class Constants {

    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID"; 
	public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
	/**
	 * Reads the "fitmus.server" system property when the class is loaded and falls back to the
	 * built-in URL when it is absent.
	 */
	public static final String SERVER_URL = System.getProperty("fitmuse.server", "http://203.0.113.10/output.xml.php");
	public static final String MUSIC_FEED_PARENT_KEY = "muses";

	public static String FACEBOOK_TOKEN_ID = "";
	public static String FACEBOOK_USER_ID = "";
	public static MusicFeed SELECTED_MUSIC_FEED = null;
	public static int SELECTED_AUDIO_INDEX = 0;
}
