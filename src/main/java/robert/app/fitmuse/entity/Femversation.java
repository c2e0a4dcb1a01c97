/*
 * A Facebook GraphObject type that exposes typed getters and setters for an id and a url.
 */
package robert.app.fitmuse.entity;

import com.facebook.model.GraphObject;

public interface Femversation extends GraphObject {

	public String getId();
	public void setId(String id);
	
	public String getUrl();
	public void setUrl(String url);
	
}
