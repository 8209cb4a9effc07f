/*
 * Draws a resolution as a scaled rectangle between two axes, labeled with its width and height
 * numbers. setViewData maps the given width and height onto the measured view, with 2800 units
 * across and 2500 down the space past the axes. onDraw then paints the axes, the filled rectangle,
 * a border of mLine-thick bars and, when both values are nonzero, the labels.
 */
package com.wellevo.lvp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.wellevo.lvp.R;

public class ResolutionView extends View {
    private int RECT_COLOR = Color.parseColor("#ccccce");
    private int LINE_COLOR = Color.parseColor("#75B8FF");
    private int AXIS_COLOR = Color.parseColor("#000000");
    /**
     * Pixel offsets of the horizontal axis from the top and the vertical axis from the left; mLine
     * is the thickness of axes and border bars.
     */
    private int mTopH = 50;
    private int mLeftW = 10;
    private int mRectW;
    private int mRectH;
    private Paint mRectPaint;
    private Paint mLinePaint;
    private Paint mAxisPaint;
    private int mLine = 3;
    private float mRectWR;
    private float mRectHR;
    private int mViewWidth;
    private int mViewHeight;
    private int mResolutionX;
    private int mResolutionY;
    private Paint mTextPaint;
    private RectF rect;


    public ResolutionView(Context context) {
        this(context, null);
    }

    public ResolutionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LINE_COLOR = context.getResources().getColor(R.color.common_text_color);
        mRectPaint = new Paint();
        mRectPaint.setColor(RECT_COLOR);
        mRectPaint.setStyle(Paint.Style.FILL);
        mRectPaint.setAntiAlias(true);

        mLinePaint = new Paint();
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setAntiAlias(true);

        mAxisPaint = new Paint();
        mAxisPaint.setColor(AXIS_COLOR);
        mAxisPaint.setAntiAlias(true);
        rect = new RectF();
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(LINE_COLOR);
        mTextPaint.setTextSize(35);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.e("onMeasure", "mViewWidth=" + mViewWidth + ",,,mViewHeight=" + mViewHeight);
    }

    public void setViewData(int w, int h) {
        this.mResolutionX = w;
        this.mResolutionY = h;
        // Units per pixel come from the measured size, so this must run after onMeasure, when the
        // sizes are no longer zero. Example: width 1013 leaves 1000 px, giving 2.8, so 1920
        // becomes 685 px; height 553 leaves 500 px, giving 5.0, so 1080 becomes 216 px.
        mRectWR = (float) (2800.0 / (mViewWidth - mLeftW - mLine));
        mRectW = (int) ((w / mRectWR));
        mRectHR = (float) (2500.0 / (mViewHeight - mTopH - mLine));
        mRectH = (int) ((h / mRectHR));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Horizontal axis across the full width, above the drawing area.
        rect.set(0, mTopH, mViewWidth, mTopH + mLine);
        canvas.drawRect(rect, mAxisPaint);

        // Vertical axis, starting mLeftW above the horizontal one and running to the bottom.
        rect.set(mLeftW, mTopH - mLeftW, mLeftW + mLine, mViewHeight);
        canvas.drawRect(rect, mAxisPaint);

        // The rectangle starts at the inner corner of the axes, so its size is exactly mRectW by
        // mRectH.
        rect.set(mLeftW + mLine, mTopH + mLine,
                mRectW + mLeftW + mLine, mRectH + mTopH + mLine);

        canvas.drawRect(rect, mRectPaint);
        // Top, left, right and bottom border bars, each mLine thick, drawn over the filled
        // rectangle.
        rect.set(mLeftW + mLine, mTopH + mLine,
                mRectW + mLeftW + mLine + mLine, mTopH + mLine + mLine);
        canvas.drawRect(rect, mLinePaint);
        rect.set(mLeftW + mLine, mTopH + mLine,
                mLeftW + mLine + mLine, mRectH + mTopH + mLine + mLine);
        canvas.drawRect(rect, mLinePaint);
        rect.set(mRectW + mLeftW + mLine, mTopH + mLine,
                mRectW + mLeftW + mLine + mLine, mRectH + mTopH + mLine + mLine);
        canvas.drawRect(rect, mLinePaint);
        rect.set(mLeftW + mLine, mRectH + mTopH + mLine,
                mLeftW + mLine + mRectW + mLine, mRectH + mTopH + mLine + mLine);
        canvas.drawRect(rect, mLinePaint);


        if (mResolutionX != 0 && mResolutionY != 0) {
            // Alignment is set again on each draw because the second label leaves it at LEFT.
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            // Width label centered near the rectangle's right edge above the horizontal axis; the
            // height label sits left-aligned beside the vertical axis at the rectangle's bottom.
            canvas.drawText(String.valueOf(mResolutionX), mRectW + mLeftW, mTopH - 10, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.valueOf(mResolutionY), mLeftW + mLine + 10, mRectH + mTopH, mTextPaint);
        }

    }
}
