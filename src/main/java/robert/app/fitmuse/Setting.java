/*
 * Shows a checkbox that stores whether sharing is on, under the key isSharing in the
 * robert.app.fitmuse preferences. initComponent attaches the listeners first, and then
 * initInformation loads the stored value into the checkbox, with false as the default. Because the
 * listener is already attached, loading a stored true changes the box and so fires the listener.
 * The listener then logs an event and writes the same value back.
 */
package robert.app.fitmuse;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.json.JSONException;
import org.json.JSONObject;

public class Setting extends Activity {
	Button mButtonBack = null;
	CheckBox mCheckSharing = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.setting);
    	
    	initComponent();
    	
    	initInformation();
	}
	
	private void initComponent(){
		// Back button.
		mButtonBack = (Button) findViewById(R.id.button_back);
		mButtonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//Checkbox sharing on facebook.
		mCheckSharing = (CheckBox) findViewById(R.id.checkSharing);
		mCheckSharing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Mixpanel - Change sharing state.
				JSONObject props = new JSONObject();
				try {
					props.put("state",isChecked);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(Home.mMixpanel != null)
					Home.mMixpanel.track("Change Sharing", props);
				
				// This is the same preferences file and key that Splash seeds with true on first
				// launch, so the box starts checked then.
				SharedPreferences prefer = getSharedPreferences("robert.app.fitmuse", MODE_PRIVATE);
		        SharedPreferences.Editor editor = prefer.edit();
		        editor.putBoolean("isSharing", isChecked);
		        editor.commit();
			}
		
		});
	}
	
	private void initInformation(){
		// Find checked state of sharing.
		SharedPreferences prefer = getSharedPreferences("robert.app.fitmuse", MODE_PRIVATE);
        boolean isSharing = prefer.getBoolean("isSharing", false);
        mCheckSharing.setChecked(isSharing);
	}
	
	@Override
	public void onBackPressed() { 	
		 
		finish();
		// finish is called before super.onBackPressed, which would also finish the activity.
		super.onBackPressed();
	}
	
}
