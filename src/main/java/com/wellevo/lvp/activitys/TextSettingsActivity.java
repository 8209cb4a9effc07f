/*
 * Edits the text mode and the red, green and blue text thresholds and sends them to the device.
 * onCreate loads the stored settings, shows them, replaces the application-wide pushHandler and
 * asks for status 6; a reply that arrives while TCPData.COMMAND is 6 replaces mLVPData with the
 * parsed data and setView redraws. Each seek bar holds a scaled-down value: red and blue move in
 * steps of 4 up to 252, green in steps of 8 up to 248. Releasing a bar or tapping a mode button
 * saves to the database and sends one text-setting command carrying the current mode and all three
 * thresholds.
 */
package com.wellevo.lvp.activitys;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wellevo.lvp.R;
import com.wellevo.lvp.app.MyApplication;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.tcp.TCPCommand;
import com.wellevo.lvp.tcp.TCPData;
import com.wellevo.lvp.views.CommonHeadView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TextSettingsActivity extends Activity implements
		CommonHeadView.OnClickLeftBtnListener, SeekBar.OnSeekBarChangeListener {

	private String TAG = TextSettingsActivity.class.getSimpleName().toString();
	private LVPData mLVPData;

	@ViewInject(R.id.text_settings_item1_seekbar)
	private SeekBar item1SeekBar;
	@ViewInject(R.id.text_settings_item2_seekbar)
	private SeekBar item2SeekBar;
	@ViewInject(R.id.text_settings_item3_seekbar)
	private SeekBar item3SeekBar;

	@ViewInject(R.id.text_settings_item1_seekbar_num)
	private TextView item1SeekBar_num;
	@ViewInject(R.id.text_settings_item2_seekbar_num)
	private TextView item2SeekBar_num;
	@ViewInject(R.id.text_settings_item3_seekbar_num)
	private TextView item3SeekBar_num;
	@ViewInject(R.id.text_settings_btn_left)
	private TextView leftTvBtn;
	@ViewInject(R.id.text_settings_btn_right)
	private TextView rightTvBtn;

	/**
	 * Maximum progress for the red and blue bars: 63 steps of 4 reach 252.
	 */
	private int countRed = 63;
	/**
	 * Maximum progress for the green bar: 31 steps of 8 reach 248.
	 */
	private int countGreen = 31;
	/**
	 * The count fields hold threshold values as sent to the device, not bar progress; these
	 * starting numbers are overwritten by setView during onCreate.
	 */
	private int count_red = 55;
	private int count_green = 5;
	private int count_blue = 70;

	/**
	 * Mode sent with every text-setting command: 0 for the left button, 1 for the right.
	 */
	private int item = 0;

	/**
	 * Index 0 is the left button for mode 0, index 1 the right button for mode 1.
	 */
	private TextView[] mTvBtns = new TextView[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CommonHeadView mCommonHeadView = new CommonHeadView(this,
				3, R.string.control_next_activity_title);
		View view = mCommonHeadView.setContentView(true,
				R.layout.activity_text_settings);
		setContentView(view);
		mCommonHeadView.setOnClickLeftListener(this);
		mCommonHeadView.getLeftTV().setText(
				getResources().getString(R.string.control_title_tv));
		x.view().inject(this);
		mLVPData = MyDbManager.query();
		MyApplication.getInstance().pushHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					handleOtherMessage(msg.what, msg.obj);
				}
			}
		};
		initView();
		// handleOtherMessage acts only on a reply while TCPData.COMMAND is 6.
		TCPData.getDeviceStatus(6);
	}

	protected void handleOtherMessage(int what, Object obj) {
		byte[] buffer = (byte[]) obj;

		switch (what) {
		case 0:
			switch (TCPData.COMMAND) {
			case 6:
				// Later saves therefore store the device's reported values plus any edits made
				// afterwards.
				mLVPData = TCPData.saveCommandData06(buffer);
				setView();
				break;
			}
			break;
		case 1:
			TCPData.readFailure();
			break;
		}
	}

	private void initView() {
		item1SeekBar.setMax(countRed);
		item2SeekBar.setMax(countGreen);
		// Blue shares red's scale of steps of 4, so its bar also takes countRed as maximum.
		item3SeekBar.setMax(countRed);
		item1SeekBar.setOnSeekBarChangeListener(this);
		item2SeekBar.setOnSeekBarChangeListener(this);
		item3SeekBar.setOnSeekBarChangeListener(this);
		mTvBtns[0] = leftTvBtn;
		mTvBtns[1] = rightTvBtn;
		setView();
	}

	private void setView() {
		count_red = mLVPData.getTextThresholdR();
		count_green = mLVPData.getTextThresholdG();
		count_blue = mLVPData.getTextThresholdB();
		// Clamps each stored threshold into the range its bar can show before it is scaled down to
		// progress.
		if (count_red < 0) {
			count_red = 0;
		}
		if (count_red > 252) {
			count_red = 252;
		}
		if (count_green < 0) {
			count_green = 0;
		}
		if (count_green > 248) {
			count_green = 248;
		}
		if (count_blue < 0) {
			count_blue = 0;
		}
		if (count_blue > 252) {
			count_blue = 252;
		}
		// Integer division rounds down to a bar step: a stored red of 130 gives progress 32, which
		// reads as 128 once the bar is moved.
		item1SeekBar.setProgress(count_red / 4);
		item1SeekBar_num.setText(String.valueOf(count_red));
		item2SeekBar.setProgress(count_green / 8);
		item2SeekBar_num.setText(String.valueOf(count_green));
		item3SeekBar.setProgress(count_blue / 4);
		item3SeekBar_num.setText(String.valueOf(count_blue));
		// Only modes 0 and 1 have a button. Any other value leaves both buttons, and the mode that
		// the bars send, as they were.
		if (mLVPData.getTextMode() >= 0
				&& mLVPData.getTextMode() < 2) {
			item = mLVPData.getTextMode();
			setTvBtn(item);
		}
	}

	@Override
	public void onClickLeft() {
		finish();
	}

	@Event(value = { R.id.text_settings_btn_left, R.id.text_settings_btn_right })
	private void onXutilsClick(View view) {
		switch (view.getId()) {
		case R.id.text_settings_btn_left:
			item = 0;
			break;
		case R.id.text_settings_btn_right:
			item = 1;
			break;
		}
		// Sends with the thresholds currently held in the count fields before the mode is saved;
		// no busy check guards this command.
		sendTextCommand();
		setTvBtn(item);
		setModeData(item);
	}

	private void setTvBtn(int item) {
		// Any value other than 0 and 1 leaves both buttons as they are.
		switch (item) {
		case 0:
			mTvBtns[0].setBackgroundResource(R.drawable.text_settings_btn_left_pressed);
			mTvBtns[0].setTextColor(Color.WHITE);
			mTvBtns[1].setBackgroundResource(R.drawable.text_settings_btn_right_normal);
			mTvBtns[1].setTextColor(Color.BLACK);
			break;
		case 1:
			mTvBtns[0].setBackgroundResource(R.drawable.text_settings_btn_left_normal);
			mTvBtns[0].setTextColor(Color.BLACK);
			mTvBtns[1].setBackgroundResource(R.drawable.text_settings_btn_right_pressed);
			mTvBtns[1].setTextColor(Color.WHITE);
			break;
		}
	}

	private void setModeData(int item) {
		mLVPData.setTextMode(item);
		MyDbManager.insert(mLVPData);
	}

	private void setThresholdData(int item, int num) {
		// 0, 1 and 2 pick red, green and blue; any other index still saves the data unchanged.
		switch (item) {
		case 0:
			mLVPData.setTextThresholdR(num);
			break;
		case 1:
			mLVPData.setTextThresholdG(num);
			break;
		case 2:
			mLVPData.setTextThresholdB(num);
			break;
		}

		MyDbManager.insert(mLVPData);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only updates the count field and its label, for example green progress 10 gives 80;
		// nothing is saved or sent until the touch ends.
		switch (seekBar.getId()) {
		case R.id.text_settings_item1_seekbar:
			count_red = progress * 4;
			item1SeekBar_num.setText(String.valueOf(count_red));
			break;
		case R.id.text_settings_item2_seekbar:
			count_green = progress * 8;
			item2SeekBar_num.setText(String.valueOf(count_green));
			break;
		case R.id.text_settings_item3_seekbar:
			count_blue = progress * 4;
			item3SeekBar_num.setText(String.valueOf(count_blue));
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Saves only the released bar's threshold, then sends all three current values once per
		// drag.
		switch (seekBar.getId()) {
		case R.id.text_settings_item1_seekbar:
			setThresholdData(0, count_red);
			break;
		case R.id.text_settings_item2_seekbar:
			setThresholdData(1, count_green);
			break;
		case R.id.text_settings_item3_seekbar:
			setThresholdData(2, count_blue);
			break;
		}
		sendTextCommand();
	}

	private void sendTextCommand() {
		Log.e(TAG, "sendTextCommand count_red = " + count_red
				+ "count_green = " + count_green + "count_blue = " + count_blue);
		// When not connected nothing is sent, though the callers still save the values to the
		// database.
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.textSetting(item, count_red,
					count_green, count_blue));
		}
	}
}
