/*
 * Draws one filled rectangle with a white border mLine pixels thick, scaled from a source
 * resolution to the view's measured size. It also draws labels: the type text inside the top-left
 * of the rectangle, the X resolution centred at the top and the Y resolution at the right edge,
 * halfway down. setViewData divides by the width and height that onMeasure stores, so it must run
 * after measuring. It converts the source coordinates to view pixels and requests a redraw, and
 * onDraw paints from those stored values.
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

public class MosaicView extends View {

    /**
     * 矩形绘制的范围
     */
    private RectF rect;
    private Paint mRectPaint;
    private Paint mLinePaint;
    private Paint mTextPaint;
    private int mViewWidth;
    private int mViewHeight;
    /**
     * 分辨率与View宽高的比例
     */
    private float mRectWR, mRectHR;
    /**
     * onDraw passes mRectW and mRectH to RectF.set as the right and bottom coordinates, so
     * setViewData's w and h are scaled as edge positions.
     */
    private int mRectH_Start, mRectW, mRectV_Start, mRectH;

    private int RECT_COLOR = Color.parseColor("#669966");
    private int LINE_COLOR = Color.parseColor("#ffffff");
    private int TEXT_COLOR = Color.parseColor("#ffffff");

    private String mType;
    private int mLine = 2, mResolutionX, mResolutionY;

    public MosaicView(Context context) {
        this(context, null);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The resource color replaces the parsed default before the text paint is built.
        TEXT_COLOR = context.getResources().getColor(R.color.common_text_color);
        // 画笔
        mRectPaint = new Paint();
        mRectPaint.setColor(RECT_COLOR);
        mRectPaint.setStyle(Paint.Style.FILL);
        mRectPaint.setAntiAlias(true);

        mLinePaint = new Paint();
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setAntiAlias(true);

        rect = new RectF();

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(TEXT_COLOR);
        // Paint text size is in pixels, so labels keep the same pixel size on every screen
        // density.
        mTextPaint.setTextSize(35);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // View宽高值
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.e("onMeasure", "mViewWidth=" + mViewWidth + ",,,mViewHeight=" + mViewHeight);
    }

    /**
     * Example: x = 1920 and a view width of 960 give mRectWR = 2.0, so h_start 400 becomes 200 and
     * w 800 becomes 400. If the view has not been measured, the width is 0 and a positive x gives
     * an infinite ratio, so the scaled values become 0.
     */
    public void setViewData(String type, int h_start, int v_start, int w, int h, int x, int y) {
        mType = type;
        mResolutionX = x;
        mResolutionY = y;
        mRectWR = (float) ((double) x / mViewWidth);
        mRectH_Start = (int) (h_start / mRectWR);
        mRectW = (int) (w / mRectWR);
        mRectHR = (float) ((double) y / mViewHeight);
        mRectH = (int) (h / mRectHR);
        mRectV_Start = (int) (v_start / mRectHR);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Fills the whole area first, then draws the top, left, right and bottom border strips
        // over it.
        rect.set(mRectH_Start, mRectV_Start, mRectW, mRectH);
        canvas.drawRect(rect, mRectPaint);
        rect.set(mRectH_Start, mRectV_Start, mRectW, mRectV_Start + mLine);
        canvas.drawRect(rect, mLinePaint);
        rect.set(mRectH_Start, mRectV_Start, mRectH_Start + mLine, mRectH);
        canvas.drawRect(rect, mLinePaint);
        rect.set(mRectW - mLine, mRectV_Start, mRectW, mRectH);
        canvas.drawRect(rect, mLinePaint);
        rect.set(mRectH_Start, mRectH - mLine, mRectW - mLine, mRectH);
        canvas.drawRect(rect, mLinePaint);

        // Before setViewData sets a resolution, mType is still null, so returning here skips
        // drawText with a null string.
        if (mResolutionX == 0 || mResolutionY == 0)
            return;
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        // The type label is placed 10 px right of and 40 px below the rectangle's top-left corner.
        canvas.drawText(mType, mRectH_Start + 10, mRectV_Start + 40, mTextPaint);

        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline 40 px from the top keeps the X label inside the view at text size 35.
        canvas.drawText(String.valueOf(mResolutionX), mViewWidth / 2, 40, mTextPaint);

        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(String.valueOf(mResolutionY), mViewWidth - 5, mViewHeight / 2, mTextPaint);
    }

}
