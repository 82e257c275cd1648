// Stand-in for Google Play services ads' AdView, which no reachable registry serves: an
// empty view in the layout that loads no ad, so it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context the_context, AttributeSet the_attrs) {
        super(the_context, the_attrs);
    }

    @Override
    protected void onMeasure(int the_widthSpec, int the_heightSpec) {
        setMeasuredDimension(getDefaultSize(0, the_widthSpec), 0);
    }

    /**
     * Loads nothing, unlike the SDK.
     */
    public void loadAd(AdRequest the_request) {
    }
}
