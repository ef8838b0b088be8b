package com.zaldator.m18base.custom;

import android.content.Context;
import android.widget.TextView;

import com.zaldator.m18mobile.MapLifecycle;
import com.zaldator.m18mobile.MapListener;

/**
 * Stand-in for the Google map (a renderer that is not rebuilt): shows the position the map
 * listener holds as text.
 */
public class MacGoogleView extends TextView implements MapLifecycle {
    public MacGoogleView(Context context) {
        super(context);
    }

    public void setMapListener(MapListener listener) {
        setText("Lat.: " + listener.getLatitude() + "; Long.: " + listener.getLongitude());
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
