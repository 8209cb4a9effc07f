package com.wellevo.lvp.views.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds one scrolling content view. Pulling the content down while it is at its top asks the
 * listener to refresh; pulling it up while it is at its bottom asks it to load more. The content
 * stays pulled until refreshFinish or loadmoreFinish ends the request.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private int state = INIT;
    private OnRefreshListener mListener;
    private float downY;
    /** How far the content is pulled: positive down, negative up. */
    private float pullDistance;
    private boolean pulling;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** The distance a pull must pass to start a request. */
    private float triggerDistance() {
        return getResources().getDisplayMetrics().density * 60;
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == INIT && content() != null) {
                    float dy = (ev.getY() - downY) / 2;
                    if ((dy > 0 && !content().canScrollVertically(-1))
                            || (dy < 0 && !content().canScrollVertically(1))) {
                        pulling = true;
                        setPull(dy);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (pullDistance >= triggerDistance()) {
                        state = REFRESHING;
                        setPull(triggerDistance());
                        if (mListener != null) {
                            mListener.onRefresh(this);
                        }
                    } else if (-pullDistance >= triggerDistance()) {
                        state = LOADING;
                        setPull(-triggerDistance());
                        if (mListener != null) {
                            mListener.onLoadMore(this);
                        }
                    } else {
                        setPull(0);
                    }
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setPull(float distance) {
        pullDistance = distance;
        if (content() != null) {
            content().setTranslationY(distance);
        }
    }

    /** Ends a refresh, whatever its result. */
    public void refreshFinish(int refreshResult) {
        if (state == REFRESHING) {
            state = INIT;
            setPull(0);
        }
    }

    /** Ends a load, whatever its result. */
    public void loadmoreFinish(int refreshResult) {
        if (state == LOADING) {
            state = INIT;
            setPull(0);
        }
    }
}
