/*
 * Binds each AudioFeed to a row inflated from the detail_item layout, showing its title and
 * description. It reads the app's private "fitmus" preferences, where each feed title serves as a
 * key. A title with no stored value gets a blue italic "[New]" suffix. The ListItemWrapper is kept
 * in the row's tag so it can be reused.
 */
package robert.app.fitmuse.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import robert.app.fitmuse.R;
import robert.app.fitmuse.entity.AudioFeed;

public class ListAdapter extends ArrayAdapter<AudioFeed> {
	
	/**
	 * Kept so getView can reach the inflater service and the shared preferences.
	 */
	private Context context = null;

	public ListAdapter(Context context,
			int textViewResourceId,
			List<AudioFeed> audioList) {
		super(context, textViewResourceId, audioList);
		
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListItemWrapper wrapper;
		
		AudioFeed audioFeed = getItem(position);
		
		// When this condition holds, a new row and wrapper are built and the wrapper is stored as
		// the row's tag. Otherwise the wrapper already tagged on the recycled row is reused.
		if(row == null || context != null) {
			
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			row = inflater.inflate(R.layout.detail_item, null);			
			
			wrapper = new ListItemWrapper(row);
			row.setTag(wrapper);
			
		} else {			
			wrapper = (ListItemWrapper)row.getTag();
			row.setTag(wrapper);
		}
		
		TextView txtTitle = wrapper.getTextTitle();
		TextView txtDescription = wrapper.getTextDescription();
		
		SharedPreferences pref = context.getSharedPreferences("fitmus", Context.MODE_PRIVATE);
		// A missing key returns -1, which marks a feed that has no stored value under its title.
		long lastPlay = pref.getLong(audioFeed.getTitle(), -1);
		
		if (lastPlay == -1){
			txtTitle.setText(Html.fromHtml(audioFeed.getTitle()+"<font color='#0000ff'><i> [New]</i></font>"));
		} else {
			txtTitle.setText(audioFeed.getTitle());
		}
		txtDescription.setText(audioFeed.getDescription());		
		
		return row;		
	}
}
