/*
 * Robolectric tests for browsing and playing: List loads two muses from the local server, Detail
 * shows a muse's tracks, and Play plays one. MediaPlayer is simulated by ShadowMediaPlayer, with
 * an entry registered for the track URL. Tests move between screens the way the app does: they
 * click rows, then start the next activity the app asked for.
 */
package robert.app.fitmuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import robert.app.fitmuse.constant.Constants;

// Muses, tracks, playing.
@RunWith(RobolectricTestRunner.class)
public class MusesTest {
	Application app = null;

	@Before
	public void setUp() throws Exception {
		app = Device.prepare();
		// MediaInfo(60000, 0) gives the source a 60000 ms duration and no preparation delay, so
		// the simulated player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8642/cool-down.mp3"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	private ListView loadList() throws Exception {
		List list = Robolectric.buildActivity(List.class).setup().get();
		// The adapter is set on the UI thread only after the fetch ends, whether it succeeded or
		// failed, so its presence marks the end of the load.
		Device.waitFor(() -> list.mListView.getAdapter() != null);
		return list.mListView;
	}

	@Test
	public void listShowsTheMusesAndOpensOne() throws Exception {
		ListView view = loadList();
		assertEquals(2, view.getAdapter().getCount());
		assertEquals("Power Yoga", view.getAdapter().getItem(1));
		// Position 1 is the second muse, Power Yoga.
		view.performItemClick(null, 1, 1);
		assertEquals("Power Yoga", Constants.SELECTED_MUSIC_FEED.getTitle());
		assertEquals(Detail.class, Device.follow().getClass());
	}

	@Test
	public void listWithTheServerDownShowsAToast() throws Exception {
		StubServer.stop();
		try {
			// With no feed loaded, the list stays empty and the failure toast shows.
			assertEquals(0, loadList().getAdapter().getCount());
			assertEquals("Can't load the muses.", ShadowToast.getTextOfLatestToast());
		} finally {
			// Restarting in finally keeps the server up for later tests even when an assertion
			// fails.
			StubServer.start();
		}
	}

	@Test
	public void detailMarksNewTracksAndOpensPlay() throws Exception {
		// A stored time for Warm Up in the fitmus preferences is expected to keep that title
		// plain, while the other track gets the [New] suffix.
		app.getSharedPreferences("fitmus", 0).edit().putLong("Warm Up", 1L).commit();
		loadList().performItemClick(null, 0, 0);
		ListView view = ((Detail) Device.follow()).mListView;
		assertEquals("Warm Up", trackTitle(view, 0));
		assertEquals("Steady Miles [New]", trackTitle(view, 1));

		view.performItemClick(null, 1, 1);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Play.class.getName(), intent.getComponent().getClassName());
		// A default of -1 would show the extra was missing.
		assertEquals(1, intent.getIntExtra("audio_index", -1));
	}

	private String trackTitle(ListView view, int position) {
		// Builds the row view straight from the adapter to read its title.
		return ((TextView) view.getAdapter().getView(position, null, view).findViewById(R.id.textTitle)).getText().toString();
	}

	@Test
	public void playShowsTheMusePlaysAndVisitsThePost() throws Exception {
		loadList().performItemClick(null, 1, 1);
		((Detail) Device.follow()).mListView.performItemClick(null, 1, 1);
		Play play = (Play) Device.follow();
		assertEquals("Power Yoga", play.mTextTitle.getText().toString());
		assertEquals("Cool Down", play.mAudioTitle.getText().toString());
		// Opening Play is expected to record a time for the track in the fitmus preferences.
		assertTrue(app.getSharedPreferences("fitmus", 0).getLong("Cool Down", -1) > 0);
		// Both the photo download and the player start finish asynchronously, so the looper must
		// run until both are done.
		Device.waitFor(() -> play.mImagePhoto.getDrawable() != null && play.mediaPlayer.isPlaying());

		// The play button toggles: the first tap pauses and the second resumes.
		play.mButtonPlay.performClick();
		assertFalse(play.mediaPlayer.isPlaying());
		play.mButtonPlay.performClick();
		assertTrue(play.mediaPlayer.isPlaying());

		play.mButtonVisit.performClick();
		assertEquals("https://www.facebook.com/fitmuse/posts/2002", shadowOf(app).getNextStartedActivity().getDataString());
		PackageInfo facebookApp = new PackageInfo();
		facebookApp.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).installPackage(facebookApp);
		play.mButtonVisit.performClick();
		assertEquals("fb://post/123456789012345_2002?owner=123456789012345", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void leavingPlayReleasesThePlayer() throws Exception {
		loadList().performItemClick(null, 1, 1);
		Intent intent = new Intent(app, Play.class).putExtra("audio_index", 1);
		ActivityController<Play> paused = Robolectric.buildActivity(Play.class, intent).setup();
		// Two more Play screens for the same track, started from the same intent the app uses.
		Play back = (Play) Device.start(intent), buttonBack = (Play) Device.start(intent);
		Device.waitFor(() -> back.mediaPlayer.isPlaying() && buttonBack.mediaPlayer.isPlaying());
		MediaPlayer[] players = { paused.get().mediaPlayer, back.mediaPlayer, buttonBack.mediaPlayer };

		// Leave it paused, playing by the back key, and playing by the back button tapped twice.
		paused.get().mButtonPlay.performClick();
		// destroy takes the paused activity through its teardown.
		paused.destroy();
		back.onBackPressed();
		buttonBack.mButtonBack.performClick();
		buttonBack.mButtonBack.performClick();
		// Each way out must leave its player released, which ShadowMediaPlayer reports as END.
		for (MediaPlayer player : players)
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
