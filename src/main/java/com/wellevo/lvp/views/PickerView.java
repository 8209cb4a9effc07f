/*
 * The picker keeps a list of entries, the index of the selected one and a drag offset in pixels.
 * onDraw places every entry at a fixed step from the view's middle, shifted by the offset. Touch
 * moves change only the offset. On lift, the offset is turned into a whole number of entries, the
 * selection moves by that number within the list's bounds, and the offset returns to zero.
 */
package com.wellevo.lvp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the entries are drawn one under another around the selected one, which sits
 * in the middle. Dragging moves the list; when the finger lifts, the entry nearest the middle is
 * selected and handed to the listener.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private List<String> mDataList = new ArrayList<String>();
    private int mCurrentSelected;
    private onSelectListener mSelectListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastDownY;
    /** How far the list is dragged from the selected entry, in pixels. */
    private float mMoveLen = 0;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList = datas;
        // With 5 entries, index 2 starts selected. An empty list gives 0, which the clamp in
        // onTouchEvent and its isEmpty check allow.
        mCurrentSelected = datas.size() / 2;
        invalidate();
    }

    public void setSelected(String text) {
        int index = mDataList.indexOf(text);
        // A text not in the list leaves both the selection and the drag offset unchanged.
        if (index >= 0) {
            mCurrentSelected = index;
            mMoveLen = 0;
            invalidate();
        }
    }

    private float itemHeight() {
        return getResources().getDisplayMetrics().density * 40;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float centerY = getHeight() / 2f + mMoveLen;
        for (int i = 0; i < mDataList.size(); i++) {
            // Entries are one item height (40 dp) apart per index. At density 2, index 3 with 1
            // selected is drawn 160 px below the center.
            float y = centerY + (i - mCurrentSelected) * itemHeight();
            boolean selected = i == mCurrentSelected;
            mPaint.setTextSize((selected ? 22 : 16) * density);
            mPaint.setColor(selected ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent centers the glyphs on y rather than placing
            // the baseline there.
            canvas.drawText(mDataList.get(i), getWidth() / 2f, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // At density 2 an item is 80 px, so a 100 px drag rounds to 1 and the entry above
                // becomes selected. Dragging down picks earlier entries; dragging up picks later
                // ones.
                int moved = Math.round(mMoveLen / itemHeight());
                mCurrentSelected = Math.max(0, Math.min(mDataList.size() - 1, mCurrentSelected - moved));
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events coming after the down.
        return true;
    }
}
