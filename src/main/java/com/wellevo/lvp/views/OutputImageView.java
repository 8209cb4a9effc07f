/*
 * Draws a list of rectangles and lets the user drag a corner to resize one or drag its centre to
 * move it. On touch-down, each rectangle records whether the touch hit one of its handles and
 * which one: 0 bottom-right, 1 top-left, 2 centre, 3 bottom-left, 4 top-right. Move events then
 * change the hit rectangles in place. On touch-up, if anything changed, the listener receives the
 * whole list. setDataList must run before any touch, because it sizes the per-rectangle state
 * lists that the touch code indexes.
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

public class OutputImageView extends View {

	private Paint mPaint;
	/**
	 * The last pointer position; a centre drag moves by the distance from it and then resets it.
	 */
	float downX, downY;
	private int mViewWidth, mViewHeight;

	private int FOREGROUND_COLOR = Color.parseColor("#75B8FF");
	private int FOREGROUND_COLOR1 = Color.parseColor("#5498E3");

	private ArrayList<Integer> mColors;
	private OnViewTouchListener mOnTouchListener;

	private ArrayList<RectF> mRectFList;

	/**
	 * Kept in step with mRectFList by index: whether each rectangle was hit on touch-down, and
	 * which handle was hit.
	 */
	private ArrayList<Boolean> isTouchs;
	private ArrayList<Integer> touchSeats;

	/**
	 * Set when a move changed a rectangle, and cleared after the listener is told on touch-up.
	 */
	boolean istouch;
	/**
	 * Size in pixels of each handle's hit zone; it is also the smallest gap a corner drag keeps
	 * from the opposite edges.
	 */
	int touchSize = 40;

	public OutputImageView(Context context) {
        this(context, null);
    }

	public OutputImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

		FOREGROUND_COLOR = context.getResources().getColor(R.color.common_text_color);
		FOREGROUND_COLOR1 = context.getResources().getColor(R.color.common_text_color1);

		mColors = new ArrayList<Integer>();
		mColors.add(FOREGROUND_COLOR);
		mColors.add(FOREGROUND_COLOR1);

        mRectFList = new ArrayList<RectF>();

        isTouchs = new ArrayList<Boolean>();
        touchSeats = new ArrayList<Integer>();

        mPaint = new Paint();
        mPaint.setColor(FOREGROUND_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // View宽高值
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.e("onMeasure", "mViewWidth=" + mViewWidth + ",,,mViewHeight=" + mViewHeight);
    }

    public void setOnViewTouchListener(OnViewTouchListener onTouchListener) {
    	mOnTouchListener = onTouchListener;
    }
    
    /**
     * Replaces the default color list; onDraw falls back to index 0, so the list must not be
     * empty.
     */
    public void setColorList(ArrayList<Integer> list) {
    	mColors = list;
    }

    /**
     * Keeps the caller's list rather than a copy, so drags change the caller's RectF objects. Each
     * call appends false and -1 per rectangle without clearing, so a second call makes the state
     * lists longer than the rectangle list.
     */
    public void setDataList(ArrayList<RectF> list) {
    	mRectFList = list;
    	int isTouchsSize = mRectFList.size();
    	for(int i = 0; i < isTouchsSize; i++) {
			isTouchs.add(false);
			touchSeats.add(-1);
		}
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	for(int i = 0; i < mRectFList.size(); i++){
			// Rectangles beyond the end of the color list use the first color.
			if(i >= mColors.size())
					mPaint.setColor(mColors.get(0));
			else
				mPaint.setColor(mColors.get(i));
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
		case MotionEvent.ACTION_UP:
			touch_up(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			touch_move(x, y);
			break;
		default:
			break;
		}
		// Returning true for every event keeps the MOVE and UP events coming to this view after
		// DOWN.
		return true;
	}

	/**
	 * The zones are tested in order, and the first match wins where they overlap. Example: for the
	 * rectangle (0,0,60,60), a touch at (30,30) lies in the bottom-right zone (x and y from 20 to
	 * 61), so it gets handle 0, not the centre.
	 */
	private void touch_start(float x, float y) {
		for(int i = 0; i < mRectFList.size(); i++){
			downX = x;
			downY = y;
			RectF mRectF = mRectFList.get(i); 
			//判断移动那个点
			if (x <= mRectF.right + 1 && x >= mRectF.right - touchSize && y <= mRectF.bottom + 1 && y >= mRectF.bottom - touchSize) {
					isTouchs.set(i, true);
					touchSeats.set(i, 0);
			} else if (x >= mRectF.left - 1 && x <= mRectF.left + touchSize && y >= mRectF.top - 1 && y <= mRectF.top + touchSize) {
					isTouchs.set(i, true);
					touchSeats.set(i, 1);
			} else if (x >= (mRectF.left + mRectF.right) * 0.5 - touchSize && x <= (mRectF.left + mRectF.right) * 0.5 + touchSize
				&& y >= (mRectF.top + mRectF.bottom) * 0.5 - touchSize && y <= (mRectF.top + mRectF.bottom) * 0.5 + touchSize) {
					isTouchs.set(i, true);
					touchSeats.set(i, 2);
			} else if (x >= mRectF.left - 1 && x <= mRectF.left + touchSize && y <= mRectF.bottom + 1 && y >= mRectF.bottom - touchSize) {
					isTouchs.set(i, true);
					touchSeats.set(i, 3);
			} else if (x <= mRectF.right + 1 && x >= mRectF.right - touchSize && y >= mRectF.top - 1 && y <= mRectF.top + touchSize) {
					isTouchs.set(i, true);
					touchSeats.set(i, 4);
			} else {
				 // touchSeats is left unchanged on a miss; the false flag alone stops touchChange
				 // from using it.
				 isTouchs.set(i, false);
			}
		}
	}

	private void touch_move(float x, float y) {
		touchChange(x, y);
	}

	private void touch_up(float x, float y) {
		if(istouch) {
			// Called without a null check, so setOnViewTouchListener must have been called before
			// any drag ends.
			mOnTouchListener.onEvent(mRectFList);
			istouch = false;
		}
	}

	private void touchChange(float x, float y) {
		for(int i = 0; i < mRectFList.size(); i++){
			Log.e("info", "touchSeats.get(i)==" + String.valueOf(touchSeats.get(i)));
			if(isTouchs.get(i)) {
				if(touchSeats.get(i) == 0) {//右下移动
					RectF mRectF = mRectFList.get(i);
					// The break ends the whole loop, so rectangles after this one are not updated
					// for this move event. This happens when the corner would come within
					// touchSize of the opposite edges.
					if(x < mRectF.left + touchSize || y < mRectF.top + touchSize)
						break;
					// Only the first rectangle is kept inside the view during corner drags; the
					// others can be dragged past the view's edges.
					if(i == 0) {
						x = Math.min(x, mViewWidth);
						y = Math.min(y, mViewHeight);
					}
					mRectFList.get(i).set(mRectF.left, mRectF.top, x, y);
				}else if(touchSeats.get(i) == 1) {//左上移动
					RectF mRectF = mRectFList.get(i);
					if(x > mRectF.right - touchSize || y > mRectF.bottom - touchSize)
						break;
					if(i == 0) {
						x = Math.max(x, 0);
						y = Math.max(y, 0);
					}
					mRectFList.get(i).set(x, y, mRectF.right, mRectF.bottom);
				}else if(touchSeats.get(i) == 2) {//整体移动
					RectF mRectF = mRectFList.get(i);
					// Example: with rectangle (100,100,200,200), down at (150,150) and a move to
					// (170,140), the result is (120,90,220,190).
					float left=mRectF.left+(x-downX);
	                float top=mRectF.top+(y-downY);
	                float right=mRectF.right+(x-downX);
	                float bottom=mRectF.bottom+(y-downY);
	                // Each clamp moves the opposite edge by the same amount, so the rectangle
	                // keeps its size at the view's border.
	                if(left<0){
	                    left = 0;
	                    right = left+(mRectF.right-mRectF.left);
	                }
	                if(right>mViewWidth){
	                    right = mViewWidth;
	                    left = right - (mRectF.right - mRectF.left);
	                }

	                if(top<0){
	                    top = 0;
	                    bottom = top+(mRectF.bottom-mRectF.top);
	                }
	                if(bottom>mViewHeight){
	                    bottom = mViewHeight;
	                    top = bottom - (mRectF.bottom - mRectF.top);
	                }
	                mRectFList.get(i).set(left, top, right, bottom);
	                downX = x;
	                downY = y;
				}else if(touchSeats.get(i) == 3) {//左下移动
					RectF mRectF = mRectFList.get(i);
					if(x > mRectF.right - touchSize || y < mRectF.top + touchSize)
						break;
					if(i == 0) {
						x = Math.max(x, 0);
						y = Math.min(y, mViewHeight);
					}
					mRectFList.get(i).set(x, mRectF.top, mRectF.right, y);
				}else if(touchSeats.get(i) == 4) {//右上移动
					RectF mRectF = mRectFList.get(i);
					if(x < mRectF.left + touchSize || y > mRectF.bottom - touchSize)
						break;
					if(i == 0) {
						x = Math.min(x, mViewWidth);
						y = Math.max(y, 0);
					}
					mRectFList.get(i).set(mRectF.left, y, x, mRectF.bottom);
				}
				// Only reached after a rectangle has been changed; an early break skips both the
				// flag and the redraw.
				istouch = true;
				postInvalidate();
			}
		}
	}
}
