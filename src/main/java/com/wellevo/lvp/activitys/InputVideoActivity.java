/*
 * Input video settings screen with three on/off switches (V1/V2, VGA1/VGA2, HDMI/DVI) and a
 * two-way V2/YPbPr choice, all kept in the LVPData record from MyDbManager. A click changes the
 * record, sends a TCPCommand through MyApplication.tcpclient when TCPData.isConnect() is true,
 * redraws the button and saves the record with MyDbManager.insert. While unconnected the command
 * is skipped, but the record and screen still change.
 */
package com.wellevo.lvp.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

public class InputVideoActivity extends Activity implements CommonHeadView.OnClickLeftBtnListener{
	private String TAG = InputVideoActivity.class.getSimpleName().toString();
	
	@ViewInject(R.id.input_video_v1_v2_tvbtn)
	private TextView input_video_v1_v2_tvbtn;

	@ViewInject(R.id.input_video_vga1_vga2_tvbtn)
	private TextView input_video_vga1_vga2_tvbtn;
	
	@ViewInject(R.id.input_video_hdmi_dvi_tvbtn)
	private TextView input_video_hdmi_dvi_tvbtn;
	
	@ViewInject(R.id.input_video_v2_ypbpr_tvbtn_left)
	private TextView leftTvBtn;
	
	@ViewInject(R.id.input_video_v2_ypbpr_tvbtn_right)
	private TextView rightTvBtn;

	
	/**
	 * Last V2/YPbPr side clicked, 0 for left and 1 for right, -1 before any click;
	 * sendInputCommand reads this field, so it must be set before the send.
	 */
	private int item = -1;
	private TextView[] mTvBtns = new TextView[2];
	private LVPData mLVPData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		CommonHeadView mCommonHeadView = new CommonHeadView(this, 1,R.string.control_next_activity_title);
		View view = mCommonHeadView.setContentView(true, R.layout.activity_input_video);
		setContentView(view);
		mCommonHeadView.setOnClickLeftListener(this);
		x.view().inject(this);
	
		// initView calls getters on this record without a null check, so a stored record must
		// exist when the screen opens.
		mLVPData = MyDbManager.query();
		
		initView();
	}
	
	private void initView(){
		mTvBtns[0] = leftTvBtn;
		mTvBtns[1] = rightTvBtn;
		
		setSwitchTvBtn(input_video_v1_v2_tvbtn, mLVPData.getvSwitch() == 1);

		setSwitchTvBtn(input_video_vga1_vga2_tvbtn, mLVPData.getVgaSwitch() == 1);
		
		setSwitchTvBtn(input_video_hdmi_dvi_tvbtn, mLVPData.gethSwitch() == 1);
		
		// Stored values other than 0 and 1 are drawn as the left side; the stored value itself
		// stays until a side is clicked.
		if(mLVPData.getV2_ypbpr() != 0 && mLVPData.getV2_ypbpr() != 1){
			setTvBtn(0);
		}else{
			setTvBtn(mLVPData.getV2_ypbpr());
		}
		
		
	}

	
	@Override
	public void onClickLeft() {
		InputVideoActivity.this.finish();
	}
	
	@Event({R.id.input_video_v1_v2_tvbtn,R.id.input_video_vga1_vga2_tvbtn,R.id.input_video_hdmi_dvi_tvbtn,R.id.input_video_v2_ypbpr_tvbtn_left,R.id.input_video_v2_ypbpr_tvbtn_right})
	private void onXutilsClick(View view){
		switch (view.getId()) {
		//V1/V2切换
		case R.id.input_video_v1_v2_tvbtn:
			// 0 becomes 1 and 1 becomes 0; any other stored value is left as is, yet the command
			// is still sent and the record saved.
			if(mLVPData.getvSwitch() == 0){
				mLVPData.setvSwitch(1);
			}else if(mLVPData.getvSwitch() == 1){
				mLVPData.setvSwitch(0);
			}
			
			// The command carries all three switches in the order vSwitch, hSwitch, VgaSwitch, so
			// each toggle also resends the current state of the other two.
			sendInputVideoCommand();
			setSwitchTvBtn(input_video_v1_v2_tvbtn, mLVPData.getvSwitch() == 1);
			MyDbManager.insert(mLVPData);
			break;
			
		case R.id.input_video_vga1_vga2_tvbtn:
			if(mLVPData.getVgaSwitch() == 0){
				mLVPData.setVgaSwitch(1);
			}else if(mLVPData.getVgaSwitch() == 1){
				mLVPData.setVgaSwitch(0);
			}

			sendInputVideoCommand();
			setSwitchTvBtn(input_video_vga1_vga2_tvbtn, mLVPData.getVgaSwitch() == 1);
			
			MyDbManager.insert(mLVPData);
			break;
			
		case R.id.input_video_hdmi_dvi_tvbtn:
			if(mLVPData.gethSwitch() == 0){
				mLVPData.sethSwitch(1);
			}else if(mLVPData.gethSwitch() == 1){
				mLVPData.sethSwitch(0);
			}
			sendInputVideoCommand();
			setSwitchTvBtn(input_video_hdmi_dvi_tvbtn, mLVPData.gethSwitch() == 1);
			
			MyDbManager.insert(mLVPData);
			break;
			
			
		// Sends first, then redraws and saves; clicking the side already chosen sends the same
		// command again.
		case R.id.input_video_v2_ypbpr_tvbtn_left:
			item = 0;
			sendInputCommand();
			setTvBtn(item);
			setData(item);
			break;
			
		case R.id.input_video_v2_ypbpr_tvbtn_right:
			item = 1;
			sendInputCommand();
			setTvBtn(item);
			setData(item);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Stores the chosen side and saves the whole record, whether or not the command was sent.
	 */
	private void setData(int item){
		
		mLVPData.setV2_ypbpr(item);
		
		MyDbManager.insert(mLVPData);
	}
	
	/**
	 * 设置开关按钮的状态
	 */
	private void setSwitchTvBtn(TextView tv,boolean click){
		if(click){
			tv.setBackgroundResource(R.drawable.control_btn_open);
		}else{
			tv.setBackgroundResource(R.drawable.control_btn_close);
		}
	}
	
	
	/**
	 * Highlights the chosen side and dims the other; values other than 0 and 1 leave both buttons
	 * as they are.
	 */
	private void setTvBtn(int item){
		switch (item) {
		case 0:
			mTvBtns[0].setBackgroundResource(R.drawable.input_video_btn_left_pressed);
			mTvBtns[0].setTextColor(getResources().getColor(R.color.white));
			mTvBtns[1].setBackgroundResource(R.drawable.input_video_btn_right_normal);
			mTvBtns[1].setTextColor(getResources().getColor(R.color.common_text_color));
			
			break;
			
		case 1:
			mTvBtns[0].setBackgroundResource(R.drawable.input_video_btn_left_normal);
			mTvBtns[0].setTextColor(getResources().getColor(R.color.common_text_color));
			mTvBtns[1].setBackgroundResource(R.drawable.input_video_btn_right_pressed);
			mTvBtns[1].setTextColor(getResources().getColor(R.color.white));
			
			break;
		}
		
	}
	
	private void sendInputVideoCommand() {
		if (TCPData.isConnect()) {

			MyApplication.tcpclient
					.send(TCPCommand.inputVideoSignal(mLVPData.getvSwitch(),
							mLVPData.gethSwitch(), mLVPData.getVgaSwitch()));
		}
	}
	
	/**
	 * 发送V2和YPBPR切换命令
	 */
	private void sendInputCommand() {
		if (TCPData.isConnect()) {

			MyApplication.tcpclient.send(TCPCommand.inputVideoSignal(item));
		}
	}
}
