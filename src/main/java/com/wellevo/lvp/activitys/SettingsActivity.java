/*
 * Shows the device settings menu with the current output resolution as a summary line, and opens
 * one child screen per menu row. On start it shows the stored resolution, then 100 ms later asks
 * the device for status 0x03. Each reply handled in handleOtherMessage can trigger the next
 * request: 0x03, then 0x05, and for index 16, 0x0f. onResume reinstalls this screen as the shared
 * pushHandler after a child screen replaced it, and onRestart rebuilds the summary from the store.
 */
package com.wellevo.lvp.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.wellevo.lvp.R;
import com.wellevo.lvp.app.MyApplication;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.tcp.TCPData;
import com.wellevo.lvp.views.CommonHeadView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置
 * 
 */
@SuppressLint("HandlerLeak")
public class SettingsActivity extends Activity implements CommonHeadView.OnClickLeftBtnListener{
	
	private String TAG =SettingsActivity.class.getSimpleName().toString();
	
	@ViewInject(R.id.settings_resolution_tv)
	private TextView settings_resolution_tv;
	
	@ViewInject(R.id.settings_language_tv)
	private TextView settings_language_tv;
	
	/**
	 * Preset labels indexed by the stored resolution; the entry at index 16 is shown with the
	 * custom size appended.
	 */
	private String[] resolutions;
	private LVPData mLVPData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CommonHeadView mCommonHeadView = new CommonHeadView(this, 3, R.string.control_next_activity_title);
		View view = mCommonHeadView.setContentView(true, R.layout.activity_settings);
		setContentView(view);
		mCommonHeadView.setOnClickLeftListener(this);
		mCommonHeadView.getLeftTV().setText(getResources().getString(R.string.control_title_tv));
		// 不能少，哪怕在父类的根元素使用也不管用，xutils框架会自动创建子类的实例。
		x.view().inject(this);
		// 程序主要靠从服务器主动推送数据来处理所有的业务才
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
	
	@Override
	protected void onResume() {
		super.onResume();
		// Child screens assign their own handler to the same application field, so without this
		// replies would keep going to the closed child after returning here. Because onResume
		// follows onCreate, the handler is created twice on first start.
		MyApplication.getInstance().pushHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(!Thread.currentThread().isInterrupted()){
					// 如果当前线程没有被中断则继续执行下面的操作
					handleOtherMessage(msg.what,msg.obj);
				}
			}
		}; 
	}

	protected void handleOtherMessage(int what, Object obj) {
		byte[] data = (byte[]) obj;
		switch (what) {
		case 0: {// main
			switch (TCPData.COMMAND) {
				// The summary is updated only for indexes 0 to 15; a reply with index 16 keeps the
				// text built earlier. Any 0x03 reply then asks for 0x05.
				case 0x03: {
					mLVPData=TCPData.saveCommandData03(data);
					if (mLVPData.getResolution() >= 0 && mLVPData.getResolution() < 16) {
						settings_resolution_tv.setText(resolutions[mLVPData.getResolution()] + getResources().getString(R.string.control_tv_right));
					}
					TCPData.getDeviceStatus(0x05);
					break;
				}
				case 0x05: {
					mLVPData=TCPData.saveCommandData05(data);
					// A 0x05 reply reporting index 16 continues the chain to 0x0f, whose values
					// are only saved into mLVPData without redrawing the summary.
					if (mLVPData.getResolution()==16){
						TCPData.getDeviceStatus(0x0f);
					}
					break;
				}
				case 0x0f: {
					mLVPData=TCPData.saveCommandData0F(data);
					break;
				}
				default:
					break;
			}
			break;
		}
		case 1: {// err
			TCPData.readFailure();
			break;
		}
		default:
			break;
		}
	}
	
	private void initView() {
		resolutions = getResources().getStringArray(R.array.resolution_pv);
		// Example: index 16 with stored 1920, 1080 and 60 shows entry 16's label followed by
		// (1920x1080@60) and the control_tv_right text.
		if (mLVPData.getResolution() != 16) {
			settings_resolution_tv.setText(resolutions[mLVPData.getResolution()] + getResources().getString(R.string.control_tv_right));
		} else {
			String custom = "("+mLVPData.getCustom_resolution_w()+"x"+
					mLVPData.getCustom_resolution_h()+"@"+mLVPData.getCustom_resolution_hz()+")";
			settings_resolution_tv.setText(resolutions[mLVPData.getResolution()] + custom + getResources().getString(R.string.control_tv_right));
		}
		// Posted on the shared handler, so the first status request goes out after this screen's
		// setup.
		MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TCPData.getDeviceStatus(0x03);
			}
		}, 100);
	}

	@Override
	public void onClickLeft() {
		finish();
	}

	@Event({R.id.settings_resolution,R.id.settings_output_image,R.id.settings_input_video_signal,
		R.id.settings_color,R.id.settings_audio,R.id.settings_communication,R.id.settings_language})
	private void onXutilsClick(View view) {
		// Each row only starts its child screen; nothing is sent to the device from here.
		switch (view.getId()) {
		case R.id.settings_resolution:{
			startActivity(new Intent(this, ResolutionActivity.class));
			break;
		}
			
		case R.id.settings_output_image:{
			startActivity(new Intent(this, OutputImageActivity.class));
			break;
		}
		
		case R.id.settings_input_video_signal:{
			startActivity(new Intent(this, InputVideoActivity.class));
			break;
		}
		
		case R.id.settings_color:{
			startActivity(new Intent(this, ColorActivity.class));
			break;
		}
		
		case R.id.settings_audio:{
			startActivity(new Intent(this, AudioActivity.class));
			break;
		}
		
		case R.id.settings_communication:{
			startActivity(new Intent(this, CommunicationActivity.class));
			break;
		}
		
		case R.id.settings_language:{
			startActivity(new Intent(this, LanguageActivity.class));
			break;
		}
		
		default:
			break;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The store is read again, because child screens such as ResolutionActivity write changes
		// through MyDbManager.insert.
		mLVPData = MyDbManager.query();
		// Same summary rule as initView, applied to the freshly read record.
		if (mLVPData.getResolution() != 16) {
			settings_resolution_tv.setText(resolutions[mLVPData.getResolution()] + getResources().getString(R.string.control_tv_right));
		} else {
			String custom = "("+mLVPData.getCustom_resolution_w()+"x"+
					mLVPData.getCustom_resolution_h()+"@"+mLVPData.getCustom_resolution_hz()+")";
			settings_resolution_tv.setText(resolutions[mLVPData.getResolution()] + custom + getResources().getString(R.string.control_tv_right));
		}
	}
	
}
