/*
 * Stand-in for the old Facebook Android SDK's Util: parses a Graph answer.
 */
package robert.app.fitmuse.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		// Unlike the SDK, error_code answers and bare true/false pass unchecked.
		if (json.has("error"))
			throw new FacebookError(json.getString("error"));
		return json;
	}
}
