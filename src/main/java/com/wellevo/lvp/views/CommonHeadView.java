package com.wellevo.lvp.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevo.lvp.R;

/**
 * The title bar that every screen puts above its own layout. The kind says what the left side
 * shows: 0 nothing (the home screen), 1 the back button, 3 the back button and a text that the
 * screen sets. The right side is hidden until a screen shows it.
 */
public class CommonHeadView {

    public interface OnClickLeftBtnListener {
        void onClickLeft();
    }

    public interface OnClickRightBtnListener {
        void onClickRight();
    }

    private final Context context;
    private final LinearLayout headLayout;
    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final TextView leftTV;
    private final TextView rightTV;
    private final Button rightButton;

    public CommonHeadView(Context context, int kind, int titleRes) {
        this(context, kind, context.getResources().getString(titleRes));
    }

    public CommonHeadView(Context context, int kind, String title) {
        this.context = context;
        headLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_head_view, null);
        leftLayout = (LinearLayout) headLayout.findViewById(R.id.title_ll_left);
        rightLayout = (LinearLayout) headLayout.findViewById(R.id.title_ll_right);
        leftTV = (TextView) headLayout.findViewById(R.id.title_tv_left);
        rightTV = (TextView) headLayout.findViewById(R.id.title_tv_right);
        rightButton = (Button) headLayout.findViewById(R.id.title_btn_right);
        ((TextView) headLayout.findViewById(R.id.title_tv)).setText(title);
        leftLayout.setVisibility(kind == 0 ? View.INVISIBLE : View.VISIBLE);
        leftTV.setVisibility(kind == 3 ? View.VISIBLE : View.GONE);
        rightLayout.setVisibility(View.GONE);
    }

    /**
     * Inflates the screen's layout below the head and returns the whole, for the activity's
     * setContentView. With showHead false the head is hidden.
     */
    public View setContentView(boolean showHead, int layout) {
        headLayout.getChildAt(0).setVisibility(showHead ? View.VISIBLE : View.GONE);
        View content = LayoutInflater.from(context).inflate(layout, headLayout, false);
        headLayout.addView(content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return headLayout;
    }

    public void setOnClickLeftListener(final OnClickLeftBtnListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickLeft();
            }
        };
        leftLayout.setOnClickListener(click);
        headLayout.findViewById(R.id.title_btn_left).setOnClickListener(click);
    }

    public void setOnClickRightListener(final OnClickRightBtnListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickRight();
            }
        };
        rightLayout.setOnClickListener(click);
        rightButton.setOnClickListener(click);
        rightTV.setOnClickListener(click);
    }

    public TextView getLeftTV() {
        return leftTV;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public TextView getRightTV() {
        return rightTV;
    }
}
