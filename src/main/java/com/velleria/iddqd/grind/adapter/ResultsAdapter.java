/*
 * Lists past history entries whose combo string ends the same way as a given combo for at least
 * four trailing characters. Entries at the requested level are placed first, and longer matches
 * rank higher. setState fills two parallel lists, the matching entries and their match lengths;
 * until it is called the adapter is empty. getView renders each entry with the matched suffix in
 * brackets, cut to its last 40 characters, followed by success or failure and the level.
 */
package com.velleria.iddqd.grind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velleria.iddqd.grind.HistoryItem;
import com.velleria.iddqd.grind.R;

import java.util.ArrayList;
import java.util.Collections;

public class ResultsAdapter extends BaseAdapter {
	
	private Context context;
	
    /**
     * commons.get(i) is the trailing match length of result.get(i); every swap below moves both
     * lists together to keep them aligned.
     */
    private ArrayList<Integer> commons;
    private ArrayList<HistoryItem> result;
    private ArrayList<HistoryItem> history;
	
    static class ViewHolder {
    	TextView tvAdvice;
    }
    
	public ResultsAdapter(Context the_context, ArrayList<HistoryItem> the_history) {
		context = the_context;
		history = the_history;
		
		result = new ArrayList<HistoryItem>();
		commons = new ArrayList<Integer>();
	}
	
	public void setState(String combo, int level) {
		result = new ArrayList<HistoryItem>();
		commons = new ArrayList<Integer>();
		
		for (int i = 0; i < history.size(); ++i) {
			HistoryItem hi = history.get(i);
			int common = 0;
			// Walks both strings from their ends until the characters differ or either runs out;
			// for example, "ABCDE" against "XBCDE" gives 4 and is kept, while "ABCDE" against
			// "ABCDX" gives 0.
			for (int j = hi.combo.length() - 1, k = combo.length() - 1; j >= 0 && k >= 0; --j, --k) {
				if (hi.combo.charAt(j) == combo.charAt(k)) {
					++common;
				} else {
					break;
				}
			}
			if (common >= 4) {
				result.add(hi);
				commons.add(common);
			}
		}
		
		// Pairwise exchange sort: when levels differ, a later entry at the requested level moves
		// ahead, and if neither is at that level the longer match wins; within the same level the
		// longer match wins.
		for(int i = 0; i < result.size(); ++i) {
			for(int j = i + 1; j < result.size(); ++j) {
				HistoryItem hi1 = result.get(i);
				HistoryItem hi2 = result.get(j);
				if (hi1.level != hi2.level) {
					if (hi2.level == level) {
						Collections.swap(result, i, j);
						Collections.swap(commons, i, j);
					} else if (hi1.level != level && commons.get(i) < commons.get(j)) {
						Collections.swap(result, i, j);
						Collections.swap(commons, i, j);
					}
				} else {
					if (commons.get(i) < commons.get(j)) {
						Collections.swap(result, i, j);
						Collections.swap(commons, i, j);
					}
				}
			}
		}
		
	}

	@Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public boolean hasStableIds() {
        return true;
    }

	@Override
	public int getCount() {
		return result.size();
	}

	@Override
	public Object getItem(int position) {
		return result.get(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HistoryItem item = (HistoryItem)getItem(position);
		int common = commons.get(position);
		
		ViewHolder vh;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.results_list_item, null);
			vh = new ViewHolder();
			
			vh.tvAdvice = (TextView) view.findViewById(R.id.text);
			
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		
		// The match length never exceeds the combo length, because the loop above stops at the
		// string start; for example, "ABCDEF" with 4 becomes "AB[CDEF]".
		String text = item.combo.substring(0, item.combo.length() - common) + "[" + item.combo.substring(item.combo.length() - common) + "]";
		// Keeps the last 40 characters so the bracketed suffix stays visible, and marks the cut
		// with "...".
		if (text.length() > 40) {
			text = "..." + text.substring(text.length() - 40);
		}
		if (item.success) {
			text += ": " + context.getString(R.string.success);
		} else {
			text += ": " + context.getString(R.string.fail);
		}
		text += " " + context.getString(R.string.grinder_for) + " +" + item.level;
		
		vh.tvAdvice.setText(text);
		
		return view;
	}
}
