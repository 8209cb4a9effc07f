/*
 * Lets the user choose one of eight text input sources and sends the choice to the device only
 * after a status reply. A tap just records the index and sends a status request with command 0,
 * guarded by the shared TCPData.isTimeOut flag that a delayed runnable on pushHandler clears after
 * TCPData.timeOut. onCreate replaces the application-wide pushHandler so the reply reaches
 * handleOtherMessage, which on a reply not flagged busy parses the device data, sends the
 * text-signal command for the recorded index, then highlights and saves that index and sets result
 * code 13. The highlight and the stored source therefore change only once the device has answered.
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

public class TextInputActivity extends Activity implements
		CommonHeadView.OnClickLeftBtnListener {
	private String TAG = TextInputActivity.class.getSimpleName().toString();
	@ViewInject(R.id.text_input_item1_tvbtn)
	private TextView item1TvBtn;
	@ViewInject(R.id.text_input_item2_tvbtn)
	private TextView item2TvBtn;
	@ViewInject(R.id.text_input_item3_tvbtn)
	private TextView item3TvBtn;
	@ViewInject(R.id.text_input_item4_tvbtn)
	private TextView item4TvBtn;
	@ViewInject(R.id.text_input_item5_tvbtn)
	private TextView item5TvBtn;
	@ViewInject(R.id.text_input_item6_tvbtn)
	private TextView item6TvBtn;
	@ViewInject(R.id.text_input_item7_tvbtn)
	private TextView item7TvBtn;
	@ViewInject(R.id.text_input_item8_tvbtn)
	private TextView item8TvBtn;

	@ViewInject(R.id.text_input_item1_rl)
	private RelativeLayout item1rl;
	@ViewInject(R.id.text_input_item2_rl)
	private RelativeLayout item2rl;
	@ViewInject(R.id.text_input_item3_rl)
	private RelativeLayout item3rl;
	@ViewInject(R.id.text_input_item4_rl)
	private RelativeLayout item4rl;
	@ViewInject(R.id.text_input_item5_rl)
	private RelativeLayout item5rl;
	@ViewInject(R.id.text_input_item6_rl)
	private RelativeLayout item6rl;
	@ViewInject(R.id.text_input_item7_rl)
	private RelativeLayout item7rl;
	@ViewInject(R.id.text_input_item8_rl)
	private RelativeLayout item8rl;

	@ViewInject(R.id.text_input_item1_tvline)
	private TextView item1tvline;
	@ViewInject(R.id.text_input_item2_tvline)
	private TextView item2tvline;
	@ViewInject(R.id.text_input_item3_tvline)
	private TextView item3tvline;
	@ViewInject(R.id.text_input_item4_tvline)
	private TextView item4tvline;
	@ViewInject(R.id.text_input_item5_tvline)
	private TextView item5tvline;
	@ViewInject(R.id.text_input_item6_tvline)
	private TextView item6tvline;
	@ViewInject(R.id.text_input_item7_tvline)
	private TextView item7tvline;

	/**
	 * Replaced by the parsed reply in handleOtherMessage; the chosen source is written into that
	 * fresh copy before it is saved.
	 */
	private LVPData mLVPData;

	/**
	 * -1 before any tap, so setTvBtn(-1) highlights no entry.
	 */
	private int item = -1;

	/**
	 * Holds all eight entries in screen order even when some are hidden, so an index always names
	 * the same entry and the same stored source value.
	 */
	private TextView[] mTvBtns = new TextView[8];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CommonHeadView mCommonHeadView = new CommonHeadView(this,
				3, R.string.control_next_activity_title);
		View view = mCommonHeadView.setContentView(true,
				R.layout.activity_text_input);
		setContentView(view);
		mCommonHeadView.setOnClickLeftListener(this);
		mCommonHeadView.getLeftTV().setText(
				getResources().getString(R.string.control_title_tv));
		x.view().inject(this);
		// Loads the stored settings; initView reads the signal and the saved text input source
		// from them.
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
				// Byte 3 equal to 1 is answered with the busy dialog; nothing is sent, highlighted
				// or stored.
				if (buffer[3] == 1) {
					PromptDialog.showSelectDialog(TextInputActivity.this,
							getResources().getString(R.string.msg_busy));
				} else {
					// The reply replaces the loaded data, which is why setTextInputData must write
					// item back into it before saving.
					mLVPData = TCPData.saveCommandData00(buffer);
					// Uses item from the tap that sent the request. A second tap before the reply
					// arrives is refused as busy and leaves item as it was.
					sendTextSignalCommand();
					setTvBtn(item);
					setTextInputData(item);
					Intent data = new Intent();
					// The result code is set only after a successful reply, never on the tap
					// itself.
					TextInputActivity.this.setResult(13, data);
				}

				break;
			default:
				break;
			}
			break;
		case 1:
			// what 1 hands the read failure to TCPData and leaves the screen unchanged.
			TCPData.readFailure();
			break;
		}
	}

	private void initView() {
		// The signal stored in the loaded data decides the hidden entries; a value outside 0 to 6
		// hides none.
		int singal = mLVPData.getSingal();
		// hide the entries that do not apply to the current signal
		switch (singal) {
		// Signals 0 to 3 each hide one of the first four entries, for example signal 0 hides only
		// the second; signals 4 to 6 each hide two of entries five to seven, leaving one of them.
		case 0:
			item2rl.setVisibility(View.GONE);
			item2tvline.setVisibility(View.GONE);
			break;
		case 1:
			item1rl.setVisibility(View.GONE);
			item1tvline.setVisibility(View.GONE);
			break;
		case 2:
			item4rl.setVisibility(View.GONE);
			item4tvline.setVisibility(View.GONE);
			break;
		case 3:
			item3rl.setVisibility(View.GONE);
			item3tvline.setVisibility(View.GONE);
			break;
		case 4:
			item6rl.setVisibility(View.GONE);
			item6tvline.setVisibility(View.GONE);
			item7rl.setVisibility(View.GONE);
			item7tvline.setVisibility(View.GONE);
			break;
		case 5:
			item5rl.setVisibility(View.GONE);
			item5tvline.setVisibility(View.GONE);
			item7rl.setVisibility(View.GONE);
			item7tvline.setVisibility(View.GONE);
			break;
		case 6:
			item5rl.setVisibility(View.GONE);
			item5tvline.setVisibility(View.GONE);
			item6rl.setVisibility(View.GONE);
			item6tvline.setVisibility(View.GONE);
			break;
		}
		// The eighth entry has no divider field and is never hidden.
		mTvBtns[0] = item1TvBtn;
		mTvBtns[1] = item2TvBtn;
		mTvBtns[2] = item3TvBtn;
		mTvBtns[3] = item4TvBtn;
		mTvBtns[4] = item5TvBtn;
		mTvBtns[5] = item6TvBtn;
		mTvBtns[6] = item7TvBtn;
		mTvBtns[7] = item8TvBtn;
		// Highlights the saved source, because item stays -1 until a tap.
		setTvBtn(mLVPData.getTextInputSource());
	}

	@Override
	public void onClickLeft() {
		finish();
	}

	@Event(value = { R.id.text_input_item1_rl, R.id.text_input_item2_rl,
			R.id.text_input_item3_rl, R.id.text_input_item4_rl,
			R.id.text_input_item5_rl, R.id.text_input_item6_rl,
			R.id.text_input_item7_rl, R.id.text_input_item8_rl })
	private void onXutilsClick(View view) {
		// A tap that getDeviceStatus(0) refuses as busy keeps the choice of the pending request.
		int pending = item;
		// Read before getDeviceStatus, which sets the flag itself when it sends this tap's own
		// request.
		boolean busy = TCPData.isTimeOut;
		switch (view.getId()) {
		case R.id.text_input_item1_rl:
			item = 0;
			break;
		case R.id.text_input_item2_rl:
			item = 1;
			break;
		case R.id.text_input_item3_rl:
			item = 2;
			break;
		case R.id.text_input_item4_rl:
			item = 3;
			break;
		case R.id.text_input_item5_rl:
			item = 4;
			break;
		case R.id.text_input_item6_rl:
			item = 5;
			break;
		case R.id.text_input_item7_rl:
			item = 6;
			break;
		case R.id.text_input_item8_rl:
			item = 7;
			break;
		}
		// Only the status request goes out here; the highlight, storage and result code wait for
		// the reply in handleOtherMessage.
		getDeviceStatus(0);
		if (busy) {
			item = pending;
		}
	}

	private void setTvBtn(int item) {
		// Highlights only the entry whose index equals item and clears the others' backgrounds
		// with resource 0; -1 clears all eight.
		for (int i = 0; i < mTvBtns.length; i++) {
			if (i == item) {
				mTvBtns[i].setBackgroundResource(R.drawable.switch_mode_btn);
			} else {
				mTvBtns[i].setBackgroundResource(0);
			}
		}

	}

	private void setTextInputData(int item) {
		// Writes straight to the database, so the choice survives leaving the screen.
		mLVPData.setTextInputSource(item);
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
					PromptDialog.showSelectDialog(TextInputActivity.this,
							getResources().getString(R.string.msg_busy));
					return;
				} else {
					// The flag stays set until the posted runnable clears it after
					// TCPData.timeOut, and any mode 0 request in that window shows the busy dialog
					// instead of sending.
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
			// handleOtherMessage switches on COMMAND to tell which request a reply answers.
			TCPData.COMMAND = mode;
			MyApplication.tcpclient.send(TCPCommand
					.getDeviceStatus(TCPData.COMMAND));
		}
	}

	private void sendTextSignalCommand() {
		if (MyApplication.tcpclient != null) {
			// Sends the index kept by the last accepted tap.
			MyApplication.tcpclient.send(TCPCommand.textSignal(item));
		}
	}
}
