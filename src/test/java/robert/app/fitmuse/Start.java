/*
 * Device.prepare first brings up the local server, takes the network offline and gives the package
 * a signature. Native graphics mode makes drawing produce real pixels, so the saved image shows
 * the rendered screen.
 */
package robert.app.fitmuse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The start (see README): runs the app from its launcher activity, follows the screens it opens,
// prints the one it lands on and writes its picture to target/screen.png. Not part of the tests.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Application app = Device.prepare();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Device.start(launch);
		// The first wait covers the launcher screen's delay; the loop then stops at the first
		// screen that has not asked for another.
		Device.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		while (shadowOf(app).peekNextStartedActivity() != null)
			screen = Device.follow();

		View view = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(view);
		// The size comes from the laid-out decor view; PNG is lossless, so the quality of 100 has
		// no effect.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * Walks the view tree depth-first; buttons are TextViews too, so their labels are printed.
	 */
	private void print(View view) {
		if (view instanceof TextView)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
