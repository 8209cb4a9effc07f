/*
 * Drives a video processor's control screen over TCP. Each tap records the wanted action in
 * commandStr and the chosen channel index, then asks the device for status command 0. The reply
 * returns through the app-wide pushHandler to handleOtherMessage, which runs the matching set*
 * method unless the device reports busy. Those methods check mode conflicts against mLVPData, send
 * the command, repaint buttons and save mLVPData through MyDbManager. TCPData.isTimeOut, which the
 * pull-to-refresh listener also uses, allows only one command-0 request until TCPData.timeOut
 * elapses. Startup and refresh also chain status requests 4, 3 and sometimes 15 to reload device
 * state.
 */
package com.wellevo.lvp.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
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
import com.wellevo.lvp.views.pull.PullToRefreshLayout;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 控制（数字切换）
 * 
 */
public class ControlActivity extends Activity implements CommonHeadView.OnClickLeftBtnListener,View.OnClickListener {

	private String TAG = ControlActivity.class.getSimpleName().toString();
	@ViewInject(R.id.control_tv_a)
	private TextView aTvBtn;
	@ViewInject(R.id.control_tv_b)
	private TextView bTvBtn;
	@ViewInject(R.id.control_tv_c)
	private TextView cTvBtn;
	@ViewInject(R.id.control_tv_d)
	private TextView dTvBtn;
	@ViewInject(R.id.control_tv_hdmi)
	private TextView hdmiTvBtn;
	@ViewInject(R.id.control_tv_dvi)
	private TextView dviTvBtn;
	@ViewInject(R.id.control_tv_dp)
	private TextView dpTvBtn;
	@ViewInject(R.id.control_tv_vga1)
	private TextView vga1TvBtn;
	@ViewInject(R.id.control_tv_vga2)
	private TextView vga2TvBtn;
	@ViewInject(R.id.control_tv_ext)
	private TextView extTvBtn;
	@ViewInject(R.id.control_tv_ypbpr)
	private TextView ypbprTvBtn;
	@ViewInject(R.id.control_tv_v1)
	private TextView v1TvBtn;
	@ViewInject(R.id.control_tv_v2)
	private TextView v2TvBtn;
	@ViewInject(R.id.control_tv_auto)
	private TextView autoTvBtn;
	@ViewInject(R.id.control_tv_take)
	private TextView takeTvBtn;
	@ViewInject(R.id.control_input_model_tv)
	private TextView control_input_model_tv;
	@ViewInject(R.id.control_switch_model_tv)
	private TextView control_switch_model_tv;
	@ViewInject(R.id.control_switch_time_tv)
	private TextView control_switch_time_tv;
	@ViewInject(R.id.control_bypass_tvbtn)
	private TextView control_bypass_tvbtn;
	@ViewInject(R.id.control_freeze_tvbtn)
	private TextView control_freeze_tvbtn;
	@ViewInject(R.id.control_mosaic_tvbtn)
	private TextView control_mosaic_tvbtn;
	@ViewInject(R.id.control_pip_pbp_tvbtn)
	private TextView control_pip_pbp_tvbtn;
	@ViewInject(R.id.control_pip_pbp_m1_tvbtn)
	private TextView control_pip_pbp_m1_tvbtn;
	@ViewInject(R.id.control_pip_pbp_m2_tvbtn)
	private TextView control_pip_pbp_m2_tvbtn;
	@ViewInject(R.id.control_pip_pbp_m3_tvbtn)
	private TextView control_pip_pbp_m3_tvbtn;
	@ViewInject(R.id.control_text_tvbtn)
	private TextView control_text_tvbtn;
	@ViewInject(R.id.control_input_model_rl)
	private RelativeLayout control_input_model_rl;
	@ViewInject(R.id.control_switch_model_rl)
	private RelativeLayout control_switch_model_rl;
	@ViewInject(R.id.control_switch_time_rl)
	private RelativeLayout control_switch_time_rl;
	@ViewInject(R.id.control_bypass_rl)
	private RelativeLayout control_bypass_rl;
	@ViewInject(R.id.control_freeze_rl)
	private RelativeLayout control_freeze_rl;
	@ViewInject(R.id.control_mosaic_rl)
	private RelativeLayout control_mosaic_rl;
	@ViewInject(R.id.control_pip_pbp_rl)
	private RelativeLayout control_pip_pbp_rl;
	@ViewInject(R.id.control_pip_pbp_setting_rl)
	private RelativeLayout control_pip_pbp_setting_rl;
	@ViewInject(R.id.control_pip_pbp_ll)
	private LinearLayout control_pip_pbp_ll;
	@ViewInject(R.id.control_pip_pbp_input_source_rl)
	private RelativeLayout control_pip_pbp_input_source_rl;
	@ViewInject(R.id.control_pip_pbp_input_source_tv)
	private TextView control_pip_pbp_input_source_tv;
	@ViewInject(R.id.control_text_rl)
	private RelativeLayout control_text_rl;
	@ViewInject(R.id.control_text_ll)
	private LinearLayout control_text_ll;
	@ViewInject(R.id.control_text_setting_rl)
	private RelativeLayout control_text_setting_rl;
	@ViewInject(R.id.control_text_input_source_rl)
	private RelativeLayout control_text_input_source_rl;
	@ViewInject(R.id.control_text_input_source_tv)
	private TextView control_text_input_source_tv;
	@ViewInject(R.id.control_both)
	private TextView control_both;
	@ViewInject(R.id.control_main)
	private TextView control_main;
	@ViewInject(R.id.control_pre_pip_text)
	private TextView control_pre_pip_text;
	
	/**
	 * Label arrays are loaded in initView; onActivityResult and setText index them later, so
	 * initView must have run first.
	 */
	private String[] inputModel;
	private String[] switch_mode;
	private String[] switch_time;
	private String[] text_input;

	/**
	 * Index into the witch_time array, not a duration; it is sent with every signal and Take
	 * command.
	 */
	private int switchTime;// 切换时间
	/**
	 * Channel number 0..8 of the main output, matching the slots of mSignalTvBtns; -1 means none
	 * is selected.
	 */
	private int signalIndex = -1;//数字切换通道
	/**
	 * Channel chosen for the Take preview in switch mode 1, using the same 0..8 numbering; -1
	 * clears its highlight.
	 */
	private int takeSignalIndex = -1;//Take模式的选择通道
	/**
	 * Slot i holds the button for channel i, as filled in init: 0 V1, 1 V2, 2 VGA1, 3 VGA2, 4
	 * HDMI, 5 DVI, 6 DP, 7 EXT, 8 YPbPr.
	 */
	private TextView[] mSignalTvBtns = new TextView[9];
	/**
	 * PiP/PbP layout 0..2, matching the three buttons in mPipTvBtns.
	 */
	private int pipIndex = -1;//画中画选择模式
	private TextView[] mPipTvBtns = new TextView[3];
	/**
	 * Names the action the next command-0 reply should run. The initial "command" matches no
	 * branch in handleOtherMessage, so such a reply does nothing.
	 */
	private String commandStr = "command";
	/**
	 * Working copy of the device state. It is read from the database at start and after child
	 * screens, replaced by parsed replies, and written back by most actions.
	 */
	private LVPData mLVPData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 消除标题，在setContentView之前调用
		CommonHeadView mCommonHeadView = new CommonHeadView(this, 1, R.string.control_title_tv);// 头部布局
		View view = mCommonHeadView.setContentView(true, R.layout.activity_control);
		setContentView(view);
		// 左边按钮监听
		mCommonHeadView.setOnClickLeftListener(this);
		x.view().inject(this); // 注入view和事件
		
		// Must be loaded before init and initView, because both read mLVPData.
		mLVPData = MyDbManager.query();
		// Replies from the TCP client reach this screen only through this shared handler; msg.what
		// selects success (0) or failure (1) and msg.obj carries the raw bytes.
		MyApplication.getInstance().pushHandler = new Handler() {
		    public void handleMessage(Message msg) {
		            if(!Thread.currentThread().isInterrupted()){
		            	handleOtherMessage(msg.what, msg.obj);
		        }
		    }
		};
		init();
		initView();
		setOnClick();
		// Starts the 4, then 3, then optionally 15 status chain. States other than 0 skip the busy
		// gate, so this never shows the busy dialog.
		getDeviceStatus(4);
	}
	
	/**
	 * Only onClick is registered; nothing shown here calls onXutilsClick.
	 */
	private void setOnClick(){
		v1TvBtn.setOnClickListener(this);
		v2TvBtn.setOnClickListener(this);
		vga1TvBtn.setOnClickListener(this);
		vga2TvBtn.setOnClickListener(this);
		hdmiTvBtn.setOnClickListener(this);
		dviTvBtn.setOnClickListener(this);
		dpTvBtn.setOnClickListener(this);
		extTvBtn.setOnClickListener(this);
		ypbprTvBtn.setOnClickListener(this);
		autoTvBtn.setOnClickListener(this);
		takeTvBtn.setOnClickListener(this);
		control_switch_model_rl.setOnClickListener(this);
		control_switch_time_rl.setOnClickListener(this);
		control_bypass_tvbtn.setOnClickListener(this);
		control_freeze_tvbtn.setOnClickListener(this);
		control_mosaic_tvbtn.setOnClickListener(this);
		control_pip_pbp_tvbtn.setOnClickListener(this);
		control_pip_pbp_input_source_rl.setOnClickListener(this);
		control_pip_pbp_m1_tvbtn.setOnClickListener(this);
		control_pip_pbp_m2_tvbtn.setOnClickListener(this);
		control_pip_pbp_m3_tvbtn.setOnClickListener(this);
		control_pip_pbp_setting_rl.setOnClickListener(this);
		control_text_tvbtn.setOnClickListener(this);
		control_text_input_source_rl.setOnClickListener(this);
		control_text_setting_rl.setOnClickListener(this);
	}
	
	/**
	 * Same id-to-action mapping as onClick, but it does not restore the in-flight action when a
	 * request is already pending.
	 */
	private void onXutilsClick(View view) {
		switch (view.getId()) { // 根据点击item的id操作
		case R.id.control_tv_v1:
			// Switch mode 0 changes the main channel directly; any other mode only picks the Take
			// channel, which setSignal later sends.
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 0;
			} else {
				takeSignalIndex = 0;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_v2:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 1;
			} else {
				takeSignalIndex = 1;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_ypbpr:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 8;
			} else {
				takeSignalIndex = 8;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_vga1:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 2;
			} else {
				takeSignalIndex = 2;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_vga2:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 3;
			} else {
				takeSignalIndex = 3;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_hdmi:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 4;
			} else {
				takeSignalIndex = 4;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_dp:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 6;
			} else {
				takeSignalIndex = 6;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_dvi:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 5;
			} else {
				takeSignalIndex = 5;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_ext:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 7;
			} else {
				takeSignalIndex = 7;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_auto:
			commandStr = "auto";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_take:
			commandStr = "take";
			getDeviceStatus(0);
			break;
		case R.id.control_switch_model_rl:
			if (mLVPData.getPipSwitch() == 1 || mLVPData.getTextSwitch() == 1 || mLVPData.getMosaicSwitch() == 1 
					|| mLVPData.getSingal() == 8) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_set_switch_model));
				// This return, and the one at 299, skips the log at the end of the method.
				return ;
			} else {
				Intent intentSwitchMode = new Intent(this,SwitchModeActivity.class);
				startActivityForResult(intentSwitchMode,11); 
			}
			break;
		case R.id.control_switch_time_rl:
			if (mLVPData.getPipSwitch() == 1) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_pip_isopen));
				return ;
			} else if (mLVPData.getTextSwitch() == 1) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_text_isopen));
				return ;
			} else {
				Intent intentSwitchTime = new Intent(this,SwitchTimeActivity.class);
				startActivityForResult(intentSwitchTime,12);
			}
			break;
		case R.id.control_bypass_tvbtn:
			commandStr = "bypass";
			getDeviceStatus(0);
			break;
		case R.id.control_freeze_tvbtn:
			commandStr = "freeze";
			getDeviceStatus(0);
			break;
		case R.id.control_mosaic_tvbtn:
			commandStr = "mosaic";
			getDeviceStatus(0);
			break;
		case R.id.control_pip_pbp_tvbtn:
			commandStr = "pip_pbp";
			getDeviceStatus(0);
			break;
		case R.id.control_pip_pbp_input_source_rl:
			Intent intentPipPbpInput = new Intent(this,PipPbpInputActivity.class);
			startActivityForResult(intentPipPbpInput,14); 
			break;
		case R.id.control_pip_pbp_m1_tvbtn:
			pipIndex = 0;
			commandStr = "pip_pbp_model";
			getDeviceStatus(0);
			break;
		case R.id.control_pip_pbp_m2_tvbtn:
			pipIndex = 1;
			commandStr = "pip_pbp_model";
			getDeviceStatus(0);
			break;
		case R.id.control_pip_pbp_m3_tvbtn:
			pipIndex = 2;
			commandStr = "pip_pbp_model";
			getDeviceStatus(0);
			break;
		case R.id.control_pip_pbp_setting_rl:
			startActivity(new Intent(this,PipPbpSettingsActivity.class));
			break;
		case R.id.control_text_tvbtn:
			commandStr = "text";
			getDeviceStatus(0);
			break;
		case R.id.control_text_input_source_rl:
			Intent intentTextInput = new Intent(this,TextInputActivity.class);
			startActivityForResult(intentTextInput,13); 
			break;
		case R.id.control_text_setting_rl:
			startActivity(new Intent(this,TextSettingsActivity.class));
			break;
		}
		Log.e(TAG, "commandStr = "+commandStr+"，view="+view.getId());
	}

	/**
	 * 初始化
	 */
	private void init(){
		((PullToRefreshLayout)findViewById(R.id.control_refresh_view)).setOnRefreshListener(mOnRefreshListener);
		
		// The array slot doubles as the channel number used by the device, so this order must not
		// change.
		mSignalTvBtns[0] = v1TvBtn;
		mSignalTvBtns[1] = v2TvBtn;
		mSignalTvBtns[2] = vga1TvBtn;
		mSignalTvBtns[3] = vga2TvBtn;
		mSignalTvBtns[4] = hdmiTvBtn;
		mSignalTvBtns[5] = dviTvBtn;
		mSignalTvBtns[6] = dpTvBtn;
		mSignalTvBtns[7] = extTvBtn;
		mSignalTvBtns[8] = ypbprTvBtn;
		
		mPipTvBtns[0] = control_pip_pbp_m1_tvbtn;
		mPipTvBtns[1] = control_pip_pbp_m2_tvbtn;
		mPipTvBtns[2] = control_pip_pbp_m3_tvbtn;
	}
	
	/**
	 *  初始化界面
	 */
	private void initView() {
		// 显示自动切换或Take切换
		setAutoOrTakeTvBtn();
		// 数字切换背景
		signalIndex = mLVPData.getSingal();
		// Both indexes come from the stored state, so the first repaint shows what was last saved.
		takeSignalIndex = mLVPData.getTake_singal();
		// The main channel is painted first because setTakeOrPipSignalTvBtn leaves the main
		// button's background untouched when it is not the chosen one.
		setSignalTvBtn(signalIndex);
		// 设置V2与YPbPr按钮的显示
		setV2AndYpbprTvBtn();
		// When both Take mode and PiP are on, the PiP overlay is painted second and replaces the
		// Take highlight.
		if (mLVPData.getSwitchMode() == 1) {
			setTakeOrPipSignalTvBtn(takeSignalIndex);
		}
		if (mLVPData.getPipSwitch() == 1) {
			setTakeOrPipSignalTvBtn(mLVPData.getPipInputSource());
		}
		inputModel = getResources().getStringArray(R.array.input_model);
		// Each label is set only when the stored value is inside its array. Otherwise the view
		// keeps its previous text; for example, a PiP input source of -1 leaves that label
		// unchanged.
		if( mLVPData.getInputModel() >= 0 && mLVPData.getInputModel() < 5){
			control_input_model_tv.setText(inputModel[mLVPData.getInputModel()]);
		}
		switch_mode = getResources().getStringArray(R.array.switch_mode);
		if(mLVPData.getSwitchMode() >=0 && mLVPData.getSwitchMode() < 2){
			control_switch_model_tv.setText(switch_mode[mLVPData.getSwitchMode()]+getResources().getString(R.string.control_tv_right));
		}
		
		switchTime = mLVPData.getSwitchTime();
		switch_time = getResources().getStringArray(R.array.witch_time);
		if(switchTime >= 0 && switchTime < 4){
			control_switch_time_tv.setText(switch_time[switchTime]+getResources().getString(R.string.control_tv_right));
		}
		
		setSwitchTvBtn(control_bypass_tvbtn, mLVPData.getBypassSwitch() == 1);
		setSwitchTvBtn(control_freeze_tvbtn, mLVPData.getFreezeSwitch() == 1);
		setSwitchTvBtn(control_mosaic_tvbtn, mLVPData.getMosaicSwitch() == 1);
		setSwitchTvBtn(control_pip_pbp_tvbtn, mLVPData.getPipSwitch() == 1);
		pipIndex = mLVPData.getPipMode();
		setPipTvBtn(pipIndex);
		setSwitchTvBtn(control_text_tvbtn, mLVPData.getTextSwitch() == 1);
		
		text_input = getResources().getStringArray(R.array.text_input);
		if( mLVPData.getTextInputSource() >= 0 && mLVPData.getTextInputSource() < 8){
			control_text_input_source_tv.setText(text_input[mLVPData.getTextInputSource()]+getResources().getString(R.string.control_tv_right));
		}
		if( mLVPData.getPipInputSource() >= 0 && mLVPData.getPipInputSource() < 8){
			control_pip_pbp_input_source_tv.setText(text_input[mLVPData.getPipInputSource()]+getResources().getString(R.string.control_tv_right));
		}
	}
	
	@Override
	public void onClickLeft() {
		// 点击左按钮回调
		finish();
	}
	
	/**
	 * Pull-down reloads full state through a command-0 reply tagged "command_refresh"; pull-up has
	 * nothing to load and only closes its spinner.
	 */
	private PullToRefreshLayout.OnRefreshListener mOnRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
		
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// The spinner is closed after a fixed 1.5 s, whether or not the refresh reply has
			// arrived by then.
			// While an earlier request awaits its reply, getDeviceStatus(0) refuses this one, and
			// the reply keeps the action that it was asked for.
			if (!TCPData.isTimeOut) {
				// Tagging only when idle keeps an in-flight reply bound to the action it was
				// requested for.
				commandStr = "command_refresh";
			}
			getDeviceStatus(0);
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 告诉控件刷新完毕
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1500);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 告诉控件加载完毕
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1500);
		}
	};
	
	/**
	 * 处理一些其他消息
	 * 
	 * @param what
	 * @param obj
	 */
	protected void handleOtherMessage(int what, Object obj) {
		// Every message is cast to a byte array, including failure messages that do not use it.
		byte[] buffer = (byte[]) obj;
		switch (what) {
		case 1:
			// 接收包异常
			TCPData.readFailure();
			break;
		case 0:
			// 接收包成功
			switch (TCPData.COMMAND) {
			case 0:
				// When byte 3 of the command-0 reply is 1, the busy message appears and the
				// pending action is dropped. commandStr keeps its value until the next tap.
				if (buffer[3] == 1) {
					PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_busy));
				} else {
					Log.i(TAG, "TextUtils.equals -- commandStr="+commandStr);
					if (TextUtils.equals(commandStr, "signal")) {
						setSignal();
					} else if (TextUtils.equals(commandStr, "auto")) {
						setAuto();
					} else if (TextUtils.equals(commandStr, "take")) {
						setTake();
					} else if (TextUtils.equals(commandStr, "bypass")) {
						setBypass();
					} else if (TextUtils.equals(commandStr, "freeze")) {
						setFreeze();
					} else if (TextUtils.equals(commandStr, "mosaic")) {
						setMosaic();
					} else if (TextUtils.equals(commandStr, "pip_pbp")) {
						setPipPbp();
					} else if (TextUtils.equals(commandStr, "pip_pbp_model")) {
						setPipPbpModel();
					} else if (TextUtils.equals(commandStr, "text")) {
						setText();
					} else if (TextUtils.equals(commandStr, "command_refresh")) {
						// A refresh replaces the local state with the device's, saves it, repaints
						// everything, and then runs the 4, 3 and optional 15 chain again.
						mLVPData = TCPData.saveCommandData00(buffer);
						MyDbManager.insert(mLVPData);
						initView();
						getDeviceStatus(4);
					}
				}
			break;
			case 3:
				// Replies 3, 4 and 15 replace mLVPData but do not save it to the database; only a
				// later action or refresh stores it.
				mLVPData = TCPData.saveCommandData03(buffer);
				// Status 15 is requested only when the parsed resolution equals 0x10; otherwise
				// the chain ends here.
				if (mLVPData.getResolution() == 0x10) {
					getDeviceStatus(15);
				}
				break;
			case 4:
				mLVPData = TCPData.saveCommandData04(buffer);
				// The mosaic switch is the only control repainted from reply 4 before status 3 is
				// requested.
				setSwitchTvBtn(control_mosaic_tvbtn, mLVPData.getMosaicSwitch() == 1);
				getDeviceStatus(3);
				break;
			case 15:
				mLVPData = TCPData.saveCommandData0F(buffer);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Applies the channel chosen in onClick. PiP, text overlay or mosaic on any channel except 5
	 * (DVI) block it with a prompt, and input model 0 is refused. Switch mode 0 switches the main
	 * output at once; mode 1 loads the Take preview channel instead.
	 */
	private void setSignal() {
		if (mLVPData.getPipSwitch() == 1) {
			PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_pip_isopen));
		} else if (mLVPData.getTextSwitch() == 1) {
			PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_text_isopen));
		} else if (mLVPData.getMosaicSwitch() == 1 && signalIndex != 5) {
			PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_mosaic_open));
		} else {
			if (mLVPData.getInputModel() == 0) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_ext_isnull));
				return ;
			} 
			if (mLVPData.getSwitchMode() == 0) {
				sendSignalCommand();
				setSignalTvBtn(signalIndex);
				setSignalData(signalIndex);
			} else if (mLVPData.getSwitchMode() == 1){
				// In Take mode, a preview channel in the same group as the current main channel is
				// ignored with no prompt. The groups are {0,1}, {2,3}, {4,5,6} and {7}; for
				// example, main HDMI (4) with take DP (6) returns here.
				if (mLVPData.getSingal() == 0 || mLVPData.getSingal() == 1 || mLVPData.getSingal() == 8) {
					if (takeSignalIndex == 0 || takeSignalIndex == 1) {
						return ;
					}
				} else if (mLVPData.getSingal() == 2 || mLVPData.getSingal() == 3) {
					if (takeSignalIndex == 2 || takeSignalIndex == 3) {
						return ;
					}
				} else if (mLVPData.getSingal() == 4 || mLVPData.getSingal() == 5 || mLVPData.getSingal() == 6) {
					if (takeSignalIndex == 4 || takeSignalIndex == 5 || takeSignalIndex == 6) {
						return ;
					}
				} else if (mLVPData.getSingal() == 7) {
					if (takeSignalIndex == 7) {
						return ;
					}
				}
				// YPbPr (8) can never be a Take channel, whatever the main channel is.
				if (takeSignalIndex == 8) {
					PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_takesignal_isypbpr));
					return ;
				}
				// The first Take channel after startup or after PiP is turned off uses
				// setTakeSignal0; later ones use setTakeSignal1. setTake refuses to run until this
				// flag has been cleared.
				if (TCPData.isFirstTake) {
					sendTakeSignal0Command();
					TCPData.isFirstTake = false;
				} else {
					sendTakeSignal1Command();
				}
				setTakeOrPipSignalTvBtn(takeSignalIndex);
				setTakeSignalData(takeSignalIndex);
			}
			// Any channel change that reaches here also turns freeze off on the device. The
			// Take-mode returns above skip this step.
			if (mLVPData.getFreezeSwitch() == 1) {
				mLVPData.setFreezeSwitch(0);
				setSwitchTvBtn(control_freeze_tvbtn, mLVPData.getFreezeSwitch() == 1);
				sendFreezeCommand();
			}
		}
	}
	
	/**
	 * Auto alignment is allowed only when the main channel is VGA1 (2) or VGA2 (3), or the input
	 * model is 2.
	 */
	private void setAuto() {
		if (mLVPData.getSingal() != 2 && mLVPData.getSingal() != 3 && mLVPData.getInputModel() != 2) {
			PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_auto));
		} else {
			sendVgaAutoCommand();
			PromptDialog.showPromptDialog(this, getResources().getString(R.string.msg_control_toast_auto));
			// The prompt closes on its own after 40 s. It is posted to whichever handler is
			// current at this moment.
			MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					PromptDialog.closeDialog();
				}
			}, 40000L);
		}
	}
	
	/**
	 * Swaps the main and Take channels. It is refused while PiP is on or before any Take channel
	 * has been sent.
	 */
	private void setTake() {
		if (mLVPData.getPipSwitch() == 1) {
			PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_pip_isopen));
		} else if (TCPData.isFirstTake){
			PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_is_first_take));
		} else {
			sendTakeCommand();
			// Both stored values are read before either is overwritten. Moving setSignalData above
			// these lines would copy the new main channel into both; for example, main 2 and take
			// 4 must end as main 4 and take 2.
			signalIndex = mLVPData.getTake_singal();
			takeSignalIndex = mLVPData.getSingal();
			setSignalTvBtn(signalIndex);
			setSignalData(signalIndex);
			// setTakeOrPipSignalTvBtn compares against the main channel already saved by
			// setSignalData, so this call must come after it.
			setTakeOrPipSignalTvBtn(takeSignalIndex);
			setTakeSignalData(takeSignalIndex);
		}
	}
	
	/**
	 * Toggles bypass. Turning it on is refused while the first Take is pending in Take mode, or
	 * while PiP, text or mosaic is on; turning it off always goes through.
	 */
	private void setBypass() {
		if (mLVPData.getBypassSwitch() == 0) {
			if (mLVPData.getSwitchMode() == 1 && TCPData.isFirstTake) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_is_first_take));
				return ;
			}
			if (mLVPData.getPipSwitch() == 1) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_pip_isopen));
				return ;
			}
				
			if (mLVPData.getTextSwitch() == 1) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_text_isopen));
				return ;
			}
	
			if (mLVPData.getMosaicSwitch() == 1) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_mosaic_isopen));
				return ;
			}
		
			mLVPData.setBypassSwitch(1);
		} else if (mLVPData.getBypassSwitch() == 1) {
			mLVPData.setBypassSwitch(0);
		}
		
		// A value other than 0 or 1 falls through both branches unchanged and is sent as it is.
		sendBypassCommand();
		setSwitchTvBtn(control_bypass_tvbtn, mLVPData.getBypassSwitch() == 1);
		MyDbManager.insert(mLVPData);
	}
	
	/**
	 * Toggles freeze. Only turning it on is blocked, by PiP or text overlay.
	 */
	private void setFreeze() {
		if (mLVPData.getFreezeSwitch() == 0) {
			if (mLVPData.getPipSwitch() == 1) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_pip_isopen));
				return ;
			}
				
			if (mLVPData.getTextSwitch() == 1) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_text_isopen));
				return ;
			}
		
			mLVPData.setFreezeSwitch(1);
		} else if (mLVPData.getFreezeSwitch() == 1) {
			mLVPData.setFreezeSwitch(0);
		}
		
		sendFreezeCommand();
		setSwitchTvBtn(control_freeze_tvbtn, mLVPData.getFreezeSwitch() == 1);
		MyDbManager.insert(mLVPData);
	}
	
	/**
	 * Mosaic can be turned on only when PiP, text and Take mode are all off, bypass is off, and
	 * the main channel is DVI (5). Turning it off is never blocked.
	 */
	private void setMosaic() {
		if (mLVPData.getMosaicSwitch() == 0) {
			if (mLVPData.getPipSwitch() == 1 || mLVPData.getTextSwitch() == 1 || mLVPData.getSwitchMode() == 1) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_mosaic_open_other));
				return ;
			}
				
			if (mLVPData.getBypassSwitch() == 1) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_bypass_isopen));
				return ;
			}
		
			if (mLVPData.getSingal() != 5) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_mosaic));
				return ;
			}
			
			mLVPData.setMosaicSwitch(1);
		} else if (mLVPData.getMosaicSwitch() == 1) {
			mLVPData.setMosaicSwitch(0);
		}
		
		sendMosaicCommand();
		setSwitchTvBtn(control_mosaic_tvbtn, mLVPData.getMosaicSwitch() == 1);
		MyDbManager.insert(mLVPData);
	}
	
	/**
	 * Turning PiP on requires the text overlay to be off and clears the PiP input source to -1, so
	 * the label shows only its suffix. Turning PiP off makes the next Take channel count as the
	 * first one again.
	 */
	private void setPipPbp() {
		if (mLVPData.getPipSwitch() == 0) {
			if (mLVPData.getTextSwitch() == 1) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_text_isopen));
				return ;
			}
			
			mLVPData.setPipSwitch(1);
			mLVPData.setPipInputSource(-1);
			control_pip_pbp_input_source_tv.setText(getResources().getString(R.string.control_tv_right));
		} else if (mLVPData.getPipSwitch() == 1) {
			mLVPData.setPipSwitch(0);
			TCPData.isFirstTake = true;
			mLVPData.setTake_singal(-1);
		}
		
		sendPipCommand();
		setSwitchTvBtn(control_pip_pbp_tvbtn, mLVPData.getPipSwitch() == 1);
		// Both directions drop the Take/PiP highlight, leaving only the main channel marked.
		takeSignalIndex = -1;
		setTakeOrPipSignalTvBtn(takeSignalIndex);
		MyDbManager.insert(mLVPData);
	}
	
	/**
	 * No conflict checks apply; pipIndex was set by the tapped layout button before the request.
	 */
	private void setPipPbpModel() {
		sendPipModelCommand();
		setPipTvBtn(pipIndex);
		setPipData(pipIndex);
	}
	
	/**
	 * Text overlay can be turned on only outside Take mode with PiP and mosaic off. Its input
	 * source is then set to the current main channel, which must be a valid index into text_input.
	 */
	private void setText() {
		if (mLVPData.getTextSwitch() == 0) {
			if (mLVPData.getSwitchMode() == 1 || mLVPData.getPipSwitch() == 1) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_pip_or_take_isopen));
				return ;
			}
				
			if (mLVPData.getMosaicSwitch() == 1) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_mosaic_isopen));
				return ;
			}
		
			mLVPData.setTextSwitch(1);
			mLVPData.setTextInputSource(mLVPData.getSingal());
			control_text_input_source_tv.setText(text_input[mLVPData.getSingal()]+getResources().getString(R.string.control_tv_right));
		} else if (mLVPData.getTextSwitch() == 1) {
			mLVPData.setTextSwitch(0);
		}
		
		sendTextCommand();
		setSwitchTvBtn(control_text_tvbtn, mLVPData.getTextSwitch() == 1);
		// As with PiP, toggling text clears the Take highlight in the UI; the stored Take channel
		// is left unchanged.
		takeSignalIndex = -1;
		setTakeOrPipSignalTvBtn(takeSignalIndex);
		MyDbManager.insert(mLVPData);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate too, so this handler replaces the one made there; reinstalling it on
		// each resume keeps replies going to handleOtherMessage if pushHandler was reassigned
		// while this screen was hidden.
		MyApplication.getInstance().pushHandler = new Handler(){ 
  			public void handleMessage(Message msg){ 
  	  	 		if(!Thread.currentThread().isInterrupted()){
  	  	  			handleOtherMessage(msg.what, msg.obj);
  	  		}
  	  	    }
  	  	}; 
	}

	/**
	 * 显示V2与YPbPr按钮
	 */
	private void setV2AndYpbprTvBtn(){
		// V2 and YPbPr share one on-screen position. Value 0 shows V2, value 1 shows YPbPr, and
		// any other value leaves both as they were.
		if(mLVPData.getV2_ypbpr() == 0){
			mSignalTvBtns[1].setVisibility(View.VISIBLE);
			mSignalTvBtns[8].setVisibility(View.GONE);
		}else if(mLVPData.getV2_ypbpr() == 1){
			mSignalTvBtns[1].setVisibility(View.GONE);
			mSignalTvBtns[8].setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 显示自动切换或Take切换
	 */
	private void setAutoOrTakeTvBtn(){
		// Mode 0 shows the Auto button and mode 1 shows Take; any other value changes neither.
		if(mLVPData.getSwitchMode() == 0){
			autoTvBtn.setVisibility(View.VISIBLE);
			takeTvBtn.setVisibility(View.GONE);
		}else if(mLVPData.getSwitchMode() == 1){
			autoTvBtn.setVisibility(View.GONE);
			takeTvBtn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置Take或画中画时的数字切换通道的背景
	 * @param takeOrPip
	 */
	private void setTakeOrPipSignalTvBtn(int takeOrPip){
		// With -1, every button is reset and only the main channel is highlighted.
		if(takeOrPip == -1){
			for(int i=0;i<mSignalTvBtns.length;i++){
				if(i != mLVPData.getSingal()){
					mSignalTvBtns[i].setBackgroundResource(R.drawable.control_bg_normal);
				}else{
					mSignalTvBtns[i].setBackgroundResource(R.drawable.control_bg_signal_main);
				}
			}
		}else{
			// Otherwise the chosen button gets the combined background if it is also the main
			// channel, or the Take/PiP background if not. Other non-main buttons are reset, and
			// the main button is left as it was, so it must already be painted; for example, main
			// 4 with take 2 marks 2 and leaves 4 unchanged.
			for(int i=0;i<mSignalTvBtns.length;i++){
				if(i == takeOrPip){
					if(i == mLVPData.getSingal()){
						mSignalTvBtns[i].setBackgroundResource(R.drawable.control_bg_signal_total);
					}else{
						mSignalTvBtns[i].setBackgroundResource(R.drawable.control_bg_signal_takeorpip);
					}
				}else if(i != mLVPData.getSingal()){
					mSignalTvBtns[i].setBackgroundResource(R.drawable.control_bg_normal);
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		// getDeviceStatus(0) refuses a tap while an earlier request awaits its reply. The action
		// and indexes that the reply is to use are then put back after the switch.
		boolean busy = TCPData.isTimeOut;
		String pendingCommand = commandStr;
		int pendingSignal = signalIndex, pendingTake = takeSignalIndex, pendingPip = pipIndex;
		switch (view.getId()) { // 根据点击item的id操作
		case R.id.control_tv_v1:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 0;
			} else {
				takeSignalIndex = 0;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_v2:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 1;
			} else {
				takeSignalIndex = 1;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_ypbpr:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 8;
			} else {
				takeSignalIndex = 8;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_vga1:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 2;
			} else {
				takeSignalIndex = 2;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_vga2:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 3;
			} else {
				takeSignalIndex = 3;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_hdmi:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 4;
			} else {
				takeSignalIndex = 4;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_dp:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 6;
			} else {
				takeSignalIndex = 6;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_dvi:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 5;
			} else {
				takeSignalIndex = 5;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_ext:
			if (mLVPData.getSwitchMode() == 0) {
				signalIndex = 7;
			} else {
				takeSignalIndex = 7;
			}
			commandStr = "signal";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_auto:
			commandStr = "auto";
			getDeviceStatus(0);
			break;
		case R.id.control_tv_take:
			commandStr = "take";
			getDeviceStatus(0);
			break;
		case R.id.control_switch_model_rl:
			if (mLVPData.getPipSwitch() == 1 || mLVPData.getTextSwitch() == 1 || mLVPData.getMosaicSwitch() == 1 
					|| mLVPData.getSingal() == 8) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_set_switch_model));
			} else {
				Intent intentSwitchMode = new Intent(this,SwitchModeActivity.class);
				startActivityForResult(intentSwitchMode,11); 
			}
			break;
		case R.id.control_switch_time_rl:
			if (mLVPData.getPipSwitch() == 1) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_pip_isopen));
			} else if (mLVPData.getTextSwitch() == 1) {
				PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_control_text_isopen));
			} else {
				Intent intentSwitchTime = new Intent(this,SwitchTimeActivity.class);
				startActivityForResult(intentSwitchTime,12);
			}
			break;
		case R.id.control_bypass_tvbtn:
			commandStr = "bypass";
			getDeviceStatus(0);
			break;
		case R.id.control_freeze_tvbtn:
			commandStr = "freeze";
			getDeviceStatus(0);
			break;
		case R.id.control_mosaic_tvbtn:
			commandStr = "mosaic";
			getDeviceStatus(0);
			break;
		case R.id.control_pip_pbp_tvbtn:
			commandStr = "pip_pbp";
			getDeviceStatus(0);
			break;
		case R.id.control_pip_pbp_input_source_rl:
			Intent intentPipPbpInput = new Intent(this,PipPbpInputActivity.class);
			startActivityForResult(intentPipPbpInput,14); 
			break;
		case R.id.control_pip_pbp_m1_tvbtn:
			pipIndex = 0;
			commandStr = "pip_pbp_model";
			getDeviceStatus(0);
			break;
		case R.id.control_pip_pbp_m2_tvbtn:
			pipIndex = 1;
			commandStr = "pip_pbp_model";
			getDeviceStatus(0);
			break;
		case R.id.control_pip_pbp_m3_tvbtn:
			pipIndex = 2;
			commandStr = "pip_pbp_model";
			getDeviceStatus(0);
			break;
		case R.id.control_pip_pbp_setting_rl:
			startActivity(new Intent(this,PipPbpSettingsActivity.class));
			break;
		case R.id.control_text_tvbtn:
			commandStr = "text";
			getDeviceStatus(0);
			break;
		case R.id.control_text_input_source_rl:
			Intent intentTextInput = new Intent(this,TextInputActivity.class);
			startActivityForResult(intentTextInput,13); 
			break;
		case R.id.control_text_setting_rl:
			startActivity(new Intent(this,TextSettingsActivity.class));
			break;
		}
		// If busy, getDeviceStatus refused the request, so the saved values are put back. For
		// example, tapping HDMI while a "freeze" request waits would otherwise make that reply
		// switch channels instead of freezing.
		if (busy) {
			commandStr = pendingCommand;
			signalIndex = pendingSignal;
			takeSignalIndex = pendingTake;
			pipIndex = pendingPip;
		}
	}
	
	/**
	 * 设置画外画
	 * @param index
	 */
	private void setPipData(int index){
		// Each of these helpers updates one field and then saves the whole of mLVPData, so any
		// other unsaved changes are written too.
		mLVPData.setPipMode(index);
		MyDbManager.insert(mLVPData);
	}
	
	/**
	 * 设置数字切换的数据
	 * @param index
	 */
	private void setSignalData(int index){
		mLVPData.setSingal(index);
		MyDbManager.insert(mLVPData);
	}
	
	/**
	 * 设置TAKE时的通道数据
	 * @param index
	 */
	private void setTakeSignalData(int index){
		mLVPData.setTake_singal(index);
		MyDbManager.insert(mLVPData);
	}
	
	/**
	 * 设置数字控制按钮的背景
	 */
	private void setSignalTvBtn(int index){
		// An index of -1 or 9 and above matches no button, so every button is shown as normal.
		for(int i=0;i<mSignalTvBtns.length;i++){
			if(i == index){
				mSignalTvBtns[i].setBackgroundResource(R.drawable.control_bg_signal_main);
			}else{
				mSignalTvBtns[i].setBackgroundResource(R.drawable.control_bg_normal);
			}
		}
	}
	
	/**
	 * 设置画外画按钮背景
	 */
	private void setPipTvBtn(int index){
		for(int i=0;i<mPipTvBtns.length;i++){
			if(i == index){
				mPipTvBtns[i].setBackgroundResource(R.drawable.control_bg_signal_main);
			}else{
				mPipTvBtns[i].setBackgroundResource(R.drawable.control_bg_normal);
			}
		}
	}
	
	/**
	 * 设置开关按钮
	 * @param tv
	 * @param click 是否是开启模式
	 */
	private void setSwitchTvBtn(TextView tv,boolean click){
		// The text and PiP switches also show or hide their settings panels; the other switches
		// only change their background.
		if(click){
			tv.setBackgroundResource(R.drawable.control_btn_open);
			if(tv.equals(control_text_tvbtn)){
				control_text_ll.setVisibility(View.VISIBLE);
			}else if(tv.equals(control_pip_pbp_tvbtn)){
				control_pip_pbp_ll.setVisibility(View.VISIBLE);
			}
		}else{
			tv.setBackgroundResource(R.drawable.control_btn_close);
			if(tv.equals(control_text_tvbtn)){
				control_text_ll.setVisibility(View.GONE);
			}else if(tv.equals(control_pip_pbp_tvbtn)){
				control_pip_pbp_ll.setVisibility(View.GONE);
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is Activity.RESULT_CANCELED, so a cancelled child screen leaves this screen unchanged.
		if (resultCode == 0) {
			return;
		}
		// The child screens' changes are read back from MyDbManager, not from the Intent.
		mLVPData = MyDbManager.query();
		switch (requestCode) {
		case 11:// 切换模式界面回来
			setAutoOrTakeTvBtn();
			// A new switch mode makes any Take preview highlight meaningless, so it is cleared.
			takeSignalIndex = -1;
			setTakeOrPipSignalTvBtn(takeSignalIndex);
			// This indexes switch_mode directly without the range check used in initView.
			control_switch_model_tv.setText(switch_mode[mLVPData.getSwitchMode()]+getResources().getString(R.string.control_tv_right));
			break;
		case 12:// 切换时间界面回来
			switchTime = mLVPData.getSwitchTime();
			control_switch_time_tv.setText(switch_time[switchTime]+getResources().getString(R.string.control_tv_right));
			break;
		case 13:// 文字输入源界面
			control_text_input_source_tv.setText(text_input[mLVPData.getTextInputSource()]+getResources().getString(R.string.control_tv_right));
			// The main channel is repainted first so the overlay for the text source can leave it
			// untouched.
			setSignalTvBtn(mLVPData.getSingal());
			setTakeOrPipSignalTvBtn(mLVPData.getTextInputSource());
			break;
		case 14:// 画中画输入源界面
			control_pip_pbp_input_source_tv.setText(text_input[mLVPData.getPipInputSource()]+getResources().getString(R.string.control_tv_right));
			setSignalTvBtn(mLVPData.getSingal());
			setTakeOrPipSignalTvBtn(mLVPData.getPipInputSource());
			break;
		}
	}
	
    /**
	 * 获取命令状态
	 * 
	 * @param state
	 */
	private void getDeviceStatus(int state) {
		// With no connection, nothing is sent and the busy flag is left alone.
		if (TCPData.isConnect()) {
			// Only state 0, the request that precedes a user action, is rate-limited. The flag is
			// cleared by this timer and not by the reply, so a second action is refused until
			// TCPData.timeOut has passed, even if the reply came sooner.
			if (state == 0) {
				Log.e(TAG, "getDeviceStatus()，state="+state+"，TCPData.isTimeOut="+TCPData.isTimeOut);
				if (TCPData.isTimeOut) {
					PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_busy));
					return ;
				} else {
					TCPData.isTimeOut = true;
				}

				MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						Log.i(TAG, "getDeviceStatus TCPData.isTimeOut="+TCPData.isTimeOut);
						TCPData.isTimeOut = false;
					}
				}, TCPData.timeOut);
			}
			// Stored before sending so that handleOtherMessage reads the reply with the matching
			// layout.
			TCPData.COMMAND = state;
			MyApplication.tcpclient.send(TCPCommand.getDeviceStatus(TCPData.COMMAND));
		}
	}
	

	/**
	 * 数字切换通道
	 */
	private void sendSignalCommand() {
		if (TCPData.isConnect()) {
			// Sends the current switch-time index together with the main channel chosen in
			// onClick.
			MyApplication.tcpclient.send(TCPCommand.signalChoice(
					switchTime, signalIndex));
		}
	}
	
	/**
	 * VGA自动对齐命令
	 * 
	 */
	private void sendVgaAutoCommand() {
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.vga_auto());
		}
	}

	/**
	 * Take切换命令
	 */
	private void sendTakeCommand() {
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.takeModel(
					switchTime));
		}
	}

	/**
	 * 设置TAKE时的通道（首次Take）
	 */
	private void sendTakeSignal0Command() {
		if (TCPData.isConnect()) {
			// Sends takeSignalIndex, so it must already hold the tapped channel, as onClick sets
			// it.
			MyApplication.tcpclient.send(TCPCommand.setTakeSignal0(takeSignalIndex));
		}
	}

	/**
	 * 设置TAKE时的通道（非首次Take）
	 */
	private void sendTakeSignal1Command() {
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.setTakeSignal1(takeSignalIndex));
		}
	}

	/**
	 * Bypass功能开关
	 */
	private void sendBypassCommand() {
		if (TCPData.isConnect()) {
			// The toggle methods change mLVPData first, so each of these senders sends the new
			// on/off value.
			MyApplication.tcpclient.send(TCPCommand.bypassSwitch(mLVPData.getBypassSwitch()));
		}
	}
	
	/**
	 * Freeze功能开关
	 */
	private void sendFreezeCommand() {
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.freezeSwitch(mLVPData.getFreezeSwitch()));
		}
	}
	
	/**
	 * 镶嵌功能开关
	 */
	private void sendMosaicCommand() {
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.mosaicSwitch(mLVPData.getMosaicSwitch()));
		}
	}
	
	/**
	 * 画中画打开/关闭功能
	 */
	private void sendPipCommand() {
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.pipSwitch(mLVPData.getPipSwitch()));
		}
	}
	
	/**
	 * 画中画模式功能
	 */
	private void sendPipModelCommand() {
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.setPipModel(pipIndex));
		}
	}
	
	/**
	 * 文字叠加开关
	 */
	private void sendTextCommand() {
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.textSwitch(mLVPData.getTextSwitch()));
		}
	}
	
}
