/*
 * Holds one list row and finds its title and description TextViews the first time they are asked
 * for. Later calls return the cached views instead of searching the row again.
 */
package robert.app.fitmuse.adapter;

import android.view.View;
import android.widget.TextView;

import robert.app.fitmuse.R;

public class ListItemWrapper {
	
     private View rowContents = null;
     private TextView txtDescription = null;
     private TextView txtTitle = null;
     
     public ListItemWrapper(View rowContents)
     {
        this.rowContents = rowContents;
     }
     
     public TextView getTextDescription()
     {
        // The lookup runs only while the field is still null, so at most one successful
        // findViewById happens per row.
        if (txtDescription == null) {
        	txtDescription = 
        		(TextView) rowContents.findViewById(R.id.textDescription);
        }
        
        return txtDescription;
     }
     
     public TextView getTextTitle()
     {
        if (txtTitle == null) {
        	txtTitle = 
        		(TextView) rowContents.findViewById(R.id.textTitle);
        }
        
        return txtTitle;
     }
 }
