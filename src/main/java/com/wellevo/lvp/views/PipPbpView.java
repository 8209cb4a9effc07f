/*
 * Draws a list of colored rectangles and lets the user resize or move them by dragging.
 * ACTION_DOWN records, for each rectangle, whether the finger is on one of its corners or its
 * center. Each ACTION_MOVE reshapes or shifts the grabbed rectangles in place, within the measured
 * view size. ACTION_UP passes the whole list to the listener if any rectangle changed. The grab
 * lists are filled by setDataList, so data must be set before touches arrive.
 */
package com.wellevo.lvp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.wellevo.lvp.R;
import com.wellevo.lvp.itfs.OnViewTouchListener;

import java.util.ArrayList;

public class PipPbpView extends View {
    /**
     * Set when a move event changed a rectangle; touch_up reads it to decide whether to notify the
     * listener, then clears it.
     */
    boolean istouch;
    private int FOREGROUND_COLOR = Color.parseColor("#75B8FF");
    private int FOREGROUND_COLOR1 = Color.parseColor("#5498E3");

    private ArrayList<RectF> mRectFList;
    private Paint mPaint;
    private ArrayList<Integer> mColors;
    private int mViewWidth;
    private int mViewHeight;
    private OnViewTouchListener mOnTouchListener;
    /**
     * Side in pixels of the square hit area at each corner and half-width of the one at the
     * center; also the smallest width or height a corner drag can leave.
     */
    int touchSize = 40;
    /**
     * Parallel to mRectFList: whether each rectangle was grabbed at the last ACTION_DOWN.
     */
    private ArrayList<Boolean> isTouchs;
    /**
     * Parallel to mRectFList: grabbed handle, 0 bottom-right, 1 top-left, 2 center, 3 bottom-left,
     * 4 top-right; -1 until first grabbed.
     */
    private ArrayList<Integer> touchSeats;
    // 记录手指按下时的坐标
    float downX, downY;

    public PipPbpView(Context context) {
        this(context, null);
    }

    public PipPbpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FOREGROUND_COLOR = context.getResources().getColor(R.color.common_text_color);
        FOREGROUND_COLOR1 = context.getResources().getColor(R.color.common_text_color1);
        mColors = new ArrayList<>();
        mColors.add(FOREGROUND_COLOR);
        mColors.add(FOREGROUND_COLOR1);
        mRectFList = new ArrayList<>();
        isTouchs = new ArrayList<>();
        touchSeats = new ArrayList<>();
        mPaint = new Paint();
        mPaint.setColor(FOREGROUND_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.e("onMeasure", "mViewWidth=" + mViewWidth + ",,,mViewHeight=" + mViewHeight);
    }

    public void setOnViewTouchListener(OnViewTouchListener listener) {
        this.mOnTouchListener = listener;
    }

    public void setColorList(ArrayList<Integer> list) {
        // Color i paints rectangle i; onDraw uses the first color for rectangles past the end of
        // this list.
        this.mColors = list;
    }

    /**
     * The list is kept by reference, so drags change the caller's RectF objects and the listener
     * receives the same list.
     */
    public void setDataList(ArrayList<RectF> list) {
        this.mRectFList = list;
        int isTouchsSize = mRectFList.size();
        // Adds one grab flag and one handle slot per rectangle so the index lookups in the touch
        // handlers stay in range.
        for (int i = 0; i < isTouchsSize; i++) {
            this.isTouchs.add(false);
            this.touchSeats.add(-1);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mRectFList.size(); i++) {
            if (i >= mColors.size()) {
                mPaint.setColor(mColors.get(0));
            } else {
                mPaint.setColor(mColors.get(i));
            }
            canvas.drawRect(mRectFList.get(i), mPaint);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                break;
            case MotionEvent.ACTION_UP:
                touch_up(x, y);
                break;
        }
        return true;
    }

    // 当ACTION_DOWN时调用
    private void touch_start(float x, float y) {
        for (int i = 0; i < mRectFList.size(); i++) {
            // The down point is the base for the first move delta of a center drag.
            downX = x;
            downY = y;
            RectF mRectF = mRectFList.get(i);
            // Checks run in a fixed order and the first match wins. Example: for rectangle
            // (100,100,300,200), a touch at (290,195) lies in x 260..301 and y 160..201, so it
            // grabs bottom-right (0); a touch at (200,150) is within 40 px of the center and grabs
            // it (2).
            if (x <= mRectF.right + 1 && (x >= mRectF.right - touchSize) && y <= mRectF.bottom + 1 && (y >= mRectF.bottom - touchSize)) {
                isTouchs.set(i, true);
                touchSeats.set(i, 0);
            } else if (x >= mRectF.left + 1 && (x <= mRectF.left + touchSize) && y >= mRectF.top + 1 && (y <= mRectF.top + touchSize)) {
                isTouchs.set(i, true);
                touchSeats.set(i, 1);
            } else if (x >= (mRectF.left + mRectF.right) * 0.5 - touchSize && x <= (mRectF.left + mRectF.right) * 0.5 + touchSize
                    && y >= (mRectF.top + mRectF.bottom) * 0.5 - touchSize && y <= (mRectF.top + mRectF.bottom) * 0.5 + touchSize) {
                isTouchs.set(i, true);
                touchSeats.set(i, 2);
            } else if (x >= mRectF.left - 1 && (x <= mRectF.left + touchSize) && y <= mRectF.bottom + 1 && (y >= mRectF.bottom - touchSize)) {
                isTouchs.set(i, true);
                touchSeats.set(i, 3);
            } else if (x <= mRectF.right + 1 && (x >= mRectF.right - touchSize) && y >= mRectF.top - 1 && (y <= mRectF.top + touchSize)) {
                isTouchs.set(i, true);
                touchSeats.set(i, 4);
            } else {
                // A miss clears the flag but leaves the old handle code, which touchChange ignores
                // while the flag is false.
                isTouchs.set(i, false);
            }
        }

    }

    // 当ACTION_MOVE时调用
    private void touch_move(float x, float y) {
        touchChange(x, y);
    }

    // 当ACTION_UP时调用
    private void touch_up(float x, float y) {
        if (istouch) {
            // Reports only after a move changed something, so a plain tap sends nothing.
            mOnTouchListener.onEvent(mRectFList);
            istouch = false;
        }

    }

    private void touchChange(float x, float y) {
        for (int i = 0; i < mRectFList.size(); i++) {
            if (isTouchs.get(i)) {
                if (touchSeats.get(i) == 0) {
                    RectF mRectF = mRectFList.get(i);
                    // Stops once the corner would come within touchSize of the opposite edges;
                    // break leaves the whole loop, so later rectangles are not updated for this
                    // event.
                    if (x < mRectF.left + touchSize || y < mRectF.top + touchSize) {
                        break;
                    }
                    x = Math.min(x, mViewWidth);
                    y = Math.min(y, mViewHeight);
                    mRectFList.get(i).set(mRectF.left, mRectF.top, x, y);
                } else if (touchSeats.get(i) == 1) {
                    RectF mRectF = mRectFList.get(i);
                    if (x > mRectF.right - touchSize || y > mRectF.bottom - touchSize) {
                        break;
                    }
                    x = Math.max(x, 0);
                    y = Math.max(y, 0);
                    Log.e("ifno", "y = " + y);
                    mRectFList.get(i).set(x, y, mRectF.right, mRectF.bottom);
                } else if (touchSeats.get(i) == 2) {
                    RectF mRectF = mRectFList.get(i);
                    // Moves by the delta since the previous event. downX and downY are updated
                    // after the loop, so each step is relative to the last one and every grabbed
                    // rectangle moves by the same delta.
                    float left = mRectF.left + (x - downX);
                    float top = mRectF.top + (y - downY);
                    float right = mRectF.right + (x - downX);
                    float bottom = mRectF.bottom + (y - downY);
                    // Each overflow pins that edge to the view bound and rebuilds the opposite
                    // edge from the old size, so the rectangle keeps its size. Example:
                    // (10,10,110,60) moved by -20 in x gives left -10, which becomes left 0 and
                    // right 100.
                    if (left < 0) {
                        left = 0;
                        right = left + (mRectF.right - mRectF.left);
                    }
                    if (right > mViewWidth) {
                        right = mViewWidth;
                        left = right - (mRectF.right - mRectF.left);
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + (mRectF.bottom - mRectF.top);
                    }
                    if (bottom > mViewHeight) {
                        bottom = mViewHeight;
                        top = bottom - (mRectF.bottom - mRectF.top);
                    }
                    mRectFList.get(i).set(left, top, right, bottom);
                } else if (touchSeats.get(i) == 3) {
                    RectF mRectF = mRectFList.get(i);
                    // Bottom-left handle: x moves the left edge and y the bottom edge, with the
                    // same minimum-size stop.
                    if (x > mRectF.right - touchSize || y < mRectF.top + touchSize) {
                        break;
                    }
                    x = Math.max(x, 0);
                    y = Math.min(y, mViewHeight);
                    mRectFList.get(i).set(x, mRectF.top, mRectF.right, y);
                } else if (touchSeats.get(i) == 4) {
                    RectF mRectF = mRectFList.get(i);
                    if (x < mRectF.left + touchSize || y > mRectF.bottom - touchSize) {
                        break;
                    }
                    x = Math.min(x, mViewWidth);
                    y = Math.max(y, 0);
                    Log.e("ifno", "y = " + y);
                    mRectFList.get(i).set(mRectF.left, y, x, mRectF.bottom);
                }
                istouch = true;
                postInvalidate();
            }
        }
        // Stores this event's point, as clamped by the last branch that ran, as the base for the
        // next move delta.
        downX = x;
        downY = y;
    }
}
