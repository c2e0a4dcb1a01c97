/*
 * Shows an image in an ImageView, either from an in-memory cache keyed by URL or by downloading
 * and decoding it on a new thread. Cache writes happen on the main thread: the download posts its
 * bitmap through a Handler on the main looper, and that Runnable stores the bitmap and sets it on
 * the view.
 */
package robert.app.fitmuse.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

// Loads images off the UI thread and keeps them in memory.
public class ImageLoader {
	private HashMap<String, Bitmap> mCache = new HashMap<String, Bitmap>();
	private Handler mHandler = null;

	public ImageLoader(Context context) {
		mHandler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// The cache only helps once a download has finished; a second call for the same URL before
		// then starts another download.
		if (mCache.containsKey(url)) {
			imageView.setImageBitmap(mCache.get(url));
			return;
		}
		Thread oThread = new Thread() {
			@Override
			public void run() {
				try {
					InputStream stream = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(stream);
					stream.close();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mCache.put(url, bitmap);
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		oThread.start();
	}
}
