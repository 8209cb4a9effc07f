/*
 * Lets the user edit the position and size of a main window and an inset (pip) window for the
 * current picture mode, then sends the values to a device over TCP. onCreate loads the stored
 * LVPData record, builds the header, installs a reply handler on the application and calls
 * initView, which reads the resolution and stored geometry. A one-time layout listener then
 * computes the device-to-view scale and draws both rectangles. Eight int fields hold the shared
 * geometry; device replies, typed values confirmed with OK, step buttons and drags on the view all
 * update them. The three user paths then send to the device, redraw or refresh the text, and save
 * to the database through setData.
 */
package com.wellevo.lvp.activitys;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevo.lvp.R;
import com.wellevo.lvp.app.MyApplication;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.itfs.OnViewTouchListener;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.tcp.TCPCommand;
import com.wellevo.lvp.tcp.TCPData;
import com.wellevo.lvp.utils.WindowUtil;
import com.wellevo.lvp.views.CommonHeadView;
import com.wellevo.lvp.views.PipPbpView;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PipPbpSettingsActivity extends Activity implements CommonHeadView.OnClickLeftBtnListener, OnViewTouchListener, CommonHeadView.OnClickRightBtnListener {

	/**
	 * View size in pixels, set once by the layout listener in initView.
	 */
	private int mViewWidth;
	private int mViewHeight;
	/**
	 * Output resolution in device pixels, either parsed from the resolution_pv string array or
	 * taken from the custom width and height.
	 */
	private int mResolutionX;
	private int mResolutionY;

	/**
	 * mainLeft and mainTop are start offsets, while mainRight and mainBottom hold width and
	 * height. setViewData adds them to the start to get the far edges.
	 */
	private int mainLeft;
	private int mainTop;
	private int mainRight;
	private int mainBottom;
	/**
	 * Same layout as the main fields: start offsets, then width and height of the pip window.
	 */
	private int pipLeft;
	private int pipTop;
	private int pipRight;
	private int pipBottom;

	/**
	 * Pip mode index; 0, 1 and 2 select the M1, M2 and M3 fields in initView and setData.
	 */
	private int mode;
	/**
	 * View pixels per device pixel. For example, a 960-pixel-wide view and a 1920 resolution give
	 * 0.5. Both stay 0 until the layout listener runs, so a redraw before then collapses every
	 * rectangle to the origin.
	 */
	private float ratioW;
	private float ratioH;

	private String pip_mode[];
	private String TAG = PipPbpSettingsActivity.class.getSimpleName().toString();
	/**
	 * Loaded from MyDbManager in onCreate, replaced by each parsed device reply, and written back
	 * by setData.
	 */
	private LVPData mLVPData;

	@ViewInject(R.id.mview_ll)
	private LinearLayout mview_ll;

	@ViewInject(R.id.pip_pbp_settings_view)
	private PipPbpView mView;

	@ViewInject(R.id.pip_pbp_settings_main_item1_tv1)
	private EditText main_item1_tv1;

	@ViewInject(R.id.pip_pbp_settings_main_item1_tv2)
	private TextView main_item1_tv2;

	@ViewInject(R.id.pip_pbp_settings_main_item1_tv3)
	private TextView main_item1_tv3;

	@ViewInject(R.id.pip_pbp_settings_main_item2_tv1)
	private EditText main_item2_tv1;

	@ViewInject(R.id.pip_pbp_settings_main_item2_tv2)
	private TextView main_item2_tv2;

	@ViewInject(R.id.pip_pbp_settings_main_item2_tv3)
	private TextView main_item2_tv3;

	@ViewInject(R.id.pip_pbp_settings_main_item3_tv1)
	private EditText main_item3_tv1;

	@ViewInject(R.id.pip_pbp_settings_main_item3_tv2)
	private TextView main_item3_tv2;

	@ViewInject(R.id.pip_pbp_settings_main_item3_tv3)
	private TextView main_item3_tv3;

	@ViewInject(R.id.pip_pbp_settings_main_item4_tv1)
	private EditText main_item4_tv1;

	@ViewInject(R.id.pip_pbp_settings_main_item4_tv2)
	private TextView main_item4_tv2;

	@ViewInject(R.id.pip_pbp_settings_main_item4_tv3)
	private TextView main_item4_tv3;
	
	@ViewInject(R.id.pip_pbp_settings_pip_item1_tv1)
	private EditText pip_item1_tv1;

	@ViewInject(R.id.pip_pbp_settings_pip_item1_tv2)
	private TextView pip_item1_tv2;

	@ViewInject(R.id.pip_pbp_settings_pip_item1_tv3)
	private TextView pip_item1_tv3;

	@ViewInject(R.id.pip_pbp_settings_pip_item2_tv1)
	private EditText pip_item2_tv1;

	@ViewInject(R.id.pip_pbp_settings_pip_item2_tv2)
	private TextView pip_item2_tv2;

	@ViewInject(R.id.pip_pbp_settings_pip_item2_tv3)
	private TextView pip_item2_tv3;

	@ViewInject(R.id.pip_pbp_settings_pip_item3_tv1)
	private EditText pip_item3_tv1;

	@ViewInject(R.id.pip_pbp_settings_pip_item3_tv2)
	private TextView pip_item3_tv2;

	@ViewInject(R.id.pip_pbp_settings_pip_item3_tv3)
	private TextView pip_item3_tv3;

	@ViewInject(R.id.pip_pbp_settings_pip_item4_tv1)
	private EditText pip_item4_tv1;

	@ViewInject(R.id.pip_pbp_settings_pip_item4_tv2)
	private TextView pip_item4_tv2;

	@ViewInject(R.id.pip_pbp_settings_pip_item4_tv3)
	private TextView pip_item4_tv3;

	/**
	 * Odd reply commands (7, 9, 11) carry main-window geometry and request the next even command,
	 * whose reply carries the pip geometry. A request for 7 therefore yields replies 7 and then 8.
	 * TCPData.COMMAND is read to know which reply the bytes belong to.
	 */
	protected void handleOtherMessage(int what, Object obj) {
		// The cast runs for every message, so a message whose obj is neither byte[] nor null
		// throws here, even for what 1.
		byte[] data = (byte[]) obj;
		switch (what) {
		case 0:
			// Response commands 7..12: main/pip window geometry for modes 1..3
			switch (TCPData.COMMAND) {
			case 7:
				mLVPData = TCPData.saveCommandData07(data);
				mainLeft = mLVPData.getM1_main_h_start();
				mainTop = mLVPData.getM1_main_v_start();
				mainRight = mLVPData.getM1_main_width();
				mainBottom = mLVPData.getM1_main_height();
				TCPData.getDeviceStatus(8);
				break;
			case 8:
				mLVPData = TCPData.saveCommandData08(data);
				pipLeft = mLVPData.getM1_pip_h_start();
				pipTop = mLVPData.getM1_pip_v_start();
				pipRight = mLVPData.getM1_pip_width();
				pipBottom = mLVPData.getM1_pip_height();
				break;
			case 9:
				mLVPData = TCPData.saveCommandData09(data);
				mainLeft = mLVPData.getM2_main_h_start();
				mainTop = mLVPData.getM2_main_v_start();
				mainRight = mLVPData.getM2_main_width();
				mainBottom = mLVPData.getM2_main_height();
				TCPData.getDeviceStatus(10);
				break;
			case 10:
				mLVPData = TCPData.saveCommandData0A(data);
				pipLeft = mLVPData.getM2_pip_h_start();
				pipTop = mLVPData.getM2_pip_v_start();
				pipRight = mLVPData.getM2_pip_width();
				pipBottom = mLVPData.getM2_pip_height();
				break;
			case 11:
				mLVPData = TCPData.saveCommandData0B(data);
				mainLeft = mLVPData.getM3_main_h_start();
				mainTop = mLVPData.getM3_main_v_start();
				mainRight = mLVPData.getM3_main_width();
				mainBottom = mLVPData.getM3_main_height();
				TCPData.getDeviceStatus(12);
				break;
			case 12:
				mLVPData = TCPData.saveCommandData0C(data);
				pipLeft = mLVPData.getM3_pip_h_start();
				pipTop = mLVPData.getM3_pip_v_start();
				pipRight = mLVPData.getM3_pip_width();
				pipBottom = mLVPData.getM3_pip_height();
				break;
			default:
				break;
			}
			// Runs after every reply, including unknown commands, so fields and drawing always
			// show the current state.
			setTextView();
			setViewData();
			break;
		case 1:
			TCPData.readFailure();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLVPData = MyDbManager.query();
		pip_mode = getResources().getStringArray(R.array.pip_mode);
		// Falls back to the first mode name when the stored mode is outside 0..2.
		String title = new StringBuilder(getResources().getString(R.string.pip_pbp_settings_title)).append(pip_mode[0]).toString();
		if (mLVPData.getPipMode() >= 0 && mLVPData.getPipMode() < 3) {
			title = new StringBuilder(getResources().getString(R.string.pip_pbp_settings_title)).append(pip_mode[mLVPData.getPipMode()]).toString();
		}
		CommonHeadView mCommonHeadView = new CommonHeadView(PipPbpSettingsActivity.this, 3, title);
		View view = mCommonHeadView.setContentView(true, R.layout.activity_pip_pbp_settings);
		setContentView(view);
		mCommonHeadView.setOnClickLeftListener(this);
		mCommonHeadView.getLeftTV().setText(getResources().getString(R.string.control_title_tv));
		mCommonHeadView.getRightLayout().setVisibility(View.VISIBLE);
		mCommonHeadView.getRightButton().setVisibility(View.GONE);
		mCommonHeadView.getRightTV().setText("OK");
		mCommonHeadView.setOnClickRightListener(this);
		// Binds the annotated fields from the content view, so it must follow setContentView and
		// precede initView, which uses those fields.
		x.view().inject(PipPbpSettingsActivity.this);
		// Replaces the application-wide handler so device replies reach this screen. What 0
		// carries reply bytes and what 1 reports a read failure.
		MyApplication.getInstance().pushHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Each reply is passed on unless the main thread has been interrupted.
				if (!Thread.currentThread().isInterrupted()) {
					handleOtherMessage(msg.what, msg.obj);
				}
			}
		};
		// Stored geometry is shown first; the device reply requested below then overwrites it
		// asynchronously.
		initView();
		// Only the main-window geometry is requested here; the handler chains the pip request. A
		// mode outside 0..2 sends no request.
		if (mLVPData.getPipMode() == 0) {
			TCPData.getDeviceStatus(7);
		} else if (mLVPData.getPipMode() == 1) {
			TCPData.getDeviceStatus(9);
		} else if (mLVPData.getPipMode() == 2) {
			TCPData.getDeviceStatus(11);
		}
	}

	private void initView() {
		// The drawing area takes 40% of the screen height.
		mview_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (WindowUtil.getScreenH(PipPbpSettingsActivity.this) * 0.4)));
		mView.setOnViewTouchListener(PipPbpSettingsActivity.this);
		mView.bringToFront();
		ViewTreeObserver vto = mView.getViewTreeObserver();
		// Sizes are only known after layout, so the ratios are computed here. The listener removes
		// itself at once, so it runs a single time.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				mViewWidth = mView.getWidth();
				mViewHeight = mView.getHeight();
				Log.e("info", "mViewWidth=" + mViewWidth + ",,,mViewHeight=" + mViewHeight);
				// For example, a view 720 pixels wide and a resolution 1920 wide give ratioW
				// 0.375.
				ratioW = (float) ((double) mViewWidth / mResolutionX);
				ratioH = (float) ((double) mViewHeight / mResolutionY);
				Log.e("info", "ratioW=" + ratioW + ",,,ratioH=" + ratioH);
				setViewData();
			}
		});
		// Resolution index 16 means a custom resolution
		if (mLVPData.getResolution() != 16) {
			// Entries are parsed as width, "x", height, then optional "@" and more. For example,
			// "1920x1080@60" gives 1920 and 1080. The stored index is used directly as an array
			// index.
			String[] strarray = getResources().getStringArray(R.array.resolution_pv);
			String resolution = strarray[mLVPData.getResolution()];
			mResolutionX = Integer.valueOf(resolution.split("x", -1)[0]);
			mResolutionY = Integer.valueOf(resolution.split("x", -1)[1].split("@", -1)[0]);
		} else {
			mResolutionX = mLVPData.getCustom_resolution_w();
			mResolutionY = mLVPData.getCustom_resolution_h();
		}
		// For a mode outside 0..2 no case matches, and the geometry fields keep their defaults of
		// 0.
		mode = mLVPData.getPipMode();
		switch (mode) {
		case 0:
			mainLeft = mLVPData.getM1_main_h_start();
			mainTop = mLVPData.getM1_main_v_start();
			mainRight = mLVPData.getM1_main_width();
			mainBottom = mLVPData.getM1_main_height();
			pipLeft = mLVPData.getM1_pip_h_start();
			pipTop = mLVPData.getM1_pip_v_start();
			pipRight = mLVPData.getM1_pip_width();
			pipBottom = mLVPData.getM1_pip_height();
			break;
		case 1:
			mainLeft = mLVPData.getM2_main_h_start();
			mainTop = mLVPData.getM2_main_v_start();
			mainRight = mLVPData.getM2_main_width();
			mainBottom = mLVPData.getM2_main_height();
			pipLeft = mLVPData.getM2_pip_h_start();
			pipTop = mLVPData.getM2_pip_v_start();
			pipRight = mLVPData.getM2_pip_width();
			pipBottom = mLVPData.getM2_pip_height();
			break;
		case 2:
			mainLeft = mLVPData.getM3_main_h_start();
			mainTop = mLVPData.getM3_main_v_start();
			mainRight = mLVPData.getM3_main_width();
			mainBottom = mLVPData.getM3_main_height();
			pipLeft = mLVPData.getM3_pip_h_start();
			pipTop = mLVPData.getM3_pip_v_start();
			pipRight = mLVPData.getM3_pip_width();
			pipBottom = mLVPData.getM3_pip_height();
			break;
		}
		// Only the text is filled here; drawing waits for the layout listener, which has the
		// ratios.
		setTextView();
	}

	/**
	 * Converts device geometry into view-space rectangles. For example, left 100 and width 800 at
	 * ratioW 0.5 give view left 50 and right 450. The list order, main then pip, is what onEvent
	 * reads back by index.
	 */
	private void setViewData() {
		ArrayList<RectF> mRectFList = new ArrayList<RectF>();
		RectF mainRect = new RectF(mainLeft * ratioW, mainTop * ratioH, (mainLeft + mainRight) * ratioW, (mainTop + mainBottom) * ratioH);
		RectF pipRect = new RectF(pipLeft * ratioW, pipTop * ratioH, (pipLeft + pipRight) * ratioW, (pipTop + pipBottom) * ratioH);
		mRectFList.add(mainRect);
		mRectFList.add(pipRect);
		mView.setDataList(mRectFList);
	}

	/**
	 * Only the editable tv1 fields are written; onClickRight reads its input from these same
	 * fields.
	 */
	private void setTextView() {
		main_item1_tv1.setText(mainLeft + "");
		main_item2_tv1.setText(mainTop + "");
		main_item3_tv1.setText(mainRight + "");
		main_item4_tv1.setText(mainBottom + "");
		pip_item1_tv1.setText(pipLeft + "");
		pip_item2_tv1.setText(pipTop + "");
		pip_item3_tv1.setText(pipRight + "");
		pip_item4_tv1.setText(pipBottom + "");
	}

	@Override
	public void onClickLeft() {
		PipPbpSettingsActivity.this.finish();
	}

	/**
	 * Validates the typed values, returning silently on any failed check, with nothing sent or
	 * saved. Text that is not an integer makes Integer.valueOf throw.
	 */
	@Override
	public void onClickRight() {
		String mainet1 = main_item1_tv1.getText().toString();
		String mainet2 = main_item2_tv1.getText().toString();
		String mainet3 = main_item3_tv1.getText().toString();
		String mainet4 = main_item4_tv1.getText().toString();
		int leftmain;
		int topmain;
		int rightmain;
		int bottommain;
		if (TextUtils.isEmpty(mainet1) || TextUtils.isEmpty(mainet2) || TextUtils.isEmpty(mainet3) || TextUtils.isEmpty(mainet4)) {
			return;
		}
		leftmain = Integer.valueOf(mainet1);
		topmain = Integer.valueOf(mainet2);
		rightmain = Integer.valueOf(mainet3);
		bottommain = Integer.valueOf(mainet4);
		Log.e(TAG, "rightmain=" + rightmain + "  bottommain=" + bottommain);
		// A zero width or height is rejected.
		if (rightmain == 0 || bottommain == 0) {
			return;
		}
		String pipet1 = pip_item1_tv1.getText().toString();
		String pipet2 = pip_item2_tv1.getText().toString();
		String pipet3 = pip_item3_tv1.getText().toString();
		String pipet4 = pip_item4_tv1.getText().toString();
		int leftpip;
		int toppip;
		int rightpip;
		int bottompip;
		if (TextUtils.isEmpty(pipet1) || TextUtils.isEmpty(pipet2) || TextUtils.isEmpty(pipet3) || TextUtils.isEmpty(pipet4)) {
			return;
		}
		leftpip = Integer.valueOf(pipet1);
		toppip = Integer.valueOf(pipet2);
		rightpip = Integer.valueOf(pipet3);
		bottompip = Integer.valueOf(pipet4);
		Log.e(TAG, "rightpip=" + rightpip + "  bottompip=" + bottompip);
		if (rightpip == 0 || bottompip == 0) {
			return;
		}
		// Values are rounded up to even numbers. Main fields are overwritten only after both
		// windows' inputs pass the empty and zero checks and the main window its bounds check.
		if (leftmain % 2 != 0) {
			leftmain += 1;
		}
		if (topmain % 2 != 0) {
			topmain += 1;
		}
		if (rightmain % 2 != 0) {
			rightmain += 1;
		}
		if (bottommain % 2 != 0) {
			bottommain += 1;
		}
		Log.e(TAG, "mainLeft+mainRight=" + (leftmain + rightmain) + "  mResolutionX=" + mResolutionX);
		Log.e(TAG, "mainTop+mainBottom=" + (topmain + bottommain) + "  mResolutionY=" + mResolutionY);
		// The bounds check runs after rounding. With a 1920 resolution, left 0 and width 1919
		// round to 1920 and pass, but 1921 rounds to 1922 and fails.
		if (leftmain + rightmain > mResolutionX || topmain + bottommain > mResolutionY) {
			return;
		}
		mainLeft = leftmain;
		mainTop = topmain;
		mainRight = rightmain;
		mainBottom = bottommain;
		if (leftpip % 2 != 0) {
			leftpip += 1;
		}
		if (toppip % 2 != 0) {
			toppip += 1;
		}
		if (rightpip % 2 != 0) {
			rightpip += 1;
		}
		if (bottompip % 2 != 0) {
			bottompip += 1;
		}
		Log.e(TAG, "pipLeft+pipRight" + (leftpip + rightpip) + "  mResolutionX=" + mResolutionX);
		Log.e(TAG, "pipTop+pipBottom" + (toppip + bottompip) + "  mResolutionY=" + mResolutionY);
		if (leftpip + rightpip > mResolutionX || toppip + bottompip > mResolutionY) {
			return;
		}
		pipLeft = leftpip;
		pipTop = toppip;
		pipRight = rightpip;
		pipBottom = bottompip;
		Log.e(TAG, "条件OK");
		// Both windows are sent, then redrawn and saved. The edit fields are not refreshed, so
		// they still show the unrounded text.
		sendMainPipModelCommand();
		sendPipPbpModelCommand();
		setViewData();
		setData();
	}

	/**
	 * The 16 step buttons are bound through xUtils. Each tv2 button decrements and each tv3 button
	 * increments one value by 2 device pixels, so even values stay even. Decrements need a value
	 * above 0, and increments need the window's far edge to be below the resolution. Only the
	 * window that changed is sent.
	 */
	@Event(value = { R.id.pip_pbp_settings_main_item1_tv2, R.id.pip_pbp_settings_main_item1_tv3, R.id.pip_pbp_settings_main_item2_tv2, R.id.pip_pbp_settings_main_item2_tv3, R.id.pip_pbp_settings_main_item3_tv2,
			R.id.pip_pbp_settings_main_item3_tv3, R.id.pip_pbp_settings_main_item4_tv2, R.id.pip_pbp_settings_main_item4_tv3, R.id.pip_pbp_settings_pip_item1_tv2, R.id.pip_pbp_settings_pip_item1_tv3,
			R.id.pip_pbp_settings_pip_item2_tv2, R.id.pip_pbp_settings_pip_item2_tv3, R.id.pip_pbp_settings_pip_item3_tv2, R.id.pip_pbp_settings_pip_item3_tv3, R.id.pip_pbp_settings_pip_item4_tv2,
			R.id.pip_pbp_settings_pip_item4_tv3 })
	private void onXutilsClick(View view) {
		switch (view.getId()) {
		case R.id.pip_pbp_settings_main_item1_tv2:
			if (mainLeft <= 0) {
			} else {
				mainLeft -= 2;
				sendMainPipModelCommand();
			}
			break;
		case R.id.pip_pbp_settings_main_item1_tv3:
			// Moving the start keeps the width, so the far edge also moves by 2. For example, with
			// left 0, width 1920 and resolution 1920, the step is ignored.
			if (mainLeft + mainRight >= mResolutionX) {
			} else {
				mainLeft += 2;
				sendMainPipModelCommand();
			}
			break;
		case R.id.pip_pbp_settings_main_item2_tv2:
			if (mainTop <= 0) {
			} else {
				mainTop -= 2;
				sendMainPipModelCommand();
			}
			break;
		case R.id.pip_pbp_settings_main_item2_tv3:
			if (mainTop + mainBottom >= mResolutionY) {
			} else {
				mainTop += 2;
				sendMainPipModelCommand();
			}
			break;
		case R.id.pip_pbp_settings_main_item3_tv2:
			if (mainRight <= 0) {
			} else {
				mainRight -= 2;
				sendMainPipModelCommand();
			}
			break;
		case R.id.pip_pbp_settings_main_item3_tv3:
			if (mainLeft + mainRight >= mResolutionX) {
			} else {
				mainRight += 2;
				sendMainPipModelCommand();
			}
			break;
		case R.id.pip_pbp_settings_main_item4_tv2:
			if (mainBottom <= 0) {
			} else {
				mainBottom -= 2;
				sendMainPipModelCommand();
			}
			break;
		case R.id.pip_pbp_settings_main_item4_tv3:
			if (mainTop + mainBottom >= mResolutionY) {
			} else {
				mainBottom += 2;
				sendMainPipModelCommand();
			}
			break;
			
			
		case R.id.pip_pbp_settings_pip_item1_tv2:
			if (pipLeft <= 0) {
			} else {
				pipLeft -= 2;
				sendPipPbpModelCommand();
			}
			break;
		case R.id.pip_pbp_settings_pip_item1_tv3:
			if (pipLeft + pipRight >= mResolutionX) {
			} else {
				pipLeft += 2;
				sendPipPbpModelCommand();
			}
			break;
		case R.id.pip_pbp_settings_pip_item2_tv2:
			if (pipTop <= 0) {
			} else {
				pipTop -= 2;
				sendPipPbpModelCommand();
			}
			break;
		case R.id.pip_pbp_settings_pip_item2_tv3:
			if (pipTop + pipBottom >= mResolutionY) {
			} else {
				pipTop += 2;
				sendPipPbpModelCommand();
			}
			break;
		case R.id.pip_pbp_settings_pip_item3_tv2:
			if (pipRight <= 0) {
			} else {
				pipRight -= 2;
				sendPipPbpModelCommand();
			}
			break;
		case R.id.pip_pbp_settings_pip_item3_tv3:
			if (pipLeft + pipRight >= mResolutionX) {
			} else {
				pipRight += 2;
				sendPipPbpModelCommand();
			}
			break;
		case R.id.pip_pbp_settings_pip_item4_tv2:
			if (pipBottom <= 0) {
			} else {
				pipBottom -= 2;
				sendPipPbpModelCommand();
			}
			break;
		case R.id.pip_pbp_settings_pip_item4_tv3:
			if (pipTop + pipBottom >= mResolutionY) {
			} else {
				pipBottom += 2;
				sendPipPbpModelCommand();
			}
			break;
		}
		// These run after every click, even when a guard blocked the change, so the record is
		// saved again with unchanged values.
		setViewData();
		setTextView();
		setData();
	}

	/**
	 * Called by PipPbpView with both rectangles in view pixels, main at index 0 and pip at 1. Each
	 * rectangle is divided by the ratios to get device pixels, and its edges are turned back into
	 * widths and heights. The (int) casts truncate toward zero.
	 */
	@Override
	public void onEvent(ArrayList<RectF> mRectFList) {
		mainLeft = (int) (mRectFList.get(0).left / ratioW);
		mainTop = (int) (mRectFList.get(0).top / ratioH);
		// For example, view left 50 and right 451 at ratio 0.5 give left 100 and right edge 902,
		// so the width is 802.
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
		// After rounding to even, the start is pulled back so the window ends exactly at the
		// resolution edge, keeping its width.
		if (mainLeft + mainRight > mResolutionX) {
			mainLeft = mResolutionX - mainRight;
		}
		if (mainTop + mainBottom > mResolutionY) {
			mainTop = mResolutionY - mainBottom;
		}

		pipLeft = (int) (mRectFList.get(1).left / ratioW);
		pipTop = (int) (mRectFList.get(1).top / ratioH);
		pipRight = (int) (mRectFList.get(1).right / ratioW) - pipLeft;
		pipBottom = (int) (mRectFList.get(1).bottom / ratioH) - pipTop;
		if (pipLeft % 2 != 0) {
			pipLeft += 1;
		}
		if (pipTop % 2 != 0) {
			pipTop += 1;
		}
		if (pipRight % 2 != 0) {
			pipRight += 1;
		}
		if (pipBottom % 2 != 0) {
			pipBottom += 1;
		}
		if (pipLeft + pipRight > mResolutionX) {
			pipLeft = mResolutionX - pipRight;
		}
		if (pipTop + pipBottom > mResolutionY) {
			pipTop = mResolutionY - pipBottom;
		}
		// Both windows are sent on every drag event, then the text and stored record are
		// refreshed; the view already shows the drag.
		sendMainPipModelCommand();
		sendPipPbpModelCommand();
		setTextView();
		setData();
	}

	/**
	 * Copies the eight geometry fields into the current mode's slot of the record. For a mode
	 * outside 0..2, no field changes but the record is still inserted.
	 */
	private void setData() {
		switch (mode) {
		case 0:
			mLVPData.setM1_main_h_start(mainLeft);
			mLVPData.setM1_main_v_start(mainTop);
			mLVPData.setM1_main_width(mainRight);
			mLVPData.setM1_main_height(mainBottom);
			mLVPData.setM1_pip_h_start(pipLeft);
			mLVPData.setM1_pip_v_start(pipTop);
			mLVPData.setM1_pip_width(pipRight);
			mLVPData.setM1_pip_height(pipBottom);
			break;
		case 1:
			mLVPData.setM2_main_h_start(mainLeft);
			mLVPData.setM2_main_v_start(mainTop);
			mLVPData.setM2_main_width(mainRight);
			mLVPData.setM2_main_height(mainBottom);
			mLVPData.setM2_pip_h_start(pipLeft);
			mLVPData.setM2_pip_v_start(pipTop);
			mLVPData.setM2_pip_width(pipRight);
			mLVPData.setM2_pip_height(pipBottom);
			break;
		case 2:
			mLVPData.setM3_main_h_start(mainLeft);
			mLVPData.setM3_main_v_start(mainTop);
			mLVPData.setM3_main_width(mainRight);
			mLVPData.setM3_main_height(mainBottom);
			mLVPData.setM3_pip_h_start(pipLeft);
			mLVPData.setM3_pip_v_start(pipTop);
			mLVPData.setM3_pip_width(pipRight);
			mLVPData.setM3_pip_height(pipBottom);
			break;
		}
		MyDbManager.insert(mLVPData);
	}

	/**
	 * Sends the pip mode, window index 0 for the main window and its geometry; nothing is sent
	 * while no TCP client exists.
	 */
	private void sendMainPipModelCommand() {
		if (MyApplication.tcpclient != null) {
			MyApplication.tcpclient.send(TCPCommand.pipSetting(mLVPData.getPipMode(), 0, mainLeft, mainTop, mainRight, mainBottom));
		}
	}

	/**
	 * Same as the main command but with window index 1 for the pip window.
	 */
	private void sendPipPbpModelCommand() {
		if (MyApplication.tcpclient != null) {
			MyApplication.tcpclient.send(TCPCommand.pipSetting(mLVPData.getPipMode(), 1, pipLeft, pipTop, pipRight, pipBottom));
		}
	}
}
