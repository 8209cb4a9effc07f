/*
 * Lets the user set seven per-input colour levels, a bias, a brightness and a two-way sharpness
 * choice for the device. onCreate loads the stored LVPData, installs a Handler as MyApplication's
 * pushHandler and, 100 ms later, asks the device for status 16; handleOtherMessage then copies the
 * returned colour values onto the seek bars. A seek bar shows its value live in onProgressChanged
 * but sends and stores it only in onStopTrackingTouch, while a reset or sharpness button sends and
 * stores at once. The count_* fields hold the current values shared between these callbacks and
 * the send helpers.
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

/**
 * Screen for the per-input colour values, bias, brightness and sharpness. Each change is sent to
 * the device over TCP when connected, and is always written to the stored LVPData through
 * MyDbManager.insert.
 */
public class ColorActivity extends Activity implements
		CommonHeadView.OnClickLeftBtnListener, SeekBar.OnSeekBarChangeListener {

	private String TAG = ColorActivity.class.getSimpleName().toString();

	@ViewInject(R.id.color_v1_seekbar)
	private SeekBar v1SeekBar;
	@ViewInject(R.id.color_v1_seekbar_num)
	private TextView v1SeekBar_num;
	@ViewInject(R.id.color_v1_tvbtn)
	private TextView v1TvBtn;

	@ViewInject(R.id.color_v2_seekbar)
	private SeekBar v2SeekBar;
	@ViewInject(R.id.color_v2_seekbar_num)
	private TextView v2SeekBar_num;
	@ViewInject(R.id.color_v2_tvbtn)
	private TextView v2TvBtn;

	@ViewInject(R.id.color_hdmi_seekbar)
	private SeekBar hdmiSeekBar;
	@ViewInject(R.id.color_hdmi_seekbar_num)
	private TextView hdmiSeekBar_num;
	@ViewInject(R.id.color_hdmi_tvbtn)
	private TextView hdmiTvBtn;

	@ViewInject(R.id.color_dvi_seekbar)
	private SeekBar dviSeekBar;
	@ViewInject(R.id.color_dvi_seekbar_num)
	private TextView dviSeekBar_num;
	@ViewInject(R.id.color_dvi_tvbtn)
	private TextView dviTvBtn;

	@ViewInject(R.id.color_dp_seekbar)
	private SeekBar dpSeekBar;
	@ViewInject(R.id.color_dp_seekbar_num)
	private TextView dpSeekBar_num;
	@ViewInject(R.id.color_dp_tvbtn)
	private TextView dpTvBtn;

	@ViewInject(R.id.color_ext_seekbar)
	private SeekBar extSeekBar;
	@ViewInject(R.id.color_ext_seekbar_num)
	private TextView extSeekBar_num;
	@ViewInject(R.id.color_ext_tvbtn)
	private TextView extTvBtn;

	@ViewInject(R.id.color_ypbpr_seekbar)
	private SeekBar ypbprSeekBar;
	@ViewInject(R.id.color_ypbpr_seekbar_num)
	private TextView ypbprSeekBar_num;
	@ViewInject(R.id.color_ypbpr_tvbtn)
	private TextView ypbprTvBtn;

	@ViewInject(R.id.color_bias_seekbar)
	private SeekBar biasSeekBar;
	@ViewInject(R.id.color_bias_seekbar_num)
	private TextView biasSeekBar_num;
	@ViewInject(R.id.color_bias_tvbtn)
	private TextView biasTvBtn;

	@ViewInject(R.id.color_brightness_seekbar)
	private SeekBar brightnessSeekBar;
	@ViewInject(R.id.color_brightness_seekbar_num)
	private TextView brightnessSeekBar_num;
	@ViewInject(R.id.color_brightness_tvbtn)
	private TextView brightnessTvBtn;

	@ViewInject(R.id.color_sharpness_btn_left)
	private TextView leftTvBtn;

	@ViewInject(R.id.color_sharpness_btn_right)
	private TextView rightTvBtn;

	/**
	 * Working copy of the stored record; replaced by the device's reply in handleOtherMessage and
	 * written back through setColorData and setSharpnessData.
	 */
	private LVPData mLVPData;
	/**
	 * Scale for the colour and bias bars. Since it is 100, bar progress and value are equal:
	 * progress 37 gives 100 * 37 / 100 = 37.
	 */
	private int count = 100;
	/**
	 * These start values are overwritten in initView from mLVPData before any bar is shown.
	 */
	private int count_v1 = 10;
	private int count_v2 = 20;
	private int count_hdmi = 30;
	private int count_dvi = 40;
	private int count_dp = 50;
	private int count_ext = 60;
	private int count_ypbpr = 70;
	private int count_bias = 80;
	private int count_brightness = 90;
	/**
	 * Maximum of the brightness bar: 64 when the stored brightness range is 0, otherwise it keeps
	 * 100.
	 */
	private int count_for_brightness = 100; // 用于亮度count的设置 64 , 100 ；
	/**
	 * Sharpness choice last pressed, 0 for the left button and 1 for the right; -1 until one is
	 * pressed, and read by sendColorSharpnessCommand.
	 */
	private int item = -1;

	/**
	 * Left and right sharpness buttons, filled in initView; setTvBtn indexes it with the same 0
	 * and 1 as item.
	 */
	private TextView[] mTvBtns = new TextView[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CommonHeadView mCommonHeadView = new CommonHeadView(this,
				1, R.string.control_next_activity_title);
		View view = mCommonHeadView.setContentView(true, R.layout.activity_color);
		setContentView(view);
		mCommonHeadView.setOnClickLeftListener(this);

		// Injection must come before initView, which touches every injected view, and the query
		// must come before initView, which reads mLVPData.
		x.view().inject(this);
		mLVPData = MyDbManager.query();

		// Created on the main thread, so replies handed to this shared handler run on the UI
		// thread and may touch the views. It must be assigned before the postDelayed call below,
		// which posts through it.
		MyApplication.getInstance().pushHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					handleOtherMessage(msg.what, msg.obj);
				}
			}
		};
		initView();

		// The reply arrives as message 0 with TCPData.COMMAND set to 16, the same number
		// handleOtherMessage matches on.
		MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//获取10状态
				TCPData.getDeviceStatus(16);
			}
		}, 100);

	}

	/**
	 * Message 0 means data arrived and TCPData.COMMAND names the command it answers; message 1
	 * reports a read failure. Only command 16 is acted on.
	 */
	protected void handleOtherMessage(int msgType, Object result) {
		// The cast runs before the switch, so obj must be a byte array or null for every message
		// type.
		byte[] data = (byte[]) result;
		switch (msgType) {
		case 0:
			int comm = TCPData.COMMAND;
			switch (comm) {
			case 16:
				// The reply replaces mLVPData; only the seven colour values are copied to the
				// fields and bars.
				mLVPData = TCPData.saveCommandData10(data);
				count_v1 = mLVPData.getV1Color();
				count_v2 = mLVPData.getV2Color();
				count_hdmi = mLVPData.getHdmiColor();
				count_dvi = mLVPData.getDviColor();
				count_dp = mLVPData.getDpColor();
				count_ext = mLVPData.getExtColor();
				count_ypbpr = mLVPData.getYpbprColor();

				int value;
				// With count at 100 the progress equals the value, e.g. 30 / 100 * 100 = 30.
				// setProgress fires onProgressChanged, which recomputes the same value, but not
				// onStopTrackingTouch, so nothing is sent back or stored here.
				value = (int) ((count_v1 * 1.0 / count * 1.0) * 100);
				v1SeekBar.setProgress(value);
				v1SeekBar_num.setText(String.valueOf(count_v1));

				value = (int) ((count_v2 * 1.0 / count * 1.0) * 100);
				v2SeekBar.setProgress(value);
				v2SeekBar_num.setText(String.valueOf(count_v2));

				value = (int) ((count_hdmi * 1.0 / count * 1.0) * 100);
				hdmiSeekBar.setProgress(value);
				hdmiSeekBar_num.setText(String.valueOf(count_hdmi));

				value = (int) ((count_dvi * 1.0 / count * 1.0) * 100);
				dviSeekBar.setProgress(value);
				dviSeekBar_num.setText(String.valueOf(count_dvi));

				value = (int) ((count_dp * 1.0 / count * 1.0) * 100);
				dpSeekBar.setProgress(value);
				dpSeekBar_num.setText(String.valueOf(count_dp));

				value = (int) ((count_ext * 1.0 / count * 1.0) * 100);
				extSeekBar.setProgress(value);
				extSeekBar_num.setText(String.valueOf(count_ext));

				value = (int) ((count_ypbpr * 1.0 / count * 1.0) * 100);
				ypbprSeekBar.setProgress(value);
				ypbprSeekBar_num.setText(String.valueOf(count_ypbpr));
				break;
			default:
				break;
			}
			break;
		case 1:
			TCPData.readFailure();
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the stored values into the fields, sets the brightness bar's range, attaches the
	 * listeners and then sets every bar's starting position and label.
	 */
	private void initView() {
		count_v1 = mLVPData.getV1Color();
		count_v2 = mLVPData.getV2Color();
		count_hdmi = mLVPData.getHdmiColor();
		count_dvi = mLVPData.getDviColor();
		count_dp = mLVPData.getDpColor();
		count_ext = mLVPData.getExtColor();
		count_ypbpr = mLVPData.getYpbprColor();
		count_bias = mLVPData.getBias();
		count_brightness = mLVPData.getBrightness();
		
		if (mLVPData.getBrightness_range() == 0) {			
			count_for_brightness = 64;
		}else if (mLVPData.getBrightness_range() == 0) {			
			count_for_brightness = 100;
		}
		// The maximum is set before setProgress below, since a bar clamps progress to its maximum,
		// e.g. 80 shows as 64 on a 64-step bar.
		brightnessSeekBar.setMax(count_for_brightness);

		// Listeners are attached before the setProgress calls, so each call also runs
		// onProgressChanged, which sets the same label the code sets right after.
		v1SeekBar.setOnSeekBarChangeListener(this);
		v2SeekBar.setOnSeekBarChangeListener(this);
		hdmiSeekBar.setOnSeekBarChangeListener(this);
		dviSeekBar.setOnSeekBarChangeListener(this);
		dpSeekBar.setOnSeekBarChangeListener(this);
		extSeekBar.setOnSeekBarChangeListener(this);
		ypbprSeekBar.setOnSeekBarChangeListener(this);
		biasSeekBar.setOnSeekBarChangeListener(this);
		brightnessSeekBar.setOnSeekBarChangeListener(this);

		int value;
		value = (int) ((count_v1 * 1.0 / count * 1.0) * 100);
		v1SeekBar.setProgress(value);
		v1SeekBar_num.setText(String.valueOf(count_v1));

		value = (int) ((count_v2 * 1.0 / count * 1.0) * 100);
		v2SeekBar.setProgress(value);
		v2SeekBar_num.setText(String.valueOf(count_v2));

		value = (int) ((count_hdmi * 1.0 / count * 1.0) * 100);
		hdmiSeekBar.setProgress(value);
		hdmiSeekBar_num.setText(String.valueOf(count_hdmi));

		value = (int) ((count_dvi * 1.0 / count * 1.0) * 100);
		dviSeekBar.setProgress(value);
		dviSeekBar_num.setText(String.valueOf(count_dvi));

		value = (int) ((count_dp * 1.0 / count * 1.0) * 100);
		dpSeekBar.setProgress(value);
		dpSeekBar_num.setText(String.valueOf(count_dp));

		value = (int) ((count_ext * 1.0 / count * 1.0) * 100);
		extSeekBar.setProgress(value);
		extSeekBar_num.setText(String.valueOf(count_ext));

		value = (int) ((count_ypbpr * 1.0 / count * 1.0) * 100);
		ypbprSeekBar.setProgress(value);
		ypbprSeekBar_num.setText(String.valueOf(count_ypbpr));

		value = (int) ((count_bias * 1.0 / count * 1.0) * 100);
		biasSeekBar.setProgress(value);
		biasSeekBar_num.setText(String.valueOf(count_bias));

		// Dividing and multiplying by count_for_brightness cancel out, so the progress is the
		// stored brightness, e.g. 40 gives 40.
		value = (int) ((count_brightness * 1.0 / count_for_brightness * 1.0) * count_for_brightness);
		brightnessSeekBar.setProgress(value);
		brightnessSeekBar_num.setText(String.valueOf(count_brightness));

		// The array must be filled before setTvBtn, which reads both entries.
		mTvBtns[0] = leftTvBtn;
		mTvBtns[1] = rightTvBtn;
		setTvBtn(mLVPData.getSharpness());
	}

	@Override
	public void onClickLeft() {
		finish();
	}

	/**
	 * Reset and sharpness buttons, wired by xUtils from the ids in the annotation. A colour or
	 * bias reset puts its value at count / 2 = 50, shows it, sends it and stores it in one step;
	 * the sharpness buttons send and store 0 or 1.
	 */
	@Event(value = { R.id.color_v1_tvbtn, R.id.color_v2_tvbtn,
			R.id.color_hdmi_tvbtn, R.id.color_dvi_tvbtn, R.id.color_dp_tvbtn,
			R.id.color_ext_tvbtn, R.id.color_ypbpr_tvbtn, R.id.color_bias_tvbtn,
			R.id.color_sharpness_btn_left, R.id.color_sharpness_btn_right, R.id.color_brightness_tvbtn })
	private void onXutilsClick(View view) {

		switch (view.getId()) {
		case R.id.color_v1_tvbtn:
			count_v1 = count / 2;
			v1SeekBar.setProgress(count_v1);
			v1SeekBar_num.setText(String.valueOf(count_v1));
			// 发送color的 指令
			sendColorCommand(count_v1, 0);
			setColorData(0, count_v1);
			break;
		case R.id.color_v2_tvbtn:
			count_v2 = count / 2;
			v2SeekBar.setProgress(count_v2);
			v2SeekBar_num.setText(String.valueOf(count_v2));
			// 发送color的 指令
			sendColorCommand(count_v2, 1);
			setColorData(1, count_v2);
			break;
		case R.id.color_hdmi_tvbtn:
			count_hdmi = count / 2;
			hdmiSeekBar.setProgress(count_hdmi);
			hdmiSeekBar_num.setText(String.valueOf(count_hdmi));
			// 发送color的 指令
			sendColorCommand(count_hdmi, 4);
			// The device channel and the setColorData flag are numbered differently: HDMI is
			// channel 4 but flag 2, and so on up to YPbPr, channel 8 and flag 6.
			setColorData(2, count_hdmi);
			break;
		case R.id.color_dvi_tvbtn:
			count_dvi = count / 2;
			dviSeekBar.setProgress(count_dvi);
			dviSeekBar_num.setText(String.valueOf(count_dvi));
			// 发送color的 指令
			sendColorCommand(count_dvi, 5);
			setColorData(3, count_dvi);
			break;
		case R.id.color_dp_tvbtn:
			count_dp = count / 2;
			dpSeekBar.setProgress(count_dp);
			dpSeekBar_num.setText(String.valueOf(count_dp));
			// 发送color的 指令
			sendColorCommand(count_dp, 6);
			setColorData(4, count_dp);
			break;
		case R.id.color_ext_tvbtn:
			count_ext = count / 2;
			extSeekBar.setProgress(count_ext);
			extSeekBar_num.setText(String.valueOf(count_ext));
			// 发送color的 指令
			sendColorCommand(count_ext, 7);
			setColorData(5, count_ext);
			break;
		case R.id.color_ypbpr_tvbtn:
			count_ypbpr = count / 2;
			ypbprSeekBar.setProgress(count_ypbpr);
			ypbprSeekBar_num.setText(String.valueOf(count_ypbpr));
			// 发送color的 指令
			sendColorCommand(count_ypbpr, 8);
			setColorData(6, count_ypbpr);
			break;
		case R.id.color_bias_tvbtn:
			count_bias = count / 2;
			biasSeekBar.setProgress(count_bias);
			biasSeekBar_num.setText(String.valueOf(count_bias));
			// 发送color bias 的 指令
			sendColorBiasCommand();
			setColorData(7, count_bias);
			break;
		case R.id.color_brightness_tvbtn:
			// A 100-step bar resets to its midpoint, 50; a 64-step bar resets to its top, 64.
			if (count_for_brightness == 100) {
				count_brightness = count_for_brightness / 2;
			}else if (count_for_brightness == 64) {
				count_brightness = count_for_brightness;
			}
			Log.e(TAG, "count_brightness = " + count_brightness + "  count_for_brightness = " + count_for_brightness);
			brightnessSeekBar.setProgress(count_brightness);
			brightnessSeekBar_num.setText(String.valueOf(count_brightness));
			Log.e(TAG, "String.valueOf(count_brightness) = " + String.valueOf(count_brightness));
			// 发送color brightness 的 指令
			int value = (int) ((count_brightness * 1.0 / count_for_brightness * 1.0) * count_for_brightness);
			Log.e(TAG, "value = " + value);
			sendColorBrightnessCommand();
			setColorData(8, count_brightness);
			break;
		// 发送sharpness 的 指令
		case R.id.color_sharpness_btn_left:
			// item is set before the send because sendColorSharpnessCommand reads the field rather
			// than taking an argument.
			item = 0;
			sendColorSharpnessCommand();
			setTvBtn(item);
			setSharpnessData(item);
			break;
		case R.id.color_sharpness_btn_right:
			item = 1;
			sendColorSharpnessCommand();
			setTvBtn(item);
			setSharpnessData(item);
			break;
		}
	}

	/**
	 * Highlights the chosen sharpness button and dims the other; a position other than 0 or 1
	 * leaves both buttons as they are.
	 */
	private void setTvBtn(int position) {
		switch (position) {
		case 0:// left
			mTvBtns[0].setBackgroundResource(R.drawable.text_settings_btn_left_pressed);
			mTvBtns[0].setTextColor(Color.WHITE);
			mTvBtns[1].setBackgroundResource(R.drawable.text_settings_btn_right_normal);
			mTvBtns[1].setTextColor(Color.BLACK);
			break;
		case 1:// right
			mTvBtns[0].setBackgroundResource(R.drawable.text_settings_btn_left_normal);
			mTvBtns[0].setTextColor(Color.BLACK);
			mTvBtns[1].setBackgroundResource(R.drawable.text_settings_btn_right_pressed);
			mTvBtns[1].setTextColor(Color.WHITE);
			break;
		}
	}

	private void setSharpnessData(int type) {
		mLVPData.setSharpness(type);
		MyDbManager.insert(mLVPData);
	}

	/**
	 * Flags 0 to 6 are the colour inputs in screen order, 7 is bias and 8 is brightness; the whole
	 * record is saved afterwards, and an unknown flag still saves it unchanged.
	 */
	private void setColorData(int flag, int value) {
		switch (flag) {
		case 0:
			mLVPData.setV1Color(value);
			break;
		case 1:
			mLVPData.setV2Color(value);
			break;
		case 2:
			mLVPData.setHdmiColor(value);
			break;
		case 3:
			mLVPData.setDviColor(value);
			break;
		case 4:
			mLVPData.setDpColor(value);
			break;
		case 5:
			mLVPData.setExtColor(value);
			break;
		case 6:
			mLVPData.setYpbprColor(value);
			break;
		case 7:
			mLVPData.setBias(value);
			break;
		case 8:
			mLVPData.setBrightness(value);
			break;
		default:
			break;
		}
		MyDbManager.insert(mLVPData);
	}

	/**
	 * Runs for user drags and for setProgress calls alike; it only updates the field and its
	 * label, leaving sending and storing to onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.color_v1_seekbar:
			count_v1 = count * progress / 100;
			v1SeekBar_num.setText(String.valueOf(count_v1));
			break;
		case R.id.color_v2_seekbar:
			count_v2 = count * progress / 100;
			v2SeekBar_num.setText(String.valueOf(count_v2));
			break;
		case R.id.color_hdmi_seekbar:
			count_hdmi = count * progress / 100;
			hdmiSeekBar_num.setText(String.valueOf(count_hdmi));
			break;
		case R.id.color_dvi_seekbar:
			count_dvi = count * progress / 100;
			dviSeekBar_num.setText(String.valueOf(count_dvi));
			break;
		case R.id.color_dp_seekbar:
			count_dp = count * progress / 100;
			dpSeekBar_num.setText(String.valueOf(count_dp));
			break;
		case R.id.color_ext_seekbar:
			count_ext = count * progress / 100;
			extSeekBar_num.setText(String.valueOf(count_ext));
			break;
		case R.id.color_ypbpr_seekbar:
			count_ypbpr = count * progress / 100;
			ypbprSeekBar_num.setText(String.valueOf(count_ypbpr));
			break;
		case R.id.color_bias_seekbar:
			count_bias = count * progress / 100;
			biasSeekBar_num.setText(String.valueOf(count_bias));
			break;
		case R.id.color_brightness_seekbar:
			// count_for_brightness cancels out, so the value equals the progress, e.g. 64 * 45 /
			// 64 = 45 on a 64-step bar.
			count_brightness = count_for_brightness * progress / count_for_brightness;
			brightnessSeekBar_num.setText(String.valueOf(count_brightness));
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Sends and stores once per drag, when the finger lifts, using the value onProgressChanged
	 * last left in the field.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (seekBar.getId()) {
		case R.id.color_v1_seekbar:
			sendColorCommand(count_v1, 0);
			setColorData(0, count_v1);
			break;
		case R.id.color_v2_seekbar:
			sendColorCommand(count_v2, 1);
			setColorData(1, count_v2);
			break;
		case R.id.color_hdmi_seekbar:
			sendColorCommand(count_hdmi, 4);
			setColorData(2, count_hdmi);
			break;
		case R.id.color_dvi_seekbar:
			sendColorCommand(count_dvi, 5);
			setColorData(3, count_dvi);
			break;
		case R.id.color_dp_seekbar:
			sendColorCommand(count_dp, 6);
			setColorData(4, count_dp);
			break;
		case R.id.color_ext_seekbar:
			sendColorCommand(count_ext, 7);
			setColorData(5, count_ext);
			break;
		case R.id.color_ypbpr_seekbar:
			sendColorCommand(count_ypbpr, 8);
			setColorData(6, count_ypbpr);
			break;
		case R.id.color_bias_seekbar:
			sendColorBiasCommand();
			setColorData(7, count_bias);
			break;
		case R.id.color_brightness_seekbar:
			sendColorBrightnessCommand();
			setColorData(8, count_brightness);
			break;
		}
	}

	/**
	 * Sends only while TCPData reports a connection; offline, the change is still stored by the
	 * caller's setColorData.
	 */
	private void sendColorCommand(int value, int channel) {
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.colorSetting(value, channel));
		}
	}

	/**
	 * The bias, brightness and sharpness senders read their fields directly, so callers must
	 * update those fields first.
	 */
	private void sendColorBiasCommand() {
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.colorBiasSetting(count_bias));
		}
	}
	
	private void sendColorBrightnessCommand(){
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.colorBrightnessSetting(count_brightness));
		}
	}

	private void sendColorSharpnessCommand() {
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.colorSharpnessSetting(item));
		}
	}

}
