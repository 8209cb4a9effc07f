/*
 * Lets the user pick an output resolution from a wheel of preset strings, or enter a custom width,
 * height and refresh rate, and sends the choice to the device over the shared TCP client. onCreate
 * loads the stored LVPData and installs itself as the application-wide pushHandler so device
 * replies reach handleOtherMessage. initView then preselects the stored index. Selecting an item
 * keeps position and the three mResolution fields in step. The setting button sends the index;
 * only after that send has marked index 16 does the custom button validate and send the three
 * numbers, and each accepted send is also stored through MyDbManager.insert.
 */
package com.wellevo.lvp.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellevo.lvp.R;
import com.wellevo.lvp.app.MyApplication;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.tcp.TCPCommand;
import com.wellevo.lvp.tcp.TCPData;
import com.wellevo.lvp.utils.PromptDialog;
import com.wellevo.lvp.views.CommonHeadView;
import com.wellevo.lvp.views.PickerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 分辨率设置
 * 
 */
@SuppressLint("HandlerLeak")
public class ResolutionActivity extends Activity implements CommonHeadView.OnClickLeftBtnListener{
	
	private String TAG = ResolutionActivity.class.getSimpleName().toString();
	
	@ViewInject(R.id.resolution_pv)	
	private PickerView resolution_pv;
	
	@ViewInject(R.id.resolution_ll_custom)
	private LinearLayout resolution_ll_custom;
	
	@ViewInject(R.id.resolution_et1)
	private EditText resolution_et1;
	
	@ViewInject(R.id.resolution_et2)
	private EditText resolution_et2;
	
	@ViewInject(R.id.resolution_et3)
	private EditText resolution_et3;
	
	@ViewInject(R.id.resolution_tvbtn)
	private EditText resolution_tvbtn;
	
	/**
	 * Text of the wheel's current item; position below is its index in resolutions, the value that
	 * setResolution sends and that is stored.
	 */
	private String resolution;
	private int position;
	
	private String[] resolutions;
	
	/**
	 * Width, height and refresh rate of the current choice, parsed from the preset text or read
	 * from the custom fields, the store and the 0x0f reply.
	 */
	private int mResolutionW,mResolutionH,mResolutionHz;
	
	private LVPData mLVPData;
	
	// 判断是否是设置自定义分辨率项
	private boolean isSetItem;
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CommonHeadView mCommonHeadView = new CommonHeadView(this, 1, R.string.settings_resolution);
		View view = mCommonHeadView.setContentView(true, R.layout.activity_resolution);
		setContentView(view);
		mCommonHeadView.setOnClickLeftListener(this);
		// 不能少，哪怕在父类的根元素使用也不管用，xutils框架会自动创建子类的实例。
		x.view().inject(this);
		// 程序主要靠从服务器主动推送数据来处理所有的业务才
		mLVPData = MyDbManager.query();
		// The new handler replaces whatever screen installed one before, so replies arrive here on
		// the main thread for as long as this screen was the last to install it.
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
		// For what 0 the kind of reply is read from TCPData.COMMAND, not from the message itself;
		// what 1 reports a failed read.
		byte[] data = (byte[]) obj;
		switch (what) {
		case 0: {// main
			switch (TCPData.COMMAND) {
				case 0x0f:{
					// Only a 0x0f reply is handled: its custom values replace the three fields,
					// overwriting any digits typed before it arrived.
					mLVPData=TCPData.saveCommandData0F(data);
					mResolutionW = mLVPData.getCustom_resolution_w();
					mResolutionH = mLVPData.getCustom_resolution_h();
					mResolutionHz = mLVPData.getCustom_resolution_hz();
					resolution_et1.setText(String.valueOf(mResolutionW));
					resolution_et2.setText(String.valueOf(mResolutionH));
					resolution_et3.setText(String.valueOf(mResolutionHz));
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
		List<String> data = new ArrayList<String>();
		resolutions = getResources().getStringArray(R.array.resolution_pv);
		for (String item : resolutions) {
			data.add(item);
		}
		resolution_pv.setData(data);
		resolution_pv.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				// The loop has no break, so a repeated text resolves to its last index; text not
				// found in the array leaves position unchanged.
				resolution = text;
				for (int i = 0; i < resolutions.length; i++) {
					if (resolution.equals(resolutions[i])) {
						position = i;
					}
				}
				String custom = getResources().getString(R.string.resolution_custom);
				if (custom.equals(resolution)) {
					// The request is sent and the fields are filled at once from the stored copy;
					// the 0x0f reply refreshes them when it arrives.
					TCPData.getDeviceStatus(0x0f);
					resolution_ll_custom.setVisibility(View.VISIBLE);
					mResolutionW = mLVPData.getCustom_resolution_w();
					mResolutionH = mLVPData.getCustom_resolution_h();
					mResolutionHz = mLVPData.getCustom_resolution_hz();
					resolution_et1.setText(String.valueOf(mResolutionW));
					resolution_et2.setText(String.valueOf(mResolutionH));
					resolution_et3.setText(String.valueOf(mResolutionHz));
				} else {
					resolution_ll_custom.setVisibility(View.GONE);
					// Preset items are parsed by splitting. For an item shaped like 1280x720@60Hz,
					// splitting on x gives 1280, splitting the rest on @ gives 720 and 60Hz, and
					// splitting that on H gives 60. Text lacking x, @ or H makes the indexing or
					// Integer.valueOf throw.
					mResolutionW = Integer.valueOf(resolution.split("x", -1)[0]);
					mResolutionH = Integer.valueOf(resolution.split("x", -1)[1].split("@", -1)[0]);
					mResolutionHz = Integer.valueOf(resolution.split("x", -1)[1].split("@", -1)[1].split("H", -1)[0]);
				}
			}
		});
		// The stored index is used directly as an array index, so it must lie within resolutions.
		position = mLVPData.getResolution();
		resolution = resolutions[position];
		resolution_pv.setSelected(resolution);
		// Index 16 gets the custom treatment, matching the isSetItem check in
		// sendResolutionCommand; the 100 ms delay sends the 0x0f request after onCreate has
		// finished.
		if (position == 16) {
			resolution_ll_custom.setVisibility(View.VISIBLE);
			mResolutionW = mLVPData.getCustom_resolution_w();
			mResolutionH = mLVPData.getCustom_resolution_h();
			mResolutionHz = mLVPData.getCustom_resolution_hz();
			resolution_et1.setText(String.valueOf(mResolutionW));
			resolution_et2.setText(String.valueOf(mResolutionH));
			resolution_et3.setText(String.valueOf(mResolutionHz));
			MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					TCPData.getDeviceStatus(0x0f);
				}
			}, 100);
		} else {
			mResolutionW = Integer.valueOf(resolution.split("x", -1)[0]);
			mResolutionH = Integer.valueOf(resolution.split("x", -1)[1].split("@", -1)[0]);
			mResolutionHz = Integer.valueOf(resolution.split("x", -1)[1].split("@", -1)[1].split("H", -1)[0]);
		}
	}

	@Override
	public void onClickLeft() {
		finish();
	}

	@Event({R.id.resolution_setting,R.id.resolution_tvbtn})
	private void onXutilsClick(View view) {
		switch (view.getId()) {
		
		// The index is sent first and then stored; storing happens even when the client is
		// disconnected and nothing was sent.
		case R.id.resolution_setting:{
			sendResolutionCommand();
			mLVPData.setResolution(position);
			MyDbManager.insert(mLVPData);
			break;
		}
			
		case R.id.resolution_tvbtn:{
			Log.d(TAG, "isSetItem = "+isSetItem);
			// isSetItem stays false until the setting button has sent index 16 in this screen, so
			// custom values cannot be sent before that.
			if (isSetItem) {
				String resolution_etStr1 = resolution_et1.getText().toString();
				String resolution_etStr2 = resolution_et2.getText().toString();
				String resolution_etStr3 = resolution_et3.getText().toString();
				if (TextUtils.isEmpty(resolution_etStr1) || TextUtils.isEmpty(resolution_etStr2) || TextUtils.isEmpty(resolution_etStr3)) {
					return;
				}
				// Integer.valueOf throws on text that is not a decimal int; empty fields and zeros
				// return early without the prompt.
				mResolutionW = Integer.valueOf(resolution_etStr1);
				mResolutionH = Integer.valueOf(resolution_etStr2);
				mResolutionHz = Integer.valueOf(resolution_etStr3);
				if (mResolutionW == 0 || mResolutionH == 0 || mResolutionHz == 0) {
					return;
				}
				// The first factor is cast to long, so the product is computed in long. Example:
				// 1920x1080 at 60 gives (1920+184)*(1080+45)*60 = 2104*1125*60 = 142,020,000,
				// which is inside the accepted range of 25,999,000 to 164,999,000, so it is sent.
				// Values outside that range return without sending.
				long dotClock = (long) (mResolutionW + 184) * (mResolutionH + 45) * mResolutionHz;
				Log.d(TAG, "dotClock = "+dotClock);
				if (dotClock < 25999000 || dotClock > 164999000) return;
				sendCustomResolutionCommand();
				mLVPData.setCustom_resolution_w(mResolutionW);
				mLVPData.setCustom_resolution_h(mResolutionH);
				mLVPData.setCustom_resolution_hz(mResolutionHz);
				MyDbManager.insert(mLVPData);
			} else return;
			break;
		}
			
		default:{
			break;
		}
			
		}
		// Reached only after a setting click or an accepted custom send; the prompt closes itself
		// after 12 seconds through the shared handler.
		PromptDialog.showPromptDialog(this, getResources().getString(R.string.resolution_dialog_msg));
		MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				PromptDialog.closeDialog();
			}
		}, 12000);
	}
	
	/** 发送设置分辨率命令 */
	private void sendResolutionCommand() {
		// isSetItem changes only while connected, so a disconnected click keeps its previous
		// value.
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.setResolution(position));
			if (position == 16) {
				isSetItem = true;
			} else {
				isSetItem = false;
			}
		}
	}
	
	/** 发送自定义分辨率 */
	private void sendCustomResolutionCommand() {
		if (TCPData.isConnect()) {
			MyApplication.tcpclient.send(TCPCommand.setCustomResolution(mResolutionW, mResolutionH, mResolutionHz));
		}
	}
	
}
