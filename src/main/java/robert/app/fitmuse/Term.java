/*
 * Shows the terms, loaded from a raw HTML resource into a WebView, with agree and disagree
 * buttons. Agreeing logs an event, stores isAgree as true in the robert.app.fitmuse preferences
 * and opens List. Splash reads that flag to send later launches past this screen. Disagreeing logs
 * an event and only finishes this screen.
 */
package robert.app.fitmuse;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

public class Term extends Activity {
	WebView mWebView = null;
	Button mButtonAgree = null;
	Button mButtonDisagree = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.term); 
        
        initComponent();
	}
	
	private void initComponent(){
    	mButtonAgree = (Button) findViewById(R.id.button_agree);
    	mButtonAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mixpanel - Agree terms
				if(Home.mMixpanel != null)
					Home.mMixpanel.track("Tap agree to terms", null);
				// Remember the agreement
				SharedPreferences prefer = getSharedPreferences("robert.app.fitmuse", MODE_PRIVATE);
		        SharedPreferences.Editor editor = prefer.edit();
		        editor.putBoolean("isAgree", true);
		        // commit writes synchronously, so the flag is stored before List is started.
		        editor.commit();
				finish();
				
				Intent intent = new Intent(getApplicationContext(), robert.app.fitmuse.List.class);
				startActivity(intent);
			}
		});
    	mButtonDisagree = (Button) findViewById(R.id.button_disagree);
    	mButtonDisagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mixpanel - Disagree terms
				if(Home.mMixpanel != null)
					Home.mMixpanel.track("Tap disagree to terms and quit", null);
				// close the terms screen
				finish();
			}
		});
    	
    	mWebView = (WebView) findViewById(R.id.webView);
    	mWebView.loadUrl("file:///android_res/raw/terms.html");
    }
		
	  @Override
	  public void onBackPressed() { 	
		  finish();
		  super.onBackPressed();
	  }
}
