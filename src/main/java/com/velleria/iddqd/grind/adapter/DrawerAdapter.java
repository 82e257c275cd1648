/*
 * Supplies the rows of a navigation drawer list from a fixed array of menu items, inflating one
 * row layout and reusing it through a view holder kept in the view's tag. Each row shows either a
 * profile block (name plus extra text) or a plain menu label, chosen by whether the item's extra
 * string is empty. A counter badge appears only when the item has an events callback and that
 * callback returns a nonzero count.
 */
package com.velleria.iddqd.grind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velleria.iddqd.grind.Navigator;
import com.velleria.iddqd.grind.R;
import com.velleria.iddqd.grind.Storage;

public class DrawerAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Set only in the constructor; getCount and getItem index it directly, so a position must lie
	 * within its length.
	 */
	private Navigator.NavigatorMenuItem items[];
	private Storage storage;
	
    static class ViewHolder {
    	View vProfile;
    	TextView tvName;
    	TextView tvEmail;
    	TextView tvItem;
    	TextView tvEvents;
    	View vEventsView;
    }
	
	public DrawerAdapter(Context the_context, Storage the_storage, Navigator.NavigatorMenuItem[] the_items) {
		context = the_context;
		storage = the_storage;
		items = the_items;
	}

	@Override
    public long getItemId(int position) {
        // Ids are the positions, which stay stable because the array is never replaced after
        // construction.
        return position;
    }

	@Override
    public boolean hasStableIds() {
        return true;
    }
    
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		
		Navigator.NavigatorMenuItem item = (Navigator.NavigatorMenuItem) getItem(position);

		ViewHolder vh;
		// A null view means no row to recycle, so the layout is inflated and its child lookups are
		// cached in the tag for later reuse.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.menu_list_item, null);
			vh = new ViewHolder();
			
			vh.vProfile = view.findViewById(R.id.item_profile);
			vh.tvName = (TextView) view.findViewById(R.id.item_name);
			vh.tvEmail = (TextView) view.findViewById(R.id.item_email);
			vh.tvItem = (TextView) view.findViewById(R.id.item_menu);
			vh.tvEvents = (TextView) view.findViewById(R.id.item_events);
			vh.vEventsView = view.findViewById(R.id.item_events_view);
			view.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) view.getTag();
		}
		
		// Both branches set the visibility of both views, since a recycled row may still show the
		// other layout; extra must not be null.
		if (!item.extra.equals("")) {
			vh.vProfile.setVisibility(View.VISIBLE);
			vh.tvItem.setVisibility(View.GONE);
			vh.tvName.setText(item.name);
			vh.tvEmail.setText(item.extra);
		} else {
			vh.tvItem.setVisibility(View.VISIBLE);
			vh.vProfile.setVisibility(View.GONE);
			vh.tvItem.setText(item.name);
		}
		
		if (item.events != null) {
			// The callback runs on every bind, so the badge shows the current count each time the
			// row is drawn; for example, 3 shows "3" and 0 hides the badge.
			int events = item.events.run();
			if (events != 0) {
				vh.vEventsView.setVisibility(View.VISIBLE);
				vh.tvEvents.setText(Integer.toString(events));
			} else {
				vh.vEventsView.setVisibility(View.GONE);
			}
		} else {
			vh.vEventsView.setVisibility(View.GONE);
		}
		
		return view;
	}
}
