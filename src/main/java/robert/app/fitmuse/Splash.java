/*
 * Entry screen that seeds first-launch preferences and logs a Base64 SHA digest of each signing
 * certificate. It then shows the splash layout and, after a three-second wait on a background
 * thread, routes the user onward. With a valid session on the application's facebook object, it
 * goes to List when isAgree is set and to Term otherwise. Without a valid session, it goes to
 * Home.
 */
package robert.app.fitmuse;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Window;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Splash extends Activity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Init sharing preference on first launch.
        initSharing();
        
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "robert.app.fitmuse", 
                    PackageManager.GET_SIGNATURES);
            // Each certificate is digested on its own, Base64-encoded and written to the debug
            // log. A missing package or algorithm is ignored, and startup continues.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("Your Tag", keyHash);
                }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
        
        setContentView(R.layout.splash);
        
        gotoMainAfterSleep();
	}
	
	private void initSharing(){
		// Check first access
		SharedPreferences prefer = getSharedPreferences("robert.app.fitmuse", MODE_PRIVATE);
		// isFirst is absent on first launch, so the default true applies. Writing false means this
		// branch runs once, and that is the only time isSharing is seeded to true.
		boolean isFirstAccess = prefer.getBoolean("isFirst", true);
        
        if(isFirstAccess){
        	SharedPreferences.Editor editor = prefer.edit();
	        editor.putBoolean("isFirst", false);
	        editor.putBoolean("isSharing", true);
	        editor.commit();
        }
	}

	private void gotoMainAfterSleep() {
		Thread oThread = new Thread() {
			@Override
			public void run() {
				try {
					// The wait runs on its own thread so onCreate returns and the splash stays
					// visible. If sleep throws, the exception is printed and go is not called.
					sleep(3000); // sleep 3 seconds.
					go();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		oThread.start();
	}
	
	private void go() {
		// finish is requested first, and the chosen activity is still started below.
		finish();
		
		// Check whether the terms were accepted.
		SharedPreferences prefer = getSharedPreferences("robert.app.fitmuse", MODE_PRIVATE);
        boolean isAgree = prefer.getBoolean("isAgree", false);
        boolean isSession = ((Fitmuse) getApplication()).facebook.isSessionValid();
        
		// If login session is still alive, advance to 'List Activity' or the terms.
		if (isSession == true){
			if(isAgree == true)
			{
				Intent i = new Intent(Splash.this,robert.app.fitmuse.List.class);
				startActivity(i);
			}
			else{
				Intent i = new Intent(Splash.this,robert.app.fitmuse.Term.class);
				startActivity(i);
			}
		}
		else{
			// Go to 'Home Activity'.
			Intent i = new Intent(Splash.this,Home.class);
			startActivity(i);
		}
	}

	@Override
	public void onBackPressed() { 

		finish();
		super.onBackPressed();
	}
}
