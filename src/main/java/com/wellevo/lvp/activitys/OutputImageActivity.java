/*
 * Keeps one window rectangle in four int fields and mirrors it three ways: into the text fields
 * through setTextView, onto mView scaled by ratioW and ratioH through setViewData, and to the
 * device and database through sendOutputImageCommand and setData. initView loads the resolution
 * and the stored window, but the scale is known only after the first layout, so the first drawing
 * waits for onGlobalLayout. Each edit path then repeats the send, redraw and store steps. Typed
 * and dragged values are rounded up to even numbers, and the step buttons move by 2. mainRight and
 * mainBottom hold the width and height, not edge positions.
 */
package com.wellevo.lvp.activitys;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevo.lvp.R;
import com.wellevo.lvp.app.MyApplication;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.itfs.OnViewTouchListener;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.tcp.TCPCommand;
import com.wellevo.lvp.tcp.TCPData;
import com.wellevo.lvp.views.CommonHeadView;
import com.wellevo.lvp.views.OutputImageView;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Edits the output image window in device pixels: left, top, width and height. Changes come from
 * the text fields, the step buttons or dragging the rectangle in mView. Each accepted change is
 * sent to the device when connected and stored with MyDbManager.
 */
public class OutputImageActivity extends Activity implements
        CommonHeadView.OnClickLeftBtnListener, OnViewTouchListener, CommonHeadView.OnClickRightBtnListener {
    private String TAG = OutputImageActivity.class.getSimpleName().toString();

    /**
     * Draws the window scaled to its own pixel size and reports drags back through onEvent.
     */
    @ViewInject(R.id.output_image_view)
    private OutputImageView mView;

    /**
     * Row 1 is the left edge: tv1 holds the number, tv2 steps it down by 2 and tv3 steps it up.
     * Rows 2, 3 and 4 do the same for top, width and height.
     */
    @ViewInject(R.id.output_image_item1_tv1)
    private EditText item1_tv1;
    @ViewInject(R.id.output_image_item1_tv2)
    private TextView item1_tv2;
    @ViewInject(R.id.output_image_item1_tv3)
    private TextView item1_tv3;

    @ViewInject(R.id.output_image_item2_tv1)
    private TextView item2_tv1;
    @ViewInject(R.id.output_image_item2_tv2)
    private TextView item2_tv2;
    @ViewInject(R.id.output_image_item2_tv3)
    private TextView item2_tv3;

    @ViewInject(R.id.output_image_item3_tv1)
    private TextView item3_tv1;
    @ViewInject(R.id.output_image_item3_tv2)
    private TextView item3_tv2;
    @ViewInject(R.id.output_image_item3_tv3)
    private TextView item3_tv3;

    @ViewInject(R.id.output_image_item4_tv1)
    private TextView item4_tv1;
    @ViewInject(R.id.output_image_item4_tv2)
    private TextView item4_tv2;
    @ViewInject(R.id.output_image_item4_tv3)
    private TextView item4_tv3;

    /**
     * Stored settings read in onCreate; setData writes the window back into this same object
     * before inserting it.
     */
    private LVPData mLVPData;
    /**
     * 左上-x
     */
    private int mainLeft;
    /**
     * 左上-y
     */
    private int mainTop;
    /**
     * 宽
     */
    private int mainRight;
    /**
     * 高
     */
    private int mainBottom;

    /**
     * 实际宽
     */
    private int mResolutionX;
    /**
     * 实际高
     */
    private int mResolutionY;

    /**
     * Stays 0 until the first layout pass measures mView.
     */
    private int mViewWidth;

    private int mViewHeight;

    /**
     * View pixels per device pixel; for example, a 960-pixel-wide view over a 1920-pixel
     * resolution gives 0.5.
     */
    private float ratioW;
    private float ratioH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CommonHeadView mCommonHeadView = new CommonHeadView(this,
                1, R.string.settings_output_image);
        View view = mCommonHeadView.setContentView(true,
                R.layout.activity_output_image);
        setContentView(view);

        mCommonHeadView.setOnClickLeftListener(this);

        mCommonHeadView.getRightLayout().setVisibility(View.VISIBLE);
        mCommonHeadView.getRightButton().setVisibility(View.GONE);
        mCommonHeadView.getRightTV().setText("OK");
        mCommonHeadView.setOnClickRightListener(this);

        // Injection has to run before initView, which touches mView and the text fields.
        x.view().inject(this);
        mLVPData = MyDbManager.query();
        initView();
    }

    private void initView() {
        mView.setOnViewTouchListener(this);
        mView.bringToFront();
        // 布局完成后获取控件尺寸并计算缩放比例
        ViewTreeObserver vto = mView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the ratios and the first drawing are done once, not
                // on every later layout.
                mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mViewWidth = mView.getWidth();
                mViewHeight = mView.getHeight();
                Log.e("info", "mViewWidth=" + mViewWidth + ",,,mViewHeight="
                        + mViewHeight);
                // initView sets the resolution fields before this callback runs, because layout
                // happens after onCreate returns. A zero resolution would give an infinite ratio.
                ratioW = (float) ((double) mViewWidth / mResolutionX);
                ratioH = (float) ((double) mViewHeight / mResolutionY);
                Log.e("info", "ratioW=" + ratioW + ",,,ratioH=" + ratioH);
                setViewData();
            }
        });
        // Index 16 selects the custom width and height. Any other index picks an entry of
        // R.array.resolution_pv, read as the width before "x" and the height between "x" and "@";
        // for example, "1920x1080@60" gives 1920 and 1080.
        if (mLVPData.getResolution() != 16) {
            String[] resolutions = getResources().getStringArray(
                    R.array.resolution_pv);
            String resolution = resolutions[mLVPData.getResolution()];
            mResolutionX = Integer.valueOf(resolution.split("x", -1)[0]);
            mResolutionY = Integer.valueOf(resolution.split("x", -1)[1]
                    .split("@", -1)[0]);

        } else {
            mResolutionX = mLVPData.getCustom_resolution_w();
            mResolutionY = mLVPData.getCustom_resolution_h();
        }
        mainLeft = mLVPData.getOut_h_start();
        mainTop = mLVPData.getOut_v_start();
        mainRight = mLVPData.getOut_width();
        mainBottom = mLVPData.getOut_height();
        // A stored width or height of 0 means the whole resolution, so an unset window fills the
        // screen.
        if (mainRight == 0) {
            mainRight = mResolutionX;
        }
        if (mainBottom == 0) {
            mainBottom = mResolutionY;
        }
        // Only the text is filled here; the drawing waits for the layout callback because the
        // ratios are still 0.
        setTextView();
    }

    /**
     * Converts device pixels to view pixels; for example, left 100, width 800 and ratioW 0.5 give
     * a rectangle from 50 to 450. mView receives a one-element list.
     */
    private void setViewData() {
        ArrayList<RectF> list = new ArrayList<RectF>();

        RectF mainRect = new RectF(mainLeft * ratioW, mainTop * ratioH,
                (mainLeft + mainRight) * ratioW, (mainTop + mainBottom)
                        * ratioH);
        list.add(mainRect);
        mView.setDataList(list);
    }

    private void setTextView() {
        item1_tv1.setText("" + mainLeft);
        item2_tv1.setText("" + mainTop);
        item3_tv1.setText("" + mainRight);
        item4_tv1.setText("" + mainBottom);
    }

    @Override
    public void onClickLeft() {
        finish();
    }

    /**
     * Reads all four fields, rounds odd values up and checks the result against the resolution
     * before anything changes. For example, left 3 and width 1917 on a 1920 resolution become 4
     * and 1918, which sum to 1922, so the edit is dropped.
     */
    @Override
    public void onClickRight() {
        String et1 = item1_tv1.getText().toString();
        String et2 = item2_tv1.getText().toString();
        String et3 = item3_tv1.getText().toString();
        String et4 = item4_tv1.getText().toString();
        // An empty field cancels the whole edit silently.
        if (TextUtils.isEmpty(et1) || TextUtils.isEmpty(et2)
                || TextUtils.isEmpty(et3) || TextUtils.isEmpty(et4)) {
            return;
        }
        int left = Integer.valueOf(et1);
        int top = Integer.valueOf(et2);
        int right = Integer.valueOf(et3);
        int bottom = Integer.valueOf(et4);
        // A zero width or height is ignored and nothing changes.
        if (right == 0 || bottom == 0) {
            return;
        }
        if (left % 2 != 0) {
            left += 1;
        }
        if (top % 2 != 0) {
            top += 1;
        }
        if (right % 2 != 0) {
            right += 1;
        }
        if (bottom % 2 != 0) {
            bottom += 1;
        }
        // A window past the resolution is neither kept, sent nor saved, and the fields keep the
        // typed text.
        if (left + right > mResolutionX || top + bottom > mResolutionY) {
            return;
        }
        mainLeft = left;
        mainTop = top;
        mainRight = right;
        mainBottom = bottom;
        // Sent first, then redrawn and stored; setTextView runs last so the fields show the
        // rounded values.
        sendOutputImageCommand();
        setViewData();
        setData();
        setTextView();
    }

    /**
     * Each button moves one value by 2. A decrease is allowed while the value is above 0. An
     * increase of left or width needs the right edge below the resolution width, and of top or
     * height the bottom edge below the height; for example, left 1000 and width 918 on 1920 may
     * still grow.
     */
    @Event({ R.id.output_image_item1_tv2, R.id.output_image_item1_tv3,
            R.id.output_image_item2_tv2, R.id.output_image_item2_tv3,
            R.id.output_image_item3_tv2, R.id.output_image_item3_tv3,
            R.id.output_image_item4_tv2, R.id.output_image_item4_tv3 })
    private void onXutilsClick(View view) {
        switch (view.getId()) {
        case R.id.output_image_item1_tv2:
            if (mainLeft > 0) {
                mainLeft -= 2;
            }
            break;
        case R.id.output_image_item1_tv3:
            if (mainLeft + mainRight < mResolutionX) {
                mainLeft += 2;
            }
            break;

        case R.id.output_image_item2_tv2:
            if (mainTop > 0) {
                mainTop -= 2;
            }
            break;
        case R.id.output_image_item2_tv3:
            if (mainTop + mainBottom < mResolutionY) {
                mainTop += 2;
            }
            break;
        case R.id.output_image_item3_tv2:
            if (mainRight > 0) {
                mainRight -= 2;
            }

            break;
        case R.id.output_image_item3_tv3:
            if (mainLeft + mainRight < mResolutionX) {
                mainRight += 2;
            }
            break;

        case R.id.output_image_item4_tv2:
            if (mainBottom > 0) {
                mainBottom -= 2;
            }
            break;
        case R.id.output_image_item4_tv3:
            if (mainTop + mainBottom < mResolutionY) {
                mainBottom += 2;
            }
            break;
        default:
            break;
        }

        // These run after every click, including one the guard blocked, so an unchanged window is
        // still resent and stored.
        sendOutputImageCommand();
        setViewData();
        setTextView();
        setData();
    }

    /**
     * Maps the first rectangle from mView back to device pixels; with ratioW 0.5, view edges 50
     * and 450 give left 100 and width 800. Width is the scaled right edge minus the rounded-down
     * left. Odd values are then rounded up to even.
     */
    @Override
    public void onEvent(ArrayList<RectF> mRectFList) {
        mainLeft = (int) (mRectFList.get(0).left / ratioW);
        mainTop = (int) (mRectFList.get(0).top / ratioH);
        mainRight = (int) (mRectFList.get(0).right / ratioW) - mainLeft;
        mainBottom = (int) (mRectFList.get(0).bottom / ratioH) - mainTop;

        if (mainLeft % 2 != 0) {
            mainLeft += 1;
        }
        if (mainTop % 2 != 0) {
            mainTop += 1;
        }
        if (mainRight % 2 != 0) {
            mainRight += 1;
        }
        if (mainBottom % 2 != 0) {
            mainBottom += 1;
        }
        // An overflowing window is moved back, not shrunk: left 1000 with width 1000 on a 1920
        // resolution becomes left 920.
        if (mainLeft + mainRight > mResolutionX) {
            mainLeft = mResolutionX - mainRight;
        }
        if (mainTop + mainBottom > mResolutionY) {
            mainTop = mResolutionY - mainBottom;
        }
        // No setViewData here, so the rectangle stays where it was dragged even when rounding or
        // shifting changed the numbers.
        sendOutputImageCommand();
        setTextView();
        setData();

    }

    /**
     * Copies the four values into the stored record and inserts it; every edit path calls this
     * after sending.
     */
    private void setData() {
        mLVPData.setOut_h_start(mainLeft);
        mLVPData.setOut_v_start(mainTop);
        mLVPData.setOut_width(mainRight);
        mLVPData.setOut_height(mainBottom);
        MyDbManager.insert(mLVPData);
    }

    private void sendOutputImageCommand() {

        // When disconnected, the change is still kept and stored, but nothing is queued for later
        // sending.
        if (TCPData.isConnect()) {
            MyApplication.tcpclient.send(TCPCommand.setOutputImage(mainLeft,
                    mainTop, mainRight, mainBottom));
        }
    }
}
