/*
 * Holds one muse from the feed: its text fields and the tracks under it. The strings are fixed at
 * construction. The parser fills the track list afterwards through getAudioFeeds, which returns
 * the list itself, so anything added through it stays in the muse.
 */
package robert.app.fitmuse.entity;

import java.util.ArrayList;

public class MusicFeed {
	private String title = null;
	private String description = null;
	private String small_icon = null;
	private String link = null;
	private String link_text = null;
	private ArrayList<AudioFeed> audioFeeds = new ArrayList<AudioFeed>();

	public MusicFeed(String title, String description, String small_icon, String link, String link_text) {
		this.title = title;
		this.description = description;
		this.small_icon = small_icon;
		this.link = link;
		this.link_text = link_text;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getSmall_icon() {
		return small_icon;
	}

	public String getLink() {
		return link;
	}

	public String getLink_text() {
		return link_text;
	}

	public ArrayList<AudioFeed> getAudioFeeds() {
		return audioFeeds;
	}
}
