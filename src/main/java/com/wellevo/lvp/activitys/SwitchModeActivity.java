/*
 * Lets the user choose between two switch modes, highlights the current one and sends the change
 * to the device. A tap records the choice in item and sends status request 0. That request is
 * guarded by the shared TCPData.isTimeOut flag, which a timer clears after TCPData.timeOut. When
 * the 0x00 reply arrives with byte 3 not equal to 1, the screen saves it, sends switchModel for
 * item, highlights the row, stores the mode and sets result 11. Byte 3 equal to 1 only shows the
 * busy prompt.
 */
package com.wellevo.lvp.activitys;

import android.annotation.SuppressLint;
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
 * 切换模式
 * 
 */
@SuppressLint("HandlerLeak")
public class SwitchModeActivity extends Activity implements CommonHeadView.OnClickLeftBtnListener{
	
	private String TAG = SwitchModeActivity.class.getSimpleName().toString();

	/**
	 * Stays -1 until a row is tapped.
	 */
	private int item = -1;
	/**
	 * Filled by initView with the two injected buttons, in the same order as mode numbers 0 and 1.
	 */
	private TextView[] mTvBtns = new TextView[2];
	
	@ViewInject(R.id.switch_mode_item1_tvbtn)
	private TextView item1TvBtn;
	
	@ViewInject(R.id.switch_mode_item2_tvbtn)
	private TextView item2TvBtn;
	
	private LVPData mLVPData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 自定义头
		CommonHeadView mCommonHeadView = new CommonHeadView(this, 3, R.string.control_next_activity_title);
		View view = mCommonHeadView.setContentView(true, R.layout.activity_switch_mode);
		setContentView(view);
		// 返回键监听
		mCommonHeadView.setOnClickLeftListener(this);
		// 设置返回键文字内容
		mCommonHeadView.getLeftTV().setText(getResources().getString(R.string.control_title_tv));
		// xutils框架会自动创建子类的实例。
		x.view().inject(this);
		// 程序靠从服务器主动推送数据来处理所有的业务才能
		mLVPData = MyDbManager.query();
		MyApplication.getInstance().pushHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(!Thread.currentThread().isInterrupted()){
					// 如果当前线程没有被中断则继续执行下面的操作
					handleOtherMessage(msg.what,msg.obj);
				}
			}
		}; 
		initView();
	}
	
	protected void handleOtherMessage(int what, Object obj) {
		byte[] data=(byte[])obj;
		switch (what) {
		case 0: {// main
			// Every branch of the inner switch returns, so case 0 never falls through into case 1
			// despite having no break.
			switch (TCPData.COMMAND) {
				case 0x00:{
					// Byte 3 of the reply set to 1 shows the busy prompt and skips the switch.
					if (data[3] == 1){
						PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_busy));
						return;
					}
					mLVPData=TCPData.saveCommandData00(data);
					// The switch command goes out only after this status reply, using item as it
					// stands when the reply arrives.
					TCPData.isFirstTake = true;
					sendSwitchModeCommand();
					setTvBtn(item);
					setSwitchData(item);
					Intent intent = new Intent();
					// Result 11 is set without finishing; the caller receives it once this screen
					// finishes.
					setResult(11, intent);
					return;
				}
				default:
					return;
			}
		}
		case 1: {// err
			TCPData.readFailure();
			return;
		}
		default:
			return;
		}
	}
	
	/** 初始化界面的元素 */
	private void initView() {
		mTvBtns[0] = item1TvBtn;
		mTvBtns[1] = item2TvBtn;
		setTvBtn(mLVPData.getSwitchMode());
	}
	
	@Override
	public void onClickLeft() {
		finish();
	}
	
	/** 点击事件 */
	@Event({R.id.switch_mode_item1_rl, R.id.switch_mode_item2_rl})
	private void onXutilsClick(View view){
		// A tap that getDeviceStatus(0) refuses as busy keeps the choice of the pending request.
		int pending = item;
		boolean busy = TCPData.isTimeOut;
		switch (view.getId()) {
		// 按钮一
		case R.id.switch_mode_item1_rl:{
			item = 0;
			break;
		}
		// 按钮二
		case R.id.switch_mode_item2_rl:{
			item = 1;
			break;
		}
		// Any other view leaves item unchanged but still sends the status request.
		default:{
			break;
		}
		}
		// 获取设备状态
		getDeviceStatus(0);
		if (busy) {
			item = pending;
		}
	}
	
	/** 数据保存 */
	private void setSwitchData(int mode){
		// take_singal is reset to -1 together with the new mode before the record is stored.
		mLVPData.setTake_singal(-1);
		mLVPData.setSwitchMode(mode);
		MyDbManager.insert(mLVPData);
	}
	
	/** 设置对应按钮出现选中色 */
	private void setTvBtn(int i){
		for (int x = 0; x < mTvBtns.length; x++) {
			if (x == i) {
				mTvBtns[x].setBackgroundResource(R.drawable.switch_mode_btn);
			} else {
				mTvBtns[x].setBackgroundResource(0);
			}
		}
	}
	
	/** tcp通信获取设备状态 */
	private void getDeviceStatus(int state) {
		// While disconnected nothing is sent and the busy flag is left untouched.
		if (TCPData.isConnect()) {
			if (state == 0) {
				// 设置超时机制：防止mTvBtn多次被点击
				if (TCPData.isTimeOut){
					PromptDialog.showSelectDialog(this, getResources().getString(R.string.msg_busy));
					return;
				}
				// The timer clears the flag after TCPData.timeOut whether or not a reply came, so
				// a second tap inside that window only shows the busy prompt.
				TCPData.isTimeOut = true;
				MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.i(TAG, "getDeviceStatus TCPData.isTimeOut="+TCPData.isTimeOut);
						TCPData.isTimeOut = false;
					}
				}, TCPData.timeOut);
			}
			// COMMAND is set before sending so the what 0 reply is routed to the matching case in
			// handleOtherMessage.
			TCPData.COMMAND = state;
			MyApplication.tcpclient.send(TCPCommand.getDeviceStatus(TCPData.COMMAND));
		}
	}
	
	/** 发送设备切换命令 */
	private void sendSwitchModeCommand(){
		// Unlike getDeviceStatus, this checks only that the client exists, not TCPData.isConnect.
		if (MyApplication.tcpclient!=null) {
			MyApplication.tcpclient.send(TCPCommand.switchModel(item));
		}
	}
	
}
