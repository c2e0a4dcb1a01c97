/*
 * Holds one track read from an audio element: its title, description, link, link text and
 * audio_link. The constructor sets every field, and they are only read afterwards; missing
 * elements arrive as empty strings.
 */
package robert.app.fitmuse.entity;

public class AudioFeed {
	private String title = null;
	private String description = null;
	private String link = null;
	private String link_text = null;
	private String audio_link = null;

	public AudioFeed(String title, String description, String link, String link_text, String audio_link) {
		this.title = title;
		this.description = description;
		this.link = link;
		this.link_text = link_text;
		this.audio_link = audio_link;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}

	public String getLink_text() {
		return link_text;
	}

	public String getAudio_link() {
		return audio_link;
	}
}
