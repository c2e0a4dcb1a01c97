/*
 * Plays one audio item of the selected feed held in Constants.SELECTED_MUSIC_FEED. The item is
 * chosen by the audio_index extra of the launching intent. onCreate runs three steps in order:
 * initComponent finds the views and wires the buttons, initHeaderInfo creates the MediaPlayer and
 * fills the feed header, and playAudio records the listen time, then prepares the track
 * asynchronously behind a spinner. The isPlaying flag and the mediaPlayer field are shared by the
 * play/pause, back-track, back and lifecycle handlers. playAudio must run after initHeaderInfo
 * because it uses the player created there.
 */
package robert.app.fitmuse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import robert.app.fitmuse.constant.Constants;
import robert.app.fitmuse.util.ImageLoader;

public class Play extends Activity {
	Button mButtonVisit = null;
	Button mButtonPlay = null;
	Button mButtonBackTrack =  null;
	TextView mTextTitle = null;
	TextView mTextDescription = null;
	TextView mTextLink = null;
	TextView mAudioTitle = null;
	TextView mAudioDescription = null;
	ImageView mImagePhoto = null;
	Button mButtonBack = null;
	Button mButtonSetting = null;

	
	ImageLoader imageLoader = null;
	
	//loading spinner
	ProgressDialog mSpinner = null;
	
	AudioManager audioManager = null;
	MediaPlayer mediaPlayer = null;

	/**
	 * Index into the selected feed's audio list; it stays 0 when the intent has no extras, and
	 * getInt also returns 0 when the key is missing.
	 */
	private int audio_index = 0;
	
	/**
	 * Tracks whether the play/pause button shows its pause look. It becomes true when preparation
	 * finishes or play is tapped, and false when pause is tapped or a track that is not the last
	 * completes.
	 */
	boolean isPlaying = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.play);
        
        // when click on a muse from detail
        Bundle extras = getIntent().getExtras();
    	if (extras != null) {
    		audio_index = extras.getInt("audio_index");
    		
    	}
        
        // Order matters: initHeaderInfo and playAudio use views found here, and playAudio needs
        // the MediaPlayer that initHeaderInfo creates.
        initComponent();
        
        initHeaderInfo();
        
        playAudio();
	}
	
	private void initComponent(){
		mSpinner = new ProgressDialog(this);
		mButtonPlay =  (Button)findViewById(R.id.buttonPlay);
		mButtonBackTrack = (Button)findViewById(R.id.buttonBack);
		
		mButtonPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The event properties read the track title and description that playAudio has
				// already written into these views.
				JSONObject props = new JSONObject();
				try {
					props.put("muse name", mAudioDescription.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					props.put("audio title", mAudioTitle.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Check playing state.
				if( isPlaying == true){
					if(Home.mMixpanel != null)
						Home.mMixpanel.track("Tap pause", props);
					isPlaying = false;
					mButtonPlay.setBackgroundResource(R.drawable.playbutton); // switch Pause to Play
					mButtonPlay.setText(R.string.play);
					
					if(mediaPlayer!=null && mediaPlayer.isPlaying())
					{
						mediaPlayer.pause();
					}
				}
				else{
					if(Home.mMixpanel != null)
						Home.mMixpanel.track("Tap play", props);
					mButtonPlay.setBackgroundResource(R.drawable.pausebutton); // switch Play to Pause
					mButtonPlay.setText(R.string.pause);
					isPlaying = true;
					mediaPlayer.start();
				}
				
			}
		});
		
		mButtonBackTrack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				// Back Track 20s
				if(mediaPlayer!=null && mediaPlayer.isPlaying())
				{
					try{
						// Moves back 20000 ms from the current position, for example from 65000 ms
						// to 45000 ms. This happens only while the player is running, and any
						// exception from seekTo is swallowed.
						mediaPlayer.seekTo(mediaPlayer.getCurrentPosition()-20000);
					}catch(Exception exception){
						
					}
				}
			}
		});
		
		mButtonVisit = (Button)findViewById(R.id.buttonVisit);
		// The label comes from the current track's link text when the feed, its audio list and the
		// entry at audio_index are all non-null; otherwise a fixed label is used.
		if(Constants.SELECTED_MUSIC_FEED != null 
				&& Constants.SELECTED_MUSIC_FEED.getAudioFeeds() !=  null
				&& Constants.SELECTED_MUSIC_FEED.getAudioFeeds().get(audio_index) !=  null)
			mButtonVisit.setText(Constants.SELECTED_MUSIC_FEED.getAudioFeeds().get(audio_index).getLink_text());
		else
			mButtonVisit.setText("JOIN THE FEMVERSATION");
		mButtonVisit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject props = new JSONObject();
				try {
					props.put("muse name", mAudioDescription.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					props.put("audio title", mAudioTitle.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(Home.mMixpanel != null)
					Home.mMixpanel.track("Tap Femversation", props);
				
				// Visit femversation in 'Fit Muse' fan page
				Intent intent;
				// The last path segment of the track link is used as the post id, so a link like
				// a/b/xyz splits into [a, b, xyz] and xyz is used.
				String[] post_arrays = Constants.SELECTED_MUSIC_FEED.getAudioFeeds().get(audio_index).getLink().split("/");
				try
				{
					// getPackageInfo throws when that package is not installed, so the catch falls
					// back to opening the plain web link. When the package is present, the link is
					// rewritten into that app's post URI scheme.
					getPackageManager().getPackageInfo("com.facebook.katana", 0);
					intent = new Intent(Intent.ACTION_VIEW,  
					   Uri.parse("fb://post/123456789012345_" + post_arrays[post_arrays.length - 1] + "?owner=123456789012345"));
				}
				catch (Exception e)
				{
				    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.SELECTED_MUSIC_FEED.getAudioFeeds().get(audio_index).getLink()));
				}
				
				startActivity(intent);
			}
		});
		
		mImagePhoto = (ImageView)findViewById(R.id.imagePhoto); 
		mTextTitle = (TextView)findViewById(R.id.textTitle); 
		mTextDescription = (TextView)findViewById(R.id.textDescription); 
		mTextLink = (TextView)findViewById(R.id.textLink); 
		mButtonSetting = (Button)findViewById(R.id.button_setting);
		mButtonSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), robert.app.fitmuse.Setting.class);
				startActivity(intent);
			}
		});
		
		mButtonBack = (Button)findViewById(R.id.button_back);
		mButtonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject props = new JSONObject();
				try {
					props.put("muse name", mAudioDescription.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					props.put("audio title", mAudioTitle.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(Home.mMixpanel != null)
					Home.mMixpanel.track("Tap rewind", props);
				// Stop playing.
				if(mediaPlayer!=null && (mediaPlayer.isPlaying() || mediaPlayer.isLooping()))
				{
					mediaPlayer.release();
					mediaPlayer = null;
				}
				
				Intent intent = new Intent(getApplicationContext(), robert.app.fitmuse.Detail.class);
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing Detail in the task to the front and
				// finishes the activities above it, rather than stacking a new Detail.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		
		mAudioTitle = (TextView)findViewById(R.id.textAudioTitle);
		mAudioDescription = (TextView)findViewById(R.id.textAudioDescription);
	}
	
	//Init header information.
	private void initHeaderInfo(){
		// Instantiate a MediaPlayer. And set the stream type.
		mediaPlayer = new MediaPlayer();
	    // The stream type is set right after construction, before playAudio gives the player a
	    // data source.
	    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    
		imageLoader = new ImageLoader(this);
		
		// The header shows feed-level icon, title, description and link text; track-level title
		// and description are filled in playAudio.
		imageLoader.DisplayImage(Constants.SELECTED_MUSIC_FEED.getSmall_icon(), mImagePhoto);
		mTextTitle.setText(Constants.SELECTED_MUSIC_FEED.getTitle());
		mTextDescription.setText(Constants.SELECTED_MUSIC_FEED.getDescription());
		mTextLink.setText(Constants.SELECTED_MUSIC_FEED.getLink_text());
		mTextLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Visit 'fit muse' fan page
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.SELECTED_MUSIC_FEED.getLink()));
				startActivity(intent);
			}
		});
		
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
	}
	
	//Start playing the selected audio.
	private void playAudio(){
		
	    // set track name
		mAudioTitle.setText(Constants.SELECTED_MUSIC_FEED.getAudioFeeds().get(audio_index).getTitle());
		mAudioDescription.setText(Constants.SELECTED_MUSIC_FEED.getAudioFeeds().get(audio_index).getDescription());
		

		// Last listen
		SharedPreferences pref =  getSharedPreferences("fitmus", MODE_PRIVATE);
	    SharedPreferences.Editor editor = pref.edit();
	    Date date = new Date();
	    editor.putLong(mAudioTitle.getText().toString(), date.getTime());
	    editor.commit();
	    
		try {
			// Exceptions from setDataSource or prepareAsync are only printed, and the method still
			// goes on to show the spinner and attach the listeners.
			mediaPlayer.setDataSource(Constants.SELECTED_MUSIC_FEED.getAudioFeeds().get(audio_index).getAudio_link());   								

			// prepareAsync returns at once; playback starts in onPrepared below.
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		showLoadingDlg();
		
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {           
            @Override   
			public void onPrepared(MediaPlayer mp) {
            	// Start playing.
            	hideLoadingDlg();
            	// Playback starts without a tap once preparation finishes, so the flag is set to
            	// match the running player.
            	isPlaying = true;
            	mp.start();
            }
        });
		
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// isPlaying is cleared only when the finished track is not the last in the list.
				// With 3 tracks, indexes 0 and 1 clear it, while index 2 leaves it true.
				if(audio_index < Constants.SELECTED_MUSIC_FEED.getAudioFeeds().size() - 1){
					

					isPlaying = false;
				}
			}
		});
	}
	
	/**
	  * Show loading spinner dialog
	*/
	public void showLoadingDlg() {
		// Showing only when not already showing keeps repeated calls harmless.
		if (mSpinner != null && mSpinner.isShowing() == false) {
			mSpinner.show();
		}
	}

	/**
	  * Hide loading spinner dialog
	*/
	public void hideLoadingDlg() {
		// cancel is only called on a dialog that is currently showing.
		if (mSpinner != null && mSpinner.isShowing()) {
			mSpinner.cancel();
		}
	}

	
	@Override
	public void onBackPressed() { 	
		// Stop playing.
		if(mediaPlayer!=null && (mediaPlayer.isPlaying() || mediaPlayer.isLooping()))
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		Intent intent = new Intent(getApplicationContext(), robert.app.fitmuse.Detail.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// super.onBackPressed finishes this activity after Detail has been started.
		super.onBackPressed();
	}
	
	@Override
	public void onDestroy(){
		// Releases any remaining player in whatever state it is in, and clears the field.
		super.onDestroy();
		// Stop playing and release the player.
		if(mediaPlayer!=null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
