/*
 * Holds a list's first visible position and that row's pixel offset, so a ListView can be returned
 * to the same scroll point.
 */
package com.velleria.iddqd.grind;

import android.view.View;
import android.widget.ListView;

public class ScrollPosition {
	public int first;
	public int top;
	
	public ScrollPosition() {
		this.first = 0;
		this.top = 0;
	}
	
	public ScrollPosition(int the_first, int the_top) {
		this.first = the_first;
		this.top = the_top;
	}
	
	public void save(ListView lv) {
		first = lv.getFirstVisiblePosition();
	    View v = lv.getChildAt(0);
	    // An empty list has no child, so the offset falls back to 0.
	    top = (v == null) ? 0 : v.getTop();
	}
	
	public void restore(ListView lv) {
		lv.setSelectionFromTop(first, top);
	}
}
