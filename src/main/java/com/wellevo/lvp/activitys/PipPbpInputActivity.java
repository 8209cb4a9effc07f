/*
 * Lets the user choose the input source for picture-in-picture or picture-by-picture from eight
 * rows, and applies the choice only after the device answers a status request. A tap stores the
 * row index in item and calls getDeviceStatus(0). The reply reaches handleOtherMessage through the
 * application-wide pushHandler that onCreate replaces, and only then is pipSignal(item) sent, the
 * row highlighted and the choice stored. TCPData.COMMAND and TCPData.isTimeOut are static flags
 * shared with the rest of the app: the first tells the handler which reply to expect, and the
 * second refuses new requests until its timer clears it.
 */
package com.wellevo.lvp.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevo.lvp.R;
import com.wellevo.lvp.app.MyApplication;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.tcp.TCPCommand;
import com.wellevo.lvp.tcp.TCPData;
import com.wellevo.lvp.utils.PromptDialog;
import com.wellevo.lvp.views.CommonHeadView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 画中画PIP/PBP输入信号源
 *
 */
public class PipPbpInputActivity extends Activity implements
        CommonHeadView.OnClickLeftBtnListener {

    private String TAG = PipPbpInputActivity.class.getSimpleName().toString();

    /**
     * Loaded from the database in onCreate, then replaced by the record parsed from each status
     * reply, so setPipInputData stores the choice on top of the device's reported state.
     */
    private LVPData mLVPData;

    /**
     * 选中的Item下标,-1即没item对应
     */
    private int item = -1;

    /**
     * Each row has a tappable layout, a tvbtn that carries the highlight and a tvline hidden
     * together with the row; row 8 has no line.
     */
    @ViewInject(R.id.pip_pbp_input_item1_rl)
    private RelativeLayout item1rl;

    @ViewInject(R.id.pip_pbp_input_item1_tvbtn)
    private TextView item1TvBtn;

    @ViewInject(R.id.pip_pbp_input_item1_tvline)
    private TextView item1tvline;

    @ViewInject(R.id.pip_pbp_input_item2_rl)
    private RelativeLayout item2rl;

    @ViewInject(R.id.pip_pbp_input_item2_tvbtn)
    private TextView item2TvBtn;

    @ViewInject(R.id.pip_pbp_input_item2_tvline)
    private TextView item2tvline;

    @ViewInject(R.id.pip_pbp_input_item3_rl)
    private RelativeLayout item3rl;

    @ViewInject(R.id.pip_pbp_input_item3_tvbtn)
    private TextView item3TvBtn;

    @ViewInject(R.id.pip_pbp_input_item3_tvline)
    private TextView item3tvline;

    @ViewInject(R.id.pip_pbp_input_item4_rl)
    private RelativeLayout item4rl;

    @ViewInject(R.id.pip_pbp_input_item4_tvbtn)
    private TextView item4TvBtn;

    @ViewInject(R.id.pip_pbp_input_item4_tvline)
    private TextView item4tvline;

    @ViewInject(R.id.pip_pbp_input_item5_rl)
    private RelativeLayout item5rl;

    @ViewInject(R.id.pip_pbp_input_item5_tvbtn)
    private TextView item5TvBtn;

    @ViewInject(R.id.pip_pbp_input_item5_tvline)
    private TextView item5tvline;

    @ViewInject(R.id.pip_pbp_input_item6_rl)
    private RelativeLayout item6rl;

    @ViewInject(R.id.pip_pbp_input_item6_tvbtn)
    private TextView item6TvBtn;

    @ViewInject(R.id.pip_pbp_input_item6_tvline)
    private TextView item6tvline;

    @ViewInject(R.id.pip_pbp_input_item7_rl)
    private RelativeLayout item7rl;

    @ViewInject(R.id.pip_pbp_input_item7_tvbtn)
    private TextView item7TvBtn;

    @ViewInject(R.id.pip_pbp_input_item7_tvline)
    private TextView item7tvline;

    @ViewInject(R.id.pip_pbp_input_item8_rl)
    private RelativeLayout item8rl;

    @ViewInject(R.id.pip_pbp_input_item8_tvbtn)
    private TextView item8TvBtn;

    /**
     * TextView Button集合对象
     */
    private TextView[] mTvBtns = new TextView[8];

    /**
     * A message with what 0 carries a reply buffer, and one with what 1 reports a read failure. A
     * reply acts only while TCPData.COMMAND is 0, so replies to other commands are ignored here.
     */
    protected void handleOtherMessage(int what, Object obj) {

        byte[] buffer = (byte[]) obj;
        switch (what) {
        case 0:
            switch (TCPData.COMMAND) {
            case 0:

                // A busy reply shows a dialog and stops: nothing is sent or stored and the
                // highlight stays, though item already holds the tapped row.
                if (buffer[3] == (byte) 01) {
                    // 系统忙
                    PromptDialog.showSelectDialog(this, getResources()
                            .getString(R.string.msg_busy));
                    return;
                }
                // Replacing the record before setPipInputData keeps the stored device state in
                // step with the reply.
                mLVPData = TCPData.saveCommandData00(buffer);
                sendPipInputSourceCommand();
                // item is read at reply time, so the row tapped last before the reply is the one
                // applied.
                setTvBtn(item);
                setPipInputData(item);
                Intent data = new Intent();
                // Result code 14, with no extras, tells the calling activity that a source was
                // applied.
                setResult(14, data);
                break;

            }
            break;

        case 1:
            // A failed read only reaches TCPData.readFailure; item and the highlight stay as they
            // were.
            TCPData.readFailure();
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CommonHeadView mCommonHeadView = new CommonHeadView(this,
                3,
                R.string.control_next_activity_title);
        View view = mCommonHeadView.setContentView(true,
                R.layout.activity_pip_pbp_input);
        setContentView(view);

        mCommonHeadView.setOnClickLeftListener(this);
        mCommonHeadView.getLeftTV().setText(
                getResources().getString(R.string.control_title_tv));

        x.view().inject(this);

        mLVPData = MyDbManager.query();

        // Replaces the shared handler so that replies and the delayed timer in getDeviceStatus run
        // on this activity's main thread; the no-argument Handler binds to the looper of the
        // thread that creates it.
        MyApplication.getInstance().pushHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    handleOtherMessage(msg.what, msg.obj);
                }
            }
        };

        initView();
    }

    /**
     * Hides rows by the stored signal: 0 hides row 2, 1 hides row 1, 2 hides row 4 and 3 hides row
     * 3. 4 hides rows 6 and 7, 5 hides rows 5 and 7, and 6 hides rows 5 and 6. Other values hide
     * nothing. Hidden rows keep their index in mTvBtns.
     */
    private void initView() {
        int singal = mLVPData.getSingal();
        if (singal == 0) {
            item2rl.setVisibility(View.GONE);
            item2tvline.setVisibility(View.GONE);
        } else if (singal == 1) {
            item1rl.setVisibility(View.GONE);
            item1tvline.setVisibility(View.GONE);
        } else if (singal == 2) {
            item4rl.setVisibility(View.GONE);
            item4tvline.setVisibility(View.GONE);
        } else if (singal == 3) {
            item3rl.setVisibility(View.GONE);
            item3tvline.setVisibility(View.GONE);
        } else if (singal == 4) {
            item6rl.setVisibility(View.GONE);
            item6tvline.setVisibility(View.GONE);
            item7rl.setVisibility(View.GONE);
            item7tvline.setVisibility(View.GONE);
        } else if (singal == 5) {
            item5rl.setVisibility(View.GONE);
            item5tvline.setVisibility(View.GONE);
            item7rl.setVisibility(View.GONE);
            item7tvline.setVisibility(View.GONE);
        } else if (singal == 6) {
            item5rl.setVisibility(View.GONE);
            item5tvline.setVisibility(View.GONE);
            item6rl.setVisibility(View.GONE);
            item6tvline.setVisibility(View.GONE);
        }

        // The array must be filled before setTvBtn runs, since that method dereferences every
        // element.
        mTvBtns[0] = item1TvBtn;
        mTvBtns[1] = item2TvBtn;
        mTvBtns[2] = item3TvBtn;
        mTvBtns[3] = item4TvBtn;
        mTvBtns[4] = item5TvBtn;
        mTvBtns[5] = item6TvBtn;
        mTvBtns[6] = item7TvBtn;
        mTvBtns[7] = item8TvBtn;

        // A stored index outside 0 to 7 leaves every row unhighlighted.
        setTvBtn(mLVPData.getPipInputSource());
    }

    @Override
    public void onClickLeft() {
        finish();
    }

    @Event({ R.id.pip_pbp_input_item1_rl, R.id.pip_pbp_input_item2_rl,
            R.id.pip_pbp_input_item3_rl, R.id.pip_pbp_input_item4_rl,
            R.id.pip_pbp_input_item5_rl, R.id.pip_pbp_input_item6_rl,
            R.id.pip_pbp_input_item7_rl, R.id.pip_pbp_input_item8_rl })
    private void onXutilsClick(View view) {
        // A tap that getDeviceStatus(0) refuses as busy keeps the choice of the pending request.
        int pending = item;
        // Read before getDeviceStatus, because that call sets isTimeOut to true when it goes
        // ahead, so a later read would always say busy.
        boolean busy = TCPData.isTimeOut;
        switch (view.getId()) {
        case R.id.pip_pbp_input_item1_rl:
            item = 0;
            break;
        case R.id.pip_pbp_input_item2_rl:
            item = 1;
            break;
        case R.id.pip_pbp_input_item3_rl:
            item = 2;
            break;
        case R.id.pip_pbp_input_item4_rl:
            item = 3;
            break;
        case R.id.pip_pbp_input_item5_rl:
            item = 4;
            break;
        case R.id.pip_pbp_input_item6_rl:
            item = 5;
            break;
        case R.id.pip_pbp_input_item7_rl:
            item = 6;
            break;
        case R.id.pip_pbp_input_item8_rl:
            item = 7;
            break;
        default:
            break;
        }
        // When disconnected, this sends nothing and no reply comes, but item keeps the tapped row.
        getDeviceStatus(0);
        if (busy) {
            item = pending;
        }

    }

    /**
     * 设置TextView选中状态
     * 
     * 
     * @param index
     *            点击对应下标
     */
    private void setTvBtn(int index) {
        // Only the row whose position equals index gets the switch_mode_btn background; -1 clears
        // them all.
        for (int i = 0; i < mTvBtns.length; i++) {
            if (i == index) {
                mTvBtns[i].setBackgroundResource(R.drawable.switch_mode_btn);
            } else {
                mTvBtns[i].setBackgroundResource(0);
            }
        }
    }

    /**
     * 设置数据库
     * 
     * 
     * @param index
     *            点击对应下标
     */
    private void setPipInputData(int index) {

        // Stores the index into the record taken from the last reply and inserts it.
        mLVPData.setPipInputSource(index);
        MyDbManager.insert(mLVPData);
    }

    /**
     * Only command 0 is guarded. A request while isTimeOut is set shows the busy dialog and sends
     * nothing. Otherwise the flag is set, and a delayed task on pushHandler clears it after
     * TCPData.timeOut milliseconds, whether or not a reply arrived. A reply does not clear it, so
     * a second tap within that time is refused.
     */
    private void getDeviceStatus(int COMMAND) {
        if (TCPData.isConnect()) {
            if (COMMAND == 0) {
                if (TCPData.isTimeOut) {
                    // 端口未响应,系统忙
                    PromptDialog.showSelectDialog(this, getResources()
                            .getString(R.string.msg_busy));
                    return;
                }
                // 超时时间，判断端口有没返回
                TCPData.isTimeOut = true;
                MyApplication.getInstance().pushHandler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "getDeviceStatus TCPData.isTimeOut="
                                        + TCPData.isTimeOut);
                                TCPData.isTimeOut = false;
                            }
                        }, TCPData.timeOut);
            }
            // Set before sending so handleOtherMessage knows which command the reply answers.
            TCPData.COMMAND = COMMAND;
            MyApplication.tcpclient.send(TCPCommand
                    .getDeviceStatus(TCPData.COMMAND));
        }
    }

    private void sendPipInputSourceCommand() {
        // Checks only that the client exists, not that it is connected.
        if (MyApplication.tcpclient != null) {
            MyApplication.tcpclient.send(TCPCommand.pipSignal(item));
        }
    }
}
