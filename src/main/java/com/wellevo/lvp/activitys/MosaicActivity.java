/*
 * Lets the user map a source image, at the device's resolution, onto one unit of a larger LED
 * wall, and sends the resulting input and output rectangles over the shared TCP client. onCreate
 * loads the saved LVPData, installs the application-wide pushHandler that routes device replies
 * into handleOtherMessage, and fills the screen through initView. It then runs sendCommand on a
 * worker thread, which turns off other features one at a time with fixed pauses, turns mosaic on,
 * saves the data and later asks the device for its status. Replies cascade from 0x04 to 0x03, and
 * to 0x0F for a custom resolution, and refreshData shows the device's rectangles. Buttons either
 * recompute both rectangles from the six edit fields or step one value by 2 and resend that
 * rectangle.
 */
package com.wellevo.lvp.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevo.lvp.R;
import com.wellevo.lvp.app.MyApplication;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.tcp.TCPCommand;
import com.wellevo.lvp.tcp.TCPData;
import com.wellevo.lvp.utils.PromptDialog;
import com.wellevo.lvp.views.CommonHeadView;
import com.wellevo.lvp.views.MosaicView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MosaicActivity extends Activity implements CommonHeadView.OnClickLeftBtnListener {

	/**
	 * The first button toggles sync mosaic; the second runs the full calculation from the six edit
	 * fields.
	 */
	@ViewInject(R.id.mosaic_calculation_item1_tvbtn)
	private TextView mosaic_calculation_item1_tvbtn;
	@ViewInject(R.id.mosaic_calculation_item2_tvbtn)
	private TextView mosaic_calculation_item2_tvbtn;
	/**
	 * The six edit fields hold, in order, LED wall width and height, unit width and height, and
	 * the unit's horizontal and vertical offsets inside the wall.
	 */
	@ViewInject(R.id.mosaic_mosaic_item1_et)
	private EditText mosaic_mosaic_item1_et;
	@ViewInject(R.id.mosaic_mosaic_item2_et)
	private EditText mosaic_mosaic_item2_et;
	@ViewInject(R.id.mosaic_mosaic_item3_et)
	private EditText mosaic_mosaic_item3_et;
	@ViewInject(R.id.mosaic_mosaic_item4_et)
	private EditText mosaic_mosaic_item4_et;
	@ViewInject(R.id.mosaic_mosaic_item5_et)
	private EditText mosaic_mosaic_item5_et;
	@ViewInject(R.id.mosaic_mosaic_item6_et)
	private EditText mosaic_mosaic_item6_et;
	/**
	 * The tv1 labels show the current rectangle values and are updated on every step; items 1 to 4
	 * describe the input rectangle and items 5 to 8 the output rectangle.
	 */
	@ViewInject(R.id.mosaic_result_item1_tv1)
	private TextView mosaic_result_item1_tv1;
	@ViewInject(R.id.mosaic_result_item2_tv1)
	private TextView mosaic_result_item2_tv1;
	@ViewInject(R.id.mosaic_result_item3_tv1)
	private TextView mosaic_result_item3_tv1;
	@ViewInject(R.id.mosaic_result_item4_tv1)
	private TextView mosaic_result_item4_tv1;
	@ViewInject(R.id.mosaic_result_item5_tv1)
	private TextView mosaic_result_item5_tv1;
	@ViewInject(R.id.mosaic_result_item6_tv1)
	private TextView mosaic_result_item6_tv1;
	@ViewInject(R.id.mosaic_result_item7_tv1)
	private TextView mosaic_result_item7_tv1;
	@ViewInject(R.id.mosaic_result_item8_tv1)
	private TextView mosaic_result_item8_tv1;
	/**
	 * The tv2 and tv3 views act as minus and plus buttons for the matching item; each is routed
	 * through onXutilsClick.
	 */
	@ViewInject(R.id.mosaic_result_item1_tv2)
	private TextView mosaic_result_item1_tv2;
	@ViewInject(R.id.mosaic_result_item1_tv3)
	private TextView mosaic_result_item1_tv3;
	@ViewInject(R.id.mosaic_result_item2_tv2)
	private TextView mosaic_result_item2_tv2;
	@ViewInject(R.id.mosaic_result_item2_tv3)
	private TextView mosaic_result_item2_tv3;
	@ViewInject(R.id.mosaic_result_item3_tv2)
	private TextView mosaic_result_item3_tv2;
	@ViewInject(R.id.mosaic_result_item3_tv3)
	private TextView mosaic_result_item3_tv3;
	@ViewInject(R.id.mosaic_result_item4_tv2)
	private TextView mosaic_result_item4_tv2;
	@ViewInject(R.id.mosaic_result_item4_tv3)
	private TextView mosaic_result_item4_tv3;
	@ViewInject(R.id.mosaic_result_item5_tv2)
	private TextView mosaic_result_item5_tv2;
	@ViewInject(R.id.mosaic_result_item5_tv3)
	private TextView mosaic_result_item5_tv3;
	@ViewInject(R.id.mosaic_result_item6_tv2)
	private TextView mosaic_result_item6_tv2;
	@ViewInject(R.id.mosaic_result_item6_tv3)
	private TextView mosaic_result_item6_tv3;
	@ViewInject(R.id.mosaic_result_item7_tv2)
	private TextView mosaic_result_item7_tv2;
	@ViewInject(R.id.mosaic_result_item7_tv3)
	private TextView mosaic_result_item7_tv3;
	@ViewInject(R.id.mosaic_result_item8_tv2)
	private TextView mosaic_result_item8_tv2;
	@ViewInject(R.id.mosaic_result_item8_tv3)
	private TextView mosaic_result_item8_tv3;
	/**
	 * Diagrams: the output view is scaled to the LED wall size and the input view to the source
	 * resolution.
	 */
	@ViewInject(R.id.mosaic_view_out)
	private MosaicView mOutView;
	@ViewInject(R.id.mosaic_view_in)
	private MosaicView mInView;

	/**
	 * The tv4 labels are updated only by full refreshes (initView, refreshData, refreshView),
	 * never by single steps.
	 */
	@ViewInject(R.id.mosaic_result_item1_tv4)
	private TextView mosaic_result_item1_tv4;

	@ViewInject(R.id.mosaic_result_item2_tv4)
	private TextView mosaic_result_item2_tv4;

	@ViewInject(R.id.mosaic_result_item3_tv4)
	private TextView mosaic_result_item3_tv4;

	@ViewInject(R.id.mosaic_result_item4_tv4)
	private TextView mosaic_result_item4_tv4;

	@ViewInject(R.id.mosaic_result_item5_tv4)
	private TextView mosaic_result_item5_tv4;

	@ViewInject(R.id.mosaic_result_item6_tv4)
	private TextView mosaic_result_item6_tv4;

	@ViewInject(R.id.mosaic_result_item7_tv4)
	private TextView mosaic_result_item7_tv4;

	@ViewInject(R.id.mosaic_result_item8_tv4)
	private TextView mosaic_result_item8_tv4;

	/**
	 * Source resolution in pixels, from either the custom size or the parsed resolution string.
	 */
	private int mResolutionX;
	private int mResolutionY;
	/**
	 * LED wall size in pixels; it is the reference against which the output rectangle is bounded
	 * and drawn.
	 */
	private int led_width;
	private int led_height;
	/**
	 * Size of one unit of the wall, in LED wall pixels.
	 */
	private int unit_width;
	private int unit_height;
	/**
	 * Offset of the unit inside the wall; getinLeft and getinTop scale these into source pixels.
	 */
	private int unit_h_width;
	private int unit_v_height;
	/**
	 * Input rectangle in source pixels; Right and Bottom hold width and height, not edges, so the
	 * right edge is inLeft + inRight.
	 */
	private int inLeft, inTop, inRight, inBottom;
	/**
	 * Output rectangle in LED wall pixels, with the same width and height meaning for Right and
	 * Bottom.
	 */
	private int outLeft, outTop, outRight, outBottom;

	/**
	 * Shared device state: loaded from the local database in onCreate, replaced by each parsed
	 * reply, and written back after sendCommand and sync toggles.
	 */
	private LVPData mLVPData;

	private String TAG = MosaicActivity.class.getSimpleName().toString();
	/**
	 * Seconds to wait before asking for device status; sendCommand adds the pause of every command
	 * it sends, plus one extra second.
	 */
	int waitTime = 1; // 等待时长（秒）

	/**
	 * Handles messages posted to pushHandler. A what of 0 carries a received frame, dispatched on
	 * TCPData.COMMAND; a what of 1 reports a read failure.
	 */
	protected void handleOtherMessage(int what, Object obj) {
		// The cast happens before the branch on what, so obj is expected to be a byte array or
		// null for both message kinds.
		byte[] data = (byte[]) obj;
		switch (what) {
		case 0:
			// The branch uses the command code that TCPData last recorded, not a value carried by
			// the message.
			switch (TCPData.COMMAND) {
			case 0x03:
				mLVPData = TCPData.saveCommandData03(data);
				// A custom resolution (0x10) needs a 0x0F status request so that the custom width
				// and height arrive; refreshData runs now and again when 0x0F is answered.
				if (mLVPData.getResolution() == 0x10) {
					TCPData.getDeviceStatus(0x0F);
				}
				refreshData(mLVPData.getResolution());
				break;
			case 0x04:
				mLVPData = TCPData.saveCommandData04(data);
				// A 0x04 reply only stores the data and chains a 0x03 request, so the screen is
				// refreshed by the later 0x03 or 0x0F reply.
				TCPData.getDeviceStatus(0x03);
				break;
			case 0x0F:
				mLVPData = TCPData.saveCommandData0F(data);
				refreshData(mLVPData.getResolution());
				break;
			}
			break;
		case 1:
			// What 1 reports a read failure and is passed on to TCPData without touching the
			// screen.
			TCPData.readFailure();
			break;
		}

	}

	/**
	 * Shows the rectangles the device reported, unlike initView, which computes them from the edit
	 * fields; it updates text and the switch icon only and does not redraw the two diagrams.
	 */
	private void refreshData(int resolutionID) {
		if (resolutionID == 0x10) // 更新自定义分辨率
		{
			mResolutionX = mLVPData.getCustom_resolution_w();
			mResolutionY = mLVPData.getCustom_resolution_h();
		} else {
			// Entries are parsed as width "x" height "@" rest, so "1920x1080@60" gives 1920 and
			// 1080; resolutionID must be a valid index into this array.
			String[] resolutions = getResources().getStringArray(R.array.resolution_pv);
			String resolution = resolutions[resolutionID];
			mResolutionX = Integer.valueOf(resolution.split("x", -1)[0]);
			mResolutionY = Integer.valueOf((resolution.split("x", -1)[1]).split("@", -1)[0]);
		}
		// The LED wall and unit are reset to exactly the source resolution with zero offsets, so
		// the edit fields start as a one-to-one layout.
		led_width = mResolutionX;
		led_height = mResolutionY;
		unit_width = mResolutionX;
		unit_height = mResolutionY;
		unit_h_width = 0;
		unit_v_height = 0;
		mosaic_mosaic_item1_et.setText(String.valueOf(led_width));
		mosaic_mosaic_item2_et.setText(String.valueOf(led_height));
		mosaic_mosaic_item3_et.setText(String.valueOf(unit_width));
		mosaic_mosaic_item4_et.setText(String.valueOf(unit_height));
		mosaic_mosaic_item5_et.setText(String.valueOf(0));
		mosaic_mosaic_item6_et.setText(String.valueOf(0));
		// These are the device's own rectangle values, read unchanged, so they may be odd even
		// though local steps assume even values.
		inLeft = mLVPData.getIn_h_start();
		inTop = mLVPData.getIn_v_start();
		inRight = mLVPData.getIn_width();
		inBottom = mLVPData.getIn_height();
		outLeft = mLVPData.getOut_h_start();
		outTop = mLVPData.getOut_v_start();
		outRight = mLVPData.getOut_width();
		outBottom = mLVPData.getOut_height();
		mosaic_result_item1_tv1.setText(String.valueOf(inRight));
		mosaic_result_item1_tv4.setText(String.valueOf(inRight));
		mosaic_result_item2_tv1.setText(String.valueOf(inBottom));
		mosaic_result_item2_tv4.setText(String.valueOf(inBottom));
		mosaic_result_item3_tv1.setText(String.valueOf(inLeft));
		mosaic_result_item3_tv4.setText(String.valueOf(inLeft));
		mosaic_result_item4_tv1.setText(String.valueOf(inTop));
		mosaic_result_item4_tv4.setText(String.valueOf(inTop));
		mosaic_result_item5_tv1.setText(String.valueOf(outRight));
		mosaic_result_item5_tv4.setText(String.valueOf(outRight));
		mosaic_result_item6_tv1.setText(String.valueOf(outBottom));
		mosaic_result_item6_tv4.setText(String.valueOf(outBottom));
		mosaic_result_item7_tv1.setText(String.valueOf(outLeft));
		mosaic_result_item7_tv4.setText(String.valueOf(outLeft));
		mosaic_result_item8_tv1.setText(String.valueOf(outTop));
		mosaic_result_item8_tv4.setText(String.valueOf(outTop));
		// 设置开关图标
		setSwitchTvBtn(mosaic_calculation_item1_tvbtn, (mLVPData.getSyncMosaicSwitch() == 0x01) ? true : false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is turned off before any content is set, since requestWindowFeature must
		// come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CommonHeadView mCommonHeadView = new CommonHeadView(this, 1, R.string.guide_tv_mosaic);
		View view = mCommonHeadView.setContentView(true, R.layout.activity_mosaic);
		setContentView(view);
		mCommonHeadView.setOnClickLeftListener(this);
		// xUtils fills the @ViewInject fields and binds the @Event method here; any use of the
		// view fields must come after this line.
		x.view().inject(this);

		// The saved data must be loaded before the handler and initView, because both read
		// mLVPData.
		mLVPData = MyDbManager.query();

		// This handler is shared through MyApplication, so the most recently created screen
		// receives all device replies and posted runnables.
		MyApplication.getInstance().pushHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Thread is not interrupted
				if (!Thread.currentThread().isInterrupted()) {
					handleOtherMessage(msg.what, msg.obj);
				}
			}
		};

		// initView runs on the main thread before the worker starts, so the screen shows local
		// values while the commands are still being sent.
		initView();

		// sendCommand sleeps for seconds at a time, so it runs on its own thread and posts every
		// UI action back through pushHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendCommand();
			}
		}).start();
	}

	/**
	 * 进入拼接模式前：关闭PIP、TEXT、BYPASS，切换模式置0，信号选择置5，并开启拼接
	 */
	private void sendCommand() {
		// Without a TCP client, nothing is sent or saved; only a not-logged-in toast is posted to
		// the main thread.
		if (MyApplication.tcpclient == null) {
			MyApplication.getInstance().pushHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(MosaicActivity.this, x.app().getResources().getString(R.string.msg_not_login),
							Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			MyApplication.getInstance().pushHandler.post(new Runnable() {
				@Override
				public void run() {
					PromptDialog.showPromptDialog(MosaicActivity.this,
							getResources().getString(R.string.mosaic_dialog_msg));
				}
			});
			// Each step sets the field before sending, because the send helpers read the new value
			// from mLVPData, then sleeps the same number of seconds it added to waitTime.
			if (mLVPData.getPipSwitch() == 0x01) {
				waitTime += 2;
				mLVPData.setPipSwitch(0x00);
				sendPipCommand();
				MyApplication.tcpclient.sleep(2 * 1000);
			}
			if (mLVPData.getTextSwitch() == 0x01) {
				waitTime += 2;
				mLVPData.setTextSwitch(0x00);
				sendTextCommand();
				MyApplication.tcpclient.sleep(2 * 1000);
			}
			if (mLVPData.getSwitchMode() == 0x01) {
				waitTime += 3;
				mLVPData.setSwitchMode(0x00);
				sendSwitchModeCommand();
				MyApplication.tcpclient.sleep(3 * 1000);
			}
			if (mLVPData.getBypassSwitch() == 0x01) {
				waitTime += 2;
				mLVPData.setBypassSwitch(0x00);
				sendBypassCommand();
				MyApplication.tcpclient.sleep(2 * 1000);
			}
			// Unlike the other steps, this one fires whenever the signal is not 0x05 and forces it
			// to 0x05, which costs six seconds.
			if (mLVPData.getSingal() != 0x05) {
				waitTime += 6;
				mLVPData.setSingal(0x05);
				sendSignalCommand();
				MyApplication.tcpclient.sleep(6 * 1000);
			}
			if (mLVPData.getMosaicSwitch() == 0x00) {
				waitTime += 2;
				mLVPData.setMosaicSwitch(0x01);
				sendMosaicCommand();
				MyApplication.tcpclient.sleep(2 * 1000);
			}
			// Example: with PIP on and the signal at 3, waitTime is 1 + 2 + 6 + 1 = 10, so the
			// status request is posted about 10.1 seconds after this point.
			waitTime += 1;
			Log.e(TAG, "waitTime=" + waitTime);
			// 保存到本地
			MyDbManager.insert(mLVPData);
			MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The inner 100 ms delay adds a short gap after the outer delay; the status
					// request starts the 0x04 reply cascade and the dialog closes at the same
					// time.
					MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							TCPData.getDeviceStatus(0x04);
							PromptDialog.closeDialog();
						}
					}, 100L);

				}
			}, waitTime * 1000);
		}
	}

	/**
	 * 发送PIP 关闭命令
	 */
	private void sendPipCommand() {
		// Sends the PIP switch value already set in mLVPData, which sendCommand has set to 0x00
		// beforehand.
		MyApplication.tcpclient.send(TCPCommand.pipSwitch(mLVPData.getPipSwitch()));
	}

	/**
	 * 发送TEXT 关闭命令
	 */
	private void sendTextCommand() {
		MyApplication.tcpclient.send(TCPCommand.textSwitch(mLVPData.getTextSwitch()));
	}

	/**
	 * 发送切换模式命令
	 */
	private void sendSwitchModeCommand() {
		MyApplication.tcpclient.send(TCPCommand.switchModel(mLVPData.getSwitchMode()));
	}

	/**
	 * 发送BYPASS 关闭命令
	 */
	private void sendBypassCommand() {
		MyApplication.tcpclient.send(TCPCommand.bypassSwitch(mLVPData.getBypassSwitch()));
	}

	/**
	 * 发送SIGNAL 选择命令
	 */
	private void sendSignalCommand() {
		// The signal command carries both the stored switch time and the signal number, which
		// sendCommand has set to 0x05.
		MyApplication.tcpclient.send(TCPCommand.signalChoice(mLVPData.getSwitchTime(), mLVPData.getSingal()));
	}

	/**
	 * 发送MOSAIC 开启命令
	 */
	private void sendMosaicCommand() {
		// Sends the mosaic switch value already set in mLVPData, which sendCommand has set to 0x01
		// beforehand.
		MyApplication.tcpclient.send(TCPCommand.mosaicSwitch(mLVPData.getMosaicSwitch()));
	}

	/**
	 * Builds the starting layout from local data only: same resolution parsing as refreshData,
	 * then both rectangles are derived from the fresh one-to-one LED and unit values.
	 */
	private void initView() {
		int resolutionID = mLVPData.getResolution();
		if (resolutionID == 0x10) // 更新自定义分辨率
		{
			mResolutionX = mLVPData.getCustom_resolution_w();
			mResolutionY = mLVPData.getCustom_resolution_h();
		} else {
			String[] resolutions = getResources().getStringArray(R.array.resolution_pv);
			String resolution = resolutions[resolutionID];
			mResolutionX = Integer.valueOf(resolution.split("x", -1)[0]);
			mResolutionY = Integer.valueOf((resolution.split("x", -1)[1]).split("@", -1)[0]);
		}
		led_width = mResolutionX;
		led_height = mResolutionY;
		unit_width = mResolutionX;
		unit_height = mResolutionY;
		unit_h_width = 0;
		unit_v_height = 0;
		mosaic_mosaic_item1_et.setText(String.valueOf(led_width));
		mosaic_mosaic_item2_et.setText(String.valueOf(led_height));
		mosaic_mosaic_item3_et.setText(String.valueOf(unit_width));
		mosaic_mosaic_item4_et.setText(String.valueOf(unit_height));
		mosaic_mosaic_item5_et.setText(String.valueOf(unit_h_width));
		mosaic_mosaic_item6_et.setText(String.valueOf(unit_v_height));
		inLeft = mLVPData.getResult_in_h_start();
		inTop = mLVPData.getResult_in_v_start();
		inRight = mLVPData.getResult_in_width();
		inBottom = mLVPData.getResult_in_height();
		outLeft = mLVPData.getResult_out_h_start();
		outTop = mLVPData.getResult_out_v_start();
		outRight = mLVPData.getResult_out_width();
		outBottom = mLVPData.getResult_out_height();

		// 按真实分辨率重新计算输入区域
		inLeft = getinLeft();
		inTop = getinTop();
		inRight = getinRight();
		inBottom = getinBottom();

		// The output always starts as one unit placed at the wall's top-left corner.
		outLeft = 0;
		outTop = 0;
		outRight = unit_width;
		outBottom = unit_height;
		mosaic_result_item1_tv1.setText(String.valueOf(inRight));
		mosaic_result_item1_tv4.setText(String.valueOf(inRight));
		mosaic_result_item2_tv1.setText(String.valueOf(inBottom));
		mosaic_result_item2_tv4.setText(String.valueOf(inBottom));
		mosaic_result_item3_tv1.setText(String.valueOf(inLeft));
		mosaic_result_item3_tv4.setText(String.valueOf(inLeft));
		mosaic_result_item4_tv1.setText(String.valueOf(inTop));
		mosaic_result_item4_tv4.setText(String.valueOf(inTop));
		mosaic_result_item5_tv1.setText(String.valueOf(outRight));
		mosaic_result_item5_tv4.setText(String.valueOf(outRight));
		mosaic_result_item6_tv1.setText(String.valueOf(outBottom));
		mosaic_result_item6_tv4.setText(String.valueOf(outBottom));
		mosaic_result_item7_tv1.setText(String.valueOf(outLeft));
		mosaic_result_item7_tv4.setText(String.valueOf(outLeft));
		mosaic_result_item8_tv1.setText(String.valueOf(outTop));
		mosaic_result_item8_tv4.setText(String.valueOf(outTop));

		// 设置开关图标
		setSwitchTvBtn(mosaic_calculation_item1_tvbtn, (mLVPData.getSyncMosaicSwitch() == 0x01) ? true : false);

		// 绘制输入墙示意图
		ViewTreeObserver vtoIn = mInView.getViewTreeObserver();
		// The diagrams have no size until their first layout, so drawing waits for the global
		// layout callback and removes the listener so it draws only once.
		vtoIn.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mInView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				mInView.setViewData("Input", inLeft, inTop, inLeft + inRight, inTop + inBottom, mResolutionX,
						mResolutionY);
			}
		});
		// 绘制输出墙示意图
		ViewTreeObserver vtoOut = mOutView.getViewTreeObserver();
		vtoOut.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mOutView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				mOutView.setViewData("Output", outLeft, outTop, outLeft + outRight, outTop + outBottom, led_width,
						led_height);
			}
		});
	}

	/**
	 * 更新开关按钮显示状态
	 * 
	 * @param tv
	 * @param click
	 */
	private void setSwitchTvBtn(TextView tv, boolean click) {
		// The icon alone shows the switch state; the text view's background is swapped between the
		// open and closed drawables.
		if (click) {
			tv.setBackgroundResource(R.drawable.control_btn_open);
		} else {
			tv.setBackgroundResource(R.drawable.control_btn_close);
		}
	}

	@Override
	public void onClickLeft() {
		this.finish();
	}

	@Event({ R.id.mosaic_calculation_item1_tvbtn, R.id.mosaic_calculation_item2_tvbtn, R.id.mosaic_result_item1_tv2,
			R.id.mosaic_result_item1_tv3, R.id.mosaic_result_item2_tv2, R.id.mosaic_result_item2_tv3,
			R.id.mosaic_result_item3_tv2, R.id.mosaic_result_item3_tv3, R.id.mosaic_result_item4_tv2,
			R.id.mosaic_result_item4_tv3, R.id.mosaic_result_item5_tv2, R.id.mosaic_result_item5_tv3,
			R.id.mosaic_result_item6_tv2, R.id.mosaic_result_item6_tv3, R.id.mosaic_result_item7_tv2,
			R.id.mosaic_result_item7_tv3, R.id.mosaic_result_item8_tv2, R.id.mosaic_result_item8_tv3 })
	private void onXutilsClick(View view) {
		switch (view.getId()) {
		case R.id.mosaic_calculation_item1_tvbtn: // 同步设置
			// 切换同步拼接开关
			if (mLVPData.getSyncMosaicSwitch() == 0x00) {
				mLVPData.setSyncMosaicSwitch(0x01);
			} else if (mLVPData.getSyncMosaicSwitch() == 0x01) {
				mLVPData.setSyncMosaicSwitch(0x00);
			}
			sendSyncMosaicCommand();
			// 设置开关图标
			setSwitchTvBtn(mosaic_calculation_item1_tvbtn, (mLVPData.getSyncMosaicSwitch() == 0x01) ? true : false);
			// 保存到本地
			MyDbManager.insert(mLVPData);
			break;
		case R.id.mosaic_calculation_item2_tvbtn: // 计算获取
			String et1 = mosaic_mosaic_item1_et.getText().toString().trim();
			String et2 = mosaic_mosaic_item2_et.getText().toString().trim();
			String et3 = mosaic_mosaic_item3_et.getText().toString().trim();
			String et4 = mosaic_mosaic_item4_et.getText().toString().trim();
			String et5 = mosaic_mosaic_item5_et.getText().toString().trim();
			String et6 = mosaic_mosaic_item6_et.getText().toString().trim();
			// A blank field stops the calculation silently, with no message and no field changed.
			if (TextUtils.isEmpty(et1) || TextUtils.isEmpty(et2) || TextUtils.isEmpty(et3) || TextUtils.isEmpty(et4)
					|| TextUtils.isEmpty(et5) || TextUtils.isEmpty(et6))
				return;
			led_width = Integer.valueOf(et1);
			// Odd sizes are rounded up to even before range checks, so 3841 becomes 3842 and is
			// then checked against the resolution and 10000.
			if ((led_width % 2) != 0) {
				led_width++;
			}
			// The LED wall must be at least the source resolution and at most 10000; a value out
			// of range leaves led_width changed but stops before anything is drawn or sent.
			if (led_width < mResolutionX || led_width > 10000)
				return;
			led_height = Integer.valueOf(et2);
			if ((led_height % 2) != 0) {
				led_height++;
			}
			if (led_height < mResolutionY || led_height > 10000)
				return;
			unit_width = Integer.valueOf(et3);
			unit_height = Integer.valueOf(et4);
			unit_h_width = Integer.valueOf(et5);
			unit_v_height = Integer.valueOf(et6);
			if ((unit_width % 2) != 0) {
				unit_width++;
			}
			if ((unit_height % 2) != 0) {
				unit_height++;
			}
			if ((unit_h_width % 2) != 0) {
				unit_h_width++;
			}
			if ((unit_v_height % 2) != 0) {
				unit_v_height++;
			}
			// The unit plus its offset must fit inside the wall; with led_width 3842 and
			// unit_width 1920, an offset of 1921 rounds to 1922 and 1922 + 1920 still fits.
			if ((unit_h_width + unit_width) > led_width || (unit_v_height + unit_height) > led_height)
				return;
			// setData must run before refreshView, because refreshView draws the fields that setData
			// recomputes.
			setData();
			refreshView();
			// The dialog is shown and closed on the main thread around two plain sends, so it only
			// closes again after both sends return.
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			// The input command is sent before the output command; each send is skipped when
			// TCPData reports no connection.
			sendInCommand(); // 下发输入墙大小数据
			sendOutCommand(); // 下发计算拼接输出墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item1_tv2: // 输入墙幅-
			// Values are stepped by 2, so a check of greater than 1 keeps an even value at 0 or
			// above.
			if (inRight > 1) {
				inRight -= 2;
			} else {
				return;
			}
			// refreshAddView updates only the tv1 labels. The tv4 labels keep the values from the
			// last full refresh, so they still show those values until the next full refresh.
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendInCommand(); // 下发输入墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item1_tv3: // 输入墙幅+
			// The plus check uses the right edge before the step; with inLeft 0, inRight 1918 and
			// a resolution of 1920, one press reaches 1920 and the next is refused.
			if ((inLeft + inRight) < mResolutionX) {
				inRight += 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendInCommand(); // 下发输入墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item2_tv2: // 输入墙高-
			if (inBottom > 1) {
				inBottom -= 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendInCommand(); // 下发输入墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item2_tv3: // 输入墙高+
			if ((inTop + inBottom) < mResolutionY) {
				inBottom += 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendInCommand(); // 下发输入墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item3_tv2: // 输入墙LEFT -
			if (inLeft > 1) {
				inLeft -= 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendInCommand(); // 下发输入墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item3_tv3: // 输入墙LEFT+
			// Moving left uses the same edge test as widening, so the rectangle's right edge stays
			// within the source width for even values.
			if ((inLeft + inRight) < mResolutionX) {
				inLeft += 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendInCommand(); // 下发输入墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item4_tv2: // 输入墙top -
			if (inTop > 1) {
				inTop -= 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendInCommand(); // 下发输入墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item4_tv3: // 输入墙top+
			if ((inTop + inBottom) < mResolutionY) {
				inTop += 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendInCommand(); // 下发输入墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item5_tv2: // 输出墙幅-
			if (outRight > 1) {
				outRight -= 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendOutCommand(); // 下发计算拼接输出墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item5_tv3: // 输出墙幅+
			// Output values are LED-wall pixels, so their steps are bounded by led_width and
			// led_height, against which the output view is drawn.
			if ((outLeft + outRight) < led_width) {
				outRight += 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendOutCommand(); // 下发计算拼接输出墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item6_tv2: // 输出墙高-
			if (outBottom > 1) {
				outBottom -= 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendOutCommand(); // 下发计算拼接输出墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item6_tv3: // 输出墙高+
			if ((outTop + outBottom) < led_height) {
				outBottom += 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendOutCommand(); // 下发计算拼接输出墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item7_tv2: // 输出墙LEFT -
			if (outLeft > 1) {
				outLeft -= 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendOutCommand(); // 下发计算拼接输出墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item7_tv3: // 输出墙LEFT+
			if ((outLeft + outRight) < led_width) {
				outLeft += 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendOutCommand(); // 下发计算拼接输出墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item8_tv2: // 输出墙top -
			if (outTop > 1) {
				outTop -= 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendOutCommand(); // 下发计算拼接输出墙大小数据
			PromptDialog.closeDialog();
			break;
		case R.id.mosaic_result_item8_tv3: // 输出墙top+
			if ((outTop + outBottom) < led_height) {
				outTop += 2;
			} else {
				return;
			}
			refreshAddView();
			PromptDialog.showPromptDialog(MosaicActivity.this, getResources().getString(R.string.mosaic_dialog_msg));
			sendOutCommand(); // 下发计算拼接输出墙大小数据
			PromptDialog.closeDialog();
			break;
		}
	}
	
	
	
	/**
	 * 根据当前参数，计算真实分辨率下的Inleft
	 */
	private int getinLeft(){
		// Scales the unit's horizontal offset from wall pixels to source pixels, truncates, then
		// rounds odd up; a zero led_width would make the ratio infinite, which the calculate
		// checks rule out.
		int inLeft = (int) (((double) unit_h_width / led_width) * mResolutionX);
		if ((inLeft % 2) != 0) {
			inLeft++;
		}
		return inLeft;
	}
	/**
	 * 根据当前参数，计算真实分辨率下的InTop
	 */
	private int getinTop(){
		int inTop = (int) (((double) unit_v_height / led_height) * mResolutionY);
		if ((inTop % 2) != 0) {
			inTop++;
		}
		return inTop;
	}
	
	/**
	 * 根据当前参数，计算真实分辨率下的InRight
	 */
	private int getinRight(){
		// Example: unit 1920 on a 3842 wall at 1920 source pixels gives 959.5, truncated to 959
		// and rounded up to 960.
		int inRight =(int) (((double) unit_width / led_width) * mResolutionX);
		if ((inRight % 2) != 0) {
			inRight++;
		}
		return inRight;
	}
	/**
	 * 根据当前参数，计算真实分辨率下的inBottom
	 */
	private int getinBottom(){
		// Same scaling as getinBottom's sibling getters, using height fields and mResolutionY.
		int inBottom = (int) (((double) unit_height / led_height) * mResolutionY);
		if ((inBottom % 2) != 0) {
			inBottom++;
		}
		return inBottom;
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		// Both rectangles are rebuilt from the edit values, so any single steps made before are
		// discarded.
		inLeft = getinLeft();
		inTop = getinTop();
		inRight = getinRight();
		inBottom = getinBottom();
		outLeft = 0;
		outTop = 0;
		outRight = unit_width;
		outBottom = unit_height;

		// The edit fields are rewritten with the even-rounded values, so the user sees the numbers
		// that were actually used.
		mosaic_mosaic_item1_et.setText(String.valueOf(led_width));
		mosaic_mosaic_item2_et.setText(String.valueOf(led_height));
		mosaic_mosaic_item3_et.setText(String.valueOf(unit_width));
		mosaic_mosaic_item4_et.setText(String.valueOf(unit_height));
		mosaic_mosaic_item5_et.setText(String.valueOf(unit_h_width));
		mosaic_mosaic_item6_et.setText(String.valueOf(unit_v_height));
	}

	/**
	 * 刷新本地显示数据
	 */
	private void refreshView() {
		// Updates both label rows and redraws both diagrams from the current fields; used after a
		// full calculation.
		mosaic_result_item1_tv1.setText(String.valueOf(inRight));
		mosaic_result_item1_tv4.setText(String.valueOf(inRight));
		mosaic_result_item2_tv1.setText(String.valueOf(inBottom));
		mosaic_result_item2_tv4.setText(String.valueOf(inBottom));
		mosaic_result_item3_tv1.setText(String.valueOf(inLeft));
		mosaic_result_item3_tv4.setText(String.valueOf(inLeft));
		mosaic_result_item4_tv1.setText(String.valueOf(inTop));
		mosaic_result_item4_tv4.setText(String.valueOf(inTop));
		mosaic_result_item5_tv1.setText(String.valueOf(outRight));
		mosaic_result_item5_tv4.setText(String.valueOf(outRight));
		mosaic_result_item6_tv1.setText(String.valueOf(outBottom));
		mosaic_result_item6_tv4.setText(String.valueOf(outBottom));
		mosaic_result_item7_tv1.setText(String.valueOf(outLeft));
		mosaic_result_item7_tv4.setText(String.valueOf(outLeft));
		mosaic_result_item8_tv1.setText(String.valueOf(outTop));
		mosaic_result_item8_tv4.setText(String.valueOf(outTop));
		// 绘制输入墙示意图
		mInView.setViewData("Input", inLeft, inTop, (inLeft + inRight), (inTop + inBottom), mResolutionX, mResolutionY);
		// 绘制输出墙示意图
		mOutView.setViewData("Output", outLeft, outTop, (outLeft + outRight), (outTop + outBottom), led_width,
				led_height);
	}

	/**
	 * 刷新本地显示数据（加减数量）
	 */
	private void refreshAddView() {
		// Redraws the diagrams like refreshView but leaves the tv4 labels alone.
		mosaic_result_item1_tv1.setText(String.valueOf(inRight));
		mosaic_result_item2_tv1.setText(String.valueOf(inBottom));
		mosaic_result_item3_tv1.setText(String.valueOf(inLeft));
		mosaic_result_item4_tv1.setText(String.valueOf(inTop));
		mosaic_result_item5_tv1.setText(String.valueOf(outRight));
		mosaic_result_item6_tv1.setText(String.valueOf(outBottom));
		mosaic_result_item7_tv1.setText(String.valueOf(outLeft));
		mosaic_result_item8_tv1.setText(String.valueOf(outTop));
		// 绘制输入墙示意图
		mInView.setViewData("Input", inLeft, inTop, (inLeft + inRight), (inTop + inBottom), mResolutionX, mResolutionY);
		// 绘制输出墙示意图
		mOutView.setViewData("Output", outLeft, outTop, (outLeft + outRight), (outTop + outBottom), led_width,
				led_height);
	}

	/**
	 * 发送 SET INPUT IMAGE 命令
	 */
	private void sendInCommand() {
		// Input values are sent as left, top, width, height in source pixels; nothing is queued
		// when the connection is down.
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.setInputImage(inLeft, inTop, inRight, inBottom));
		}
	}

	/**
	 * 发送 SET OUTPUT IMAGE 命令
	 */
	private void sendOutCommand() {
		if (TCPData.isConnect()) {
			// Output values are sent as left, top, width, height in LED wall pixels.
			MyApplication.tcpclient.send(TCPCommand.setOutputImage(outLeft, outTop, outRight, outBottom));
		}
	}

	/**
	 * 发送 sync mosaic switch 命令
	 */
	private void sendSyncMosaicCommand() {
		// The sync toggle is saved locally by the caller even when this send is skipped for lack
		// of a connection.
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.mosaicModel(mLVPData.getSyncMosaicSwitch()));
		}
	}

}
