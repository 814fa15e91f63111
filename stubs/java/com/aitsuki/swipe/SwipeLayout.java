/*
 * Does not swipe: a ignores animate and only clears open, and q0 is held but never called.
 */
package com.aitsuki.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Stand-in: the swipe-to-reveal row layout of com.aitsuki:swipe, which is not served. A plain container
 * that keeps what the code sets: the swipe flags, the listeners (q0) and whether it is open (a closes it).
 */
public class SwipeLayout extends FrameLayout {
    public final ArrayList q0 = new ArrayList();
    public int swipeFlags;
    public boolean open;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeFlags(int flags) {
        swipeFlags = flags;
    }

    public void a(boolean animate) {
        open = false;
    }
}
