/*
 * Lists the tracks of the muse that List put in Constants.SELECTED_MUSIC_FEED, and opens Play for
 * a tapped track. The list is built once from that shared static field, so List must set it before
 * it starts this screen.
 */
package robert.app.fitmuse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import robert.app.fitmuse.adapter.ListAdapter;
import robert.app.fitmuse.constant.Constants;

public class Detail extends Activity {
	ListView mListView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.detail);

		initComponent();
	}

	private void initComponent(){
		// Tracks of the selected muse.
		mListView = (ListView) findViewById(R.id.listView);
		mListView.setAdapter(new ListAdapter(this, R.layout.detail_item, Constants.SELECTED_MUSIC_FEED.getAudioFeeds()));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), robert.app.fitmuse.Play.class);
				// Only the row position is passed; the track itself stays in the shared selected
				// feed.
				intent.putExtra("audio_index", position);
				startActivity(intent);
			}
		});
	}
}
