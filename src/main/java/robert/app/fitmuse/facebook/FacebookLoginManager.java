/*
 * Wraps the legacy Facebook client to log a user in and out. Login authorizes with a fixed
 * permission list, and LoginDialogListener turns the outcome into SessionEvents. A one-shot auth
 * listener then fetches "me", and MeRequestListener reports the user's name, id, gender and token
 * to the FBLoginDialogListener. Logout runs asynchronously, and LogoutRequestListener fires
 * onLogoutFinish, which dismisses the waiting dialog. init must run before any other call, because
 * it sets the activity, the client and the async runner.
 */
package robert.app.fitmuse.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginManager {
	
	public Facebook mFacebook;
	ProgressDialog mProgressDlg;
	AsyncFacebookRunner mAsyncRunner;
	Activity parentActivity;
	FBLoginDialogListener fbDialogListner;
	private boolean isShowWaiting = false;
	
	public void setFBLoginDialogListener(FBLoginDialogListener listener) 
	{
		fbDialogListner = listener;
	}
	
	/**
	 * Replaces any listener set earlier and creates a new client and runner bound to the given app
	 * id.
	 */
	public void init(Activity activity, String appId, FBLoginDialogListener  callbackListener)
	{

		parentActivity = activity;
		fbDialogListner = callbackListener;
		
		mFacebook = new Facebook(appId);
        mAsyncRunner = new AsyncFacebookRunner(mFacebook);
	}
	
	@SuppressWarnings("deprecation")
	public void loginToFacebook(boolean isShow) 
    {
		// Stored in a field because the auth and "me" callbacks run later and need to know whether
		// a waiting dialog was shown.
		isShowWaiting = isShow;
    	mFacebook.authorize(parentActivity, new String[] { 
    			"read_stream", "offline_access", "publish_stream", "publish_actions"}, 
    			new LoginDialogListener());

        SessionStore.restore(mFacebook, parentActivity);

        // Set up SessionEvents Listener
        SessionEvents.addAuthListener(new SessionEvents.AuthListener() {
            @Override
            public void onAuthSucceed() {
            	// The listener unregisters itself on the first success or failure, so each login
            	// call reacts to one auth event only.
            	SessionEvents.removeAuthListener(this);
            	if (isShowWaiting){
            		// The dialog is created on the UI thread because this callback may arrive on
            		// another thread.
            		parentActivity.runOnUiThread(new Runnable() { 
            			@Override 
            			public void run() { 
            				showWaitingDlg();
            			} 
            		});
            	}
                // The profile request runs only after authorization succeeds, because it needs the
                // session's access token.
                mAsyncRunner.request("me", new MeRequestListener());
            }

            @Override
            public void onAuthFail(String error) {
            	SessionEvents.removeAuthListener(this);
            	Toast.makeText(parentActivity, "Can't connect to Facebook.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
	
	public void logoutFromFacebook(String access_token)
    {
		// The given token is set before the validity check, so isSessionValid reflects the
		// caller's token.
		mFacebook.setAccessToken(access_token);
		if (mFacebook.isSessionValid()) {
			SessionEvents.onLogoutBegin();

            showWaitingDlg();

            AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(mFacebook);
            asyncRunner.logout(parentActivity, new LogoutRequestListener());
        }

        SessionStore.restore(mFacebook, parentActivity);
        
        // Set up SessionEvents Listener
        SessionEvents.addLogoutListener(new SessionEvents.LogoutListener() {
            @Override
            public void onLogoutBegin() {
            }

            @Override
            public void onLogoutFinish() {
                // Runs when LogoutRequestListener calls SessionEvents.onLogoutFinish, closing the
                // dialog opened before the async logout.
                mProgressDlg.dismiss();
            }
        });
    }

	
	protected void showWaitingDlg(){
        // Each call builds a new dialog and overwrites the field, so later dismiss calls act on
        // the most recent dialog.
        mProgressDlg = new ProgressDialog(parentActivity);
        mProgressDlg.setMessage("Please wait...");
        mProgressDlg.setIndeterminate(true);
        mProgressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);                
        mProgressDlg.setCancelable(true);
        mProgressDlg.setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                	mProgressDlg.dismiss();
                }
                // Returning false leaves the key event unconsumed, so the back key's normal
                // handling still runs after the dismiss.
                return false;
            }                
        });
        mProgressDlg.show();
	}
	
	/*
     * Callback for fetching current user's id, name and gender.
     */
    public class MeRequestListener extends BaseRequestListener {        
        @Override
        public void onComplete(final String response) {
        	// The dialog is dismissed only when isShowWaiting was set, which is the only case
        	// where onAuthSucceed showed it.
        	if (isShowWaiting) mProgressDlg.dismiss();
        	
            try {
                JSONObject json = Util.parseJson(response);
                final String fbUserID = json.getString("id");
                final String userName = json.getString("name");
                final String gender = json.getString("gender");
                
                if (fbDialogListner != null)
                	fbDialogListner.onLoginSuccess(userName, fbUserID, gender, mFacebook.getAccessToken());               
                // Returning here skips the failure callback below, which is reached only after a
                // JSON or Facebook error while reading the response.
                return;
            } catch (JSONException e) {
                Log.w("Facebook-Example", "JSON Error in response");
            } catch (FacebookError e) {
                Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
            }
            
            if (fbDialogListner != null)
            	fbDialogListner.onLoginFailed();
        }
    }
    
	private final class LoginDialogListener implements Facebook.DialogListener {
        @Override
        public void onComplete(Bundle values) {
            // Raising the session event wakes the auth listener registered in loginToFacebook,
            // which then starts the profile request.
            SessionEvents.onLoginSuccess();
        }

        @Override
        public void onFacebookError(FacebookError error) {
            SessionEvents.onLoginError(error.getMessage());
        }

        @Override
        public void onError(DialogError error) {
            SessionEvents.onLoginError(error.getMessage());
        }

        @Override
        public void onCancel() {
            SessionEvents.onLoginError("Action Canceled");
        }
    }
	
	/*
     * The Callback for notifying the application when log out finishes.
     */
    private class LogoutRequestListener extends BaseRequestListener {
        @Override
        public void onComplete(String response) {
            // The session event fires before the app listener is told, so the waiting dialog
            // closes first.
            SessionEvents.onLogoutFinish();
            if (fbDialogListner != null)
            	fbDialogListner.onLogoutSuccess();
        }
    }
    
	public interface FBLoginDialogListener {
		public void onLoginSuccess(String userFullname, String userId, String gender, String token);
		public void onLoginFailed();
		public void onLogoutSuccess();
		public void onLogoutFailed();
	}
	
}
