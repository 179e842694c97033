package com.varunest.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for TheGlowingLoader, an animated loading view that no registry serves: a plain indeterminate
 * progress indicator.
 */
public class TheGlowingLoader extends ProgressBar {
    public TheGlowingLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
