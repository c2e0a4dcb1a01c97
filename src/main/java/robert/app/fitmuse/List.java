/*
 * Fetches the XML muse feed from Constants.SERVER_URL on a background thread and parses each muse
 * element and its audio children into MusicFeed and AudioFeed objects. It then shows the muse
 * titles in a list. Tapping a row puts that MusicFeed in the static Constants.SELECTED_MUSIC_FEED
 * and opens Detail, which reads it from there. mMusicFeeds is replaced only on the UI thread, so
 * the click handler and the adapter see the same list.
 */
package robert.app.fitmuse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import robert.app.fitmuse.constant.Constants;
import robert.app.fitmuse.entity.AudioFeed;
import robert.app.fitmuse.entity.MusicFeed;

public class List extends Activity {
	ListView mListView = null;
	/**
	 * Starts empty, so a failed first load shows an empty list rather than failing on null.
	 */
	ArrayList<MusicFeed> mMusicFeeds = new ArrayList<MusicFeed>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.list);

		initComponent();

		loadMusicFeeds();
	}

	private void initComponent(){
		mListView = (ListView) findViewById(R.id.listView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions match indexes in mMusicFeeds because the adapter's titles are
				// built from that list in the same order.
				Constants.SELECTED_MUSIC_FEED = mMusicFeeds.get(position);
				Intent intent = new Intent(getApplicationContext(), robert.app.fitmuse.Detail.class);
				startActivity(intent);
			}
		});
	}

	// Load the feed off the UI thread, then show the muses' titles.
	private void loadMusicFeeds(){
		Thread oThread = new Thread() {
			@Override
			public void run() {
				// Stays null when the fetch or the parse throws; the UI step reads null as a
				// failure.
				ArrayList<MusicFeed> musicFeeds = null;
				try {
					musicFeeds = parseMusicFeeds(new URL(Constants.SERVER_URL).openStream());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A final copy lets the inner Runnable capture the result.
				final ArrayList<MusicFeed> loaded = musicFeeds;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ArrayList<String> titles = new ArrayList<String>();
						if (loaded == null)
							Toast.makeText(List.this, "Can't load the muses.", Toast.LENGTH_SHORT).show();
						else
							mMusicFeeds = loaded;
						// On failure this walks the previous list, which is empty at first, so the
						// view always ends up with an adapter.
						for (MusicFeed musicFeed : mMusicFeeds)
							titles.add(musicFeed.getTitle());
						mListView.setAdapter(new ArrayAdapter<String>(List.this, android.R.layout.simple_list_item_1, titles));
					}
				});
			}
		};
		oThread.start();
	}

	private ArrayList<MusicFeed> parseMusicFeeds(InputStream stream) throws Exception {
		ArrayList<MusicFeed> musicFeeds = new ArrayList<MusicFeed>();
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
		// A document whose root tag differs from MUSIC_FEED_PARENT_KEY is rejected; the exception
		// reaches the catch above, and the load counts as failed.
		if (!root.getTagName().equals(Constants.MUSIC_FEED_PARENT_KEY))
			throw new Exception("Not a muse feed: " + root.getTagName());
		// getElementsByTagName matches descendants at any depth; for audio it searches only inside
		// this muse.
		NodeList muses = root.getElementsByTagName("muse");
		for (int i = 0; i < muses.getLength(); i++) {
			Element muse = (Element) muses.item(i);
			MusicFeed musicFeed = new MusicFeed(getText(muse, "title"), getText(muse, "description"),
					getText(muse, "small_icon"), getText(muse, "link"), getText(muse, "link_text"));
			NodeList audios = muse.getElementsByTagName("audio");
			for (int j = 0; j < audios.getLength(); j++) {
				Element audio = (Element) audios.item(j);
				musicFeed.getAudioFeeds().add(new AudioFeed(getText(audio, "title"), getText(audio, "description"),
						getText(audio, "link"), getText(audio, "link_text"), getText(audio, "audio_link")));
			}
			musicFeeds.add(musicFeed);
		}
		stream.close();
		return musicFeeds;
	}

	// Text of the element's own child of that name.
	private String getText(Element parent, String name){
		// Looks only at direct children. For a muse holding <title>Power Yoga</title> and an
		// <audio> whose title is Cool Down, the muse gets "Power Yoga", not the nested title. A
		// missing child gives an empty string, never null.
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeName().equals(name))
				return node.getTextContent();
		}
		return "";
	}
}
