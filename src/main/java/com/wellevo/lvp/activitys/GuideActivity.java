/*
 * Main menu screen that opens the control, settings, mosaic and information screens and connects
 * to or disconnects from the device over TCP. A connect click starts networkTask on a new thread,
 * which replaces the shared MyApplication.tcpclient and asks for device status. Timers posted on
 * the shared pushHandler retry until isConnect turns true or 30 seconds pass. Replies come back
 * through pushHandler to handleOtherMessage, which marks the link connected, closes the prompt and
 * may store a parsed record with MyDbManager. onResume reinstalls the handler and redraws the
 * connect button.
 */
package com.wellevo.lvp.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.wellevo.lvp.R;
import com.wellevo.lvp.app.MyApplication;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.tcp.TCPData;
import com.wellevo.lvp.tcp.TCPclient;
import com.wellevo.lvp.utils.PromptDialog;
import com.wellevo.lvp.views.CommonHeadView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GuideActivity extends Activity {

	private String TAG = GuideActivity.class.getSimpleName().toString();

	@ViewInject(R.id.guide_connect)
	private Button guide_connect;

	/**
	 * Counts calls to dataTest; as an int field it starts at 0, so the first call raises it to 1.
	 */
	int dataTestCount;
	
	/**
	 * Record loaded from MyDbManager in onCreate and replaced by the parsed status reply in
	 * handleOtherMessage.
	 */
	private LVPData mLVPData;
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		CommonHeadView mCommonHeadView = new CommonHeadView(this, 0,R.string.guide_title_tv);
			
		View view = mCommonHeadView.setContentView(true, R.layout.activity_guide);
		setContentView(view);
		
		x.view().inject(this);
	
		mLVPData = MyDbManager.query();
	    
		// Built in onCreate on the main thread, so handleMessage runs on the UI thread and may
		// touch guide_connect; it passes each message's what and obj to handleOtherMessage.
		MyApplication.getInstance().pushHandler = new Handler() {

			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					int what = msg.what;
					handleOtherMessage(what, msg.obj);
				}
			}

		};
		
		
		initView();
	}
	
	private void initView(){
	
	}
	
	@Event({R.id.guide_settings,R.id.guide_control,R.id.guide_information,R.id.guide_mosaic,R.id.guide_connect})
	private void onXutilsClick(View view){
		switch (view.getId()) {
		case R.id.guide_control:
			startActivity(new Intent(this,ControlActivity.class));
			break;
		case R.id.guide_settings:
			startActivity(new Intent(this,SettingsActivity.class));
			break;
		case R.id.guide_mosaic:
			startActivity(new Intent(this,MosaicActivity.class));
			break;
		case R.id.guide_information:
			startActivity(new Intent(this,InformationActivity.class));
			break;
		case R.id.guide_connect:
			
			// A null client with isConnect still true is not treated as connected and falls
			// through to the connect branch.
			if(MyApplication.getInstance().isConnect && MyApplication.tcpclient != null){
				MyApplication.tcpclient.stop();
				
				guide_connect.setBackgroundResource(R.drawable.guide_btn_unconnect);
				guide_connect.setTextColor(Color.WHITE);
				
			}else{
				PromptDialog.showPromptDialog(this, getResources().getString(R.string.guide_content_dialog_msg));
			
				
				//未连接时在8秒、15秒、25秒后重新连接，30秒后提示失败
				new Thread(networkTask).start();
				
				// Each timer reads isConnect when it fires, not when it is posted, so a reply
				// arriving at 10 seconds makes the 15- and 25-second runs skip their retry;
				// runnables already queued stay on the handler they were posted to even if
				// onResume later replaces pushHandler.
				MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {
					public void run() {
						if(!MyApplication.getInstance().isConnect){
							if (MyApplication.tcpclient != null) {
								MyApplication.tcpclient.stop();
							}
							new Thread(networkTask).start();
						}
					}
				}, 8000);
				MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {
					public void run() {
						if(!MyApplication.getInstance().isConnect){
							if (MyApplication.tcpclient != null) {
								MyApplication.tcpclient.stop();
							}
							new Thread(networkTask).start();
						}
					}
				}, 15000);
				MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {
					public void run() {
						if(!MyApplication.getInstance().isConnect){
							if (MyApplication.tcpclient != null) {
								MyApplication.tcpclient.stop();
							}
							new Thread(networkTask).start();
						}
					}
				}, 25000);
				// At 30 seconds the prompt closes whether or not a reply came; only a
				// still-unconnected state stops the client and shows the failure toast.
				MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {
					public void run() {
						PromptDialog.closeDialog();
						if(!MyApplication.getInstance().isConnect){
							
							if (MyApplication.tcpclient != null) {
								MyApplication.tcpclient.stop();
							}
							Toast.makeText(GuideActivity.this, getResources().getString(R.string.msg_login_failed), Toast.LENGTH_SHORT).show();
						}

					}
				}, 30000);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs on a worker thread: stops any previous client, builds a new one, calls its sleep(200),
	 * then requests device status with argument 0.
	 */
	Runnable networkTask = new Runnable() {
		public void run() {
			// Looper.prepare() must come before Looper.loop(); each start uses a new Thread, so it
			// is never called twice on one thread. loop() does not return until that looper quits,
			// so the thread keeps running after the request is sent.
			Looper.prepare();
			if(MyApplication.tcpclient != null){
				MyApplication.tcpclient.stop();
			}
			MyApplication.tcpclient = new TCPclient();
			MyApplication.tcpclient.sleep(200);
			TCPData.getDeviceStatus(0);

			Looper.loop();// 进入loop中的必循环，使用handler。
		}
	};
	
	/**
	 * Any message, whatever its what value, marks the link connected, closes the prompt and shows
	 * the connected button, so the first reply ends the retry sequence. obj must be a byte[] or
	 * the cast throws.
	 */
	protected void handleOtherMessage(int what, Object obj) {
		
		byte[] buf = (byte[])obj;
		
		MyApplication.getInstance().isConnect = true;
		PromptDialog.closeDialog();
		
		guide_connect.setBackgroundResource(R.drawable.guide_btn_connect);
		guide_connect.setTextColor(Color.TRANSPARENT);
		switch (what) {
			case 0:
				switch (TCPData.COMMAND) {
				case 0x00:
				
					// Only what 0 with TCPData.COMMAND 0x00 gets here; a reply whose byte at index
					// 3 is 0x01 is not parsed, any other value is turned into a record and written
					// through MyDbManager.insert. buf needs at least 4 bytes.
					if(0x01 != buf[3]){
						mLVPData = TCPData.saveCommandData00(buf);
						
						MyDbManager.insert(mLVPData);
					}
					break;

				default:
					break;
				}
				break;
		}

	}
    
    @Override
    protected void onResume() {
    	super.onResume();

		// Rebuilt on every resume so that, whatever pushHandler held while another screen was in
		// front, messages sent through it afterward reach this screen's handleOtherMessage.
		MyApplication.getInstance().pushHandler = new Handler() {

			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					int what = msg.what;
					handleOtherMessage(what, msg.obj);
				}
			}

		};
		
		// Connected look (transparent text) needs both isConnect and a client; anything else shows
		// the unconnected look with white text, matching the states set in onXutilsClick and
		// handleOtherMessage.
		if(MyApplication.getInstance().isConnect && MyApplication.tcpclient != null){
			
			guide_connect.setBackgroundResource(R.drawable.guide_btn_connect);
			guide_connect.setTextColor(Color.TRANSPARENT);
		}else{
			guide_connect.setBackgroundResource(R.drawable.guide_btn_unconnect);
			guide_connect.setTextColor(Color.WHITE);
		}
    }
    
    


	/**
	 * Writes one fixed set of sample values into the stored record, only on the first call. Later
	 * calls just log the count. MyDbManager.query() must return a record here or setSingal throws.
	 */
	private void dataTest() {
		dataTestCount++;
		
		if (dataTestCount == 1) {
		LVPData mData = MyDbManager.query();
		mData.setSingal(6);
		mData.setInputModel(3);
		mData.setSwitchMode(0);
		mData.setSwitchTime(2);
		mData.setBypassSwitch(0);// 旁路画面
		mData.setFreezeSwitch(0);// 冻结画面
		mData.setMosaicSwitch(0);// 拼接画面
		mData.setPipSwitch(0);// 双画面
		mData.setPipInputSource(3);
		mData.setPipMode(0);// 双画面模式
		mData.setM1_main_h_start(200);// 模式1 主画面开始水平位置
		mData.setM1_main_v_start(300);// 模式1 主画面开始垂直位置
		mData.setM1_main_width(1320);// 模式1 主画面宽度像素
		mData.setM1_main_height(880);// 模式1 主画面高度像素
		mData.setM1_pip_h_start(300);// 模式1 画中画开始水平位置
		mData.setM1_pip_v_start(450);// 模式1 画中画开始垂直位置
		mData.setM1_pip_width(1280);// 模式1 画中画宽度像素
		mData.setM1_pip_height(750);// 模式1 画中画高度像素
		mData.setM2_main_h_start(100);// 模式2 主画面开始水平位置
		mData.setM2_main_v_start(60);// 模式2 主画面开始垂直位置
		mData.setM2_main_width(1620);// 模式2 主画面宽度像素
		mData.setM2_main_height(980);// 模式2 主画面高度像素
		mData.setM2_pip_h_start(300);// 模式2 画中画开始水平位置
		mData.setM2_pip_v_start(250);// 模式2 画中画开始垂直位置
		mData.setM2_pip_width(1280);// 模式2 画中画宽度像素
		mData.setM2_pip_height(850);// 模式2 画中画高度像素
		mData.setTextSwitch(1);// 文本开关
		mData.setTextInputSource(5);// 文本输入源
		mData.setTextThresholdR(188);// 红色阙值
		mData.setTextThresholdG(248);// 绿色阙值
		mData.setTextThresholdB(60);// 蓝色阙值
		mData.setTextMode(1);
		mData.setResolution(9);// 输出分辨率
		mData.setCustom_resolution_w(2000);// 自定义分辨率宽度像素
		mData.setCustom_resolution_h(1500);// 自定义分辨率高度像素
		mData.setCustom_resolution_hz(88);// 自定义分辨率刷新频率
		mData.setOut_h_start(50);// 输出显示窗口起始水平像素
		mData.setOut_v_start(120);// 输出显示窗口起始垂直像素
		mData.setOut_width(1900);// 输出显示窗口宽度像素
		mData.setOut_height(1005);// 输出显示窗口高度像素
		mData.setIn_h_start(50);// 输入显示窗口起始水平像素
		mData.setIn_v_start(120);// 输入显示窗口起始垂直像素
		mData.setIn_width(1900);// 输入显示窗口宽度像素
		mData.setIn_height(1005);// 输入显示窗口高度像素
		mData.setvSwitch(1);// V1/V2切换
		mData.setVgaSwitch(0);// VGA1/VGA2切换
		mData.sethSwitch(0);// HDMI/DVI切换
		mData.setV2_ypbpr(0);// V2/YPBPR切换
		mData.setV1Color(200);// V1 画面色彩
		mData.setV2Color(200);// V2 画面色彩
		mData.setHdmiColor(200);// HDMI 画面色彩
		mData.setDviColor(200);// DVI 画面色彩
		mData.setDpColor(200);// DP 画面色彩
		mData.setExtColor(200);// EXT 画面色彩
		mData.setYpbprColor(200);// YPBPR 画面色彩
		mData.setBias(200);// 色彩偏移
		mData.setBrightness(200);// 色彩亮度
		mData.setSharpness(1);// 锐度
		mData.setAd1Config(7);
		mData.setAd2Config(5);
		mData.setAddress1(192);// IP地址XXX.000.000.000
		mData.setAddress2(168);// IP地址000.XXX.000.000
		mData.setAddress3(7);// IP地址000.000.XXX.000
		mData.setAddress4(1);// IP地址000.000.000.XXX
		mData.setPort(25000);// 端口
		mData.setTotal_width(1920);// 拼接画面总宽度像素
		mData.setTotal_height(1080);// 拼接画面总高度像素
		mData.setUnit_width(1636);// 拼接画面单位宽度像素
		mData.setUnit_height(898);// 拼接画面单位高度像素
		mData.setUnit_h_start(100);// 拼接画面单位起始水平位置像素
		mData.setUnit_v_start(100);// 拼接画面单位起始垂直位置像素
		mData.setSyncMosaicSwitch(1);// 拼接画面开关
		mData.setResult_in_width(1440);// 拼接画面输入宽度像素
		mData.setResult_in_height(824);// 拼接画面输入高度像素
		mData.setResult_in_h_start(232);// 拼接画面输入起始水平位置像素
		mData.setResult_in_v_start(128);// 拼接画面输入起始垂直位置像素
		mData.setResult_out_width(1440);// 拼接画面输出宽度像素
		mData.setResult_out_height(824);// 拼接画面输出高度像素
		mData.setResult_out_h_start(0);// 拼接画面输出起始水平位置像素
		mData.setResult_out_v_start(0);// 拼接画面输出起始垂直位置像素

		mData.setOther1(1);
		mData.setOther2(2);
		mData.setOther3(3);
		mData.setOther4(4);
		mData.setOther5(5);
		
		MyDbManager.insert(mData);
		}
		Log.i(TAG, "i=" + dataTestCount);
	}

}
