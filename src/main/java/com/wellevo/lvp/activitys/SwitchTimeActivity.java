/*
 * Lets the user pick one of four switch times and pushes the choice to the device over TCP in two
 * steps. A tap highlights and stores the choice, then sends a status request with command 0 and
 * sets the shared busy flag TCPData.isTimeOut, which a delayed runnable clears after
 * TCPData.timeOut. The reply reaches handleOtherMessage through the application-wide pushHandler
 * that onCreate replaces. On a reply not flagged busy, the parsed device data replaces mLVPData,
 * the choice goes out as a signal-choice or take-model command depending on the reported switch
 * mode, and it is stored again. TCPData.COMMAND ties each reply to its request, and a second
 * status request is refused while the busy flag is set.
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
 * Screen offering four switch-time choices. A tap stores the chosen index (0–3) through
 * MyDbManager and sets result code 12.
 */
public class SwitchTimeActivity extends Activity implements
		CommonHeadView.OnClickLeftBtnListener {
	private String TAG = SwitchTimeActivity.class.getSimpleName().toString();
	@ViewInject(R.id.switch_time_item1_tvbtn)
	private TextView item1TvBtn;
	@ViewInject(R.id.switch_time_item2_tvbtn)
	private TextView item2TvBtn;
	@ViewInject(R.id.switch_time_item3_tvbtn)
	private TextView item3TvBtn;
	@ViewInject(R.id.switch_time_item4_tvbtn)
	private TextView item4TvBtn;

	private LVPData mLVPData;

	/**
	 * Index of the last accepted tap, -1 until the first one; the reply handler sends this index
	 * to the device, and setTvBtn(-1) highlights no button.
	 */
	private int item = -1;

	/**
	 * Buttons in screen order, so an array index equals the switch-time value stored in LVPData.
	 */
	private TextView[] mTvBtns = new TextView[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CommonHeadView mCommonHeadView = new CommonHeadView(this,
				3, R.string.control_next_activity_title);
		View view = mCommonHeadView.setContentView(true,
				R.layout.activity_switch_time);
		setContentView(view);
		mCommonHeadView.setOnClickLeftListener(this);
		mCommonHeadView.getLeftTV().setText(
				getResources().getString(R.string.control_title_tv));
		x.view().inject(this);
		// Loads the stored settings; initView reads the saved switch time from them to highlight
		// the current choice.
		mLVPData = MyDbManager.query();
		// Assigning the application-wide handler routes TCP replies and the busy-flag reset to
		// this screen; whichever screen assigned it last receives them.
		MyApplication.getInstance().pushHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					handleOtherMessage(msg.what, msg.obj);
				}
			}
		};
		initView();
	}

	protected void handleOtherMessage(int what, Object obj) {
		byte[] buffer = (byte[]) obj;
		switch (what) {
		case 0:
			switch (TCPData.COMMAND) {
			case 0:
				// Byte 3 equal to 1 is answered with the busy dialog, and nothing is sent or
				// stored again.
				if (buffer[3] == 1) {
					PromptDialog.showSelectDialog(SwitchTimeActivity.this,
							getResources().getString(R.string.msg_busy));
				} else {
					// The parsed reply replaces the loaded data, so setSwitchData below must write
					// item into it again before it is saved.
					mLVPData = TCPData.saveCommandData00(buffer);
					// Switch mode 0 sends a signal-choice command carrying the device's current
					// signal; any other mode sends a take-model command.
					if (mLVPData.getSwitchMode() == 0) {
						sendSignalCommand();
					} else {
						sendTakeCommand();
					}
					setTvBtn(item);	
					setSwitchData(item);
					Intent data = new Intent();
					SwitchTimeActivity.this.setResult(12, data);
				}

				break;
			default:
				break;
			}
			break;
		case 1:
			TCPData.readFailure();
			break;
		}
	}

	private void initView() {
		mTvBtns[0] = item1TvBtn;
		mTvBtns[1] = item2TvBtn;
		mTvBtns[2] = item3TvBtn;
		mTvBtns[3] = item4TvBtn;
		// item is still -1 here, so the first highlight comes from the stored switch time.
		setTvBtn(mLVPData.getSwitchTime());
	}

	@Override
	public void onClickLeft() {
		finish();
	}

	@Event(value = { R.id.switch_time_item1_rl, R.id.switch_time_item2_rl,
			R.id.switch_time_item3_rl, R.id.switch_time_item4_rl })
	private void onXutilsClick(View view) {
		// A tap that getDeviceStatus(0) refuses as busy keeps the choice of the pending request.
		int pending = item;
		// Read before getDeviceStatus, which sets the flag itself when it sends this tap's
		// request.
		boolean busy = TCPData.isTimeOut;
		switch (view.getId()) {
		case R.id.switch_time_item1_rl:
			item = 0;
			break;
		case R.id.switch_time_item2_rl:
			item = 1;
			break;
		case R.id.switch_time_item3_rl:
			item = 2;
			break;
		case R.id.switch_time_item4_rl:
			item = 3;
			break;
		}
		// Highlight, storage and result code are updated before the request, so they follow the
		// tap even when the request is refused.
		setTvBtn(item);
		setSwitchData(item);
		Intent data = new Intent();
		SwitchTimeActivity.this.setResult(12, data);
		// The status reply sends the new time to the device.
		getDeviceStatus(0);
		if (busy) {
			item = pending;
		}
	}

	private void setTvBtn(int item) {
		// Highlights only the button whose index equals item; background resource 0 removes the
		// others' backgrounds, so -1 or any out-of-range value clears all four.
		for (int i = 0; i < mTvBtns.length; i++) {
			if (i == item) {
				mTvBtns[i].setBackgroundResource(R.drawable.switch_mode_btn);
			} else {
				mTvBtns[i].setBackgroundResource(0);
			}
		}

	}

	private void setSwitchData(int item) {
		// Writes straight to the database; called both on the tap and again after the reply.
		mLVPData.setSwitchTime(item);
		MyDbManager.insert(mLVPData);
	}

	/* send */
	/**
	 * 运行状态
	 * 
	 * @param mode
	 */
	private void getDeviceStatus(final int mode) {
		// When not connected nothing is sent and the busy flag is left untouched.
		if (TCPData.isConnect()) {
			// Only mode 0 uses the busy flag; the else below belongs to the inner if.
			if (mode == 0)
				if (TCPData.isTimeOut) {
					PromptDialog.showSelectDialog(SwitchTimeActivity.this,
							getResources().getString(R.string.msg_busy));
					return;
				} else {
					// The flag stays set until the posted runnable clears it after
					// TCPData.timeOut, and any mode 0 request in that window is refused.
					TCPData.isTimeOut = true;
					MyApplication.getInstance().pushHandler.postDelayed(
							new Runnable() {
								@Override
								public void run() {
									Log.i(TAG,
											"getDeviceStatus TCPData.isTimeOut="
													+ TCPData.isTimeOut);
									TCPData.isTimeOut = false;
								}
							}, TCPData.timeOut);
				}
			// handleOtherMessage switches on COMMAND to know which request a reply answers.
			TCPData.COMMAND = mode;
			MyApplication.tcpclient.send(TCPCommand
					.getDeviceStatus(TCPData.COMMAND));
		}
	}

	private void sendSignalCommand() {
		if (MyApplication.tcpclient != null) {
			MyApplication.tcpclient.send(TCPCommand.signalChoice(item, mLVPData.getSingal()));
		}
	}

	private void sendTakeCommand() {
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.takeModel(item));
		}
	}
}
