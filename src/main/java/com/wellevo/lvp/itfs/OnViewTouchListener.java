/*
 * Callback that hands a list of RectF rectangles to one onEvent call.
 */
package com.wellevo.lvp.itfs;

import android.graphics.RectF;

import java.util.ArrayList;

public interface OnViewTouchListener {
    void onEvent(ArrayList<RectF> rects);

}
