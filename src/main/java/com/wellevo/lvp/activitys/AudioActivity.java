/*
 * Shows two rows of nine audio-source buttons, AD1 and AD2, and keeps the selected source of each
 * row in step with a stored LVPData record and the connected device. onCreate loads the record,
 * and initView adjusts the two saved indices and highlights them. A click handler then changes one
 * index, refusing the source the other row already holds, persists it through setData and pushes
 * both indices over TCP. setTvBtn redraws a row and shows either the second button or the last
 * one, depending on the record's V2_ypbpr value.
 */
package com.wellevo.lvp.activitys;

import android.app.Activity;
import android.os.Bundle;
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
import com.wellevo.lvp.views.CommonHeadView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AudioActivity extends Activity implements CommonHeadView.OnClickLeftBtnListener{
	/**
	 * Log tag used by sendAudioCommand.
	 */
	private String TAG = AudioActivity.class.getSimpleName().toString();
	
	@ViewInject(R.id.audio_tv_v1_ad1)
	private TextView ad1_v1;
	@ViewInject(R.id.audio_tv_v2_ad1)
	private TextView ad1_v2;
	@ViewInject(R.id.audio_tv_vga1_ad1)
	private TextView ad1_vga1;
	@ViewInject(R.id.audio_tv_vga2_ad1)
	private TextView ad1_vga2;
	@ViewInject(R.id.audio_tv_hdmi_ad1)
	private TextView ad1_hdmi;
	@ViewInject(R.id.audio_tv_dvi_ad1)
	private TextView ad1_dvi;
	@ViewInject(R.id.audio_tv_dp_ad1)
	private TextView ad1_dp;
	@ViewInject(R.id.audio_tv_ext_ad1)
	private TextView ad1_ext;
	@ViewInject(R.id.audio_tv_ypbpr_ad1)
	private TextView ad1_ypbpr;
	
	/**
	 * Selected AD1 button position, 0 to 8 once initView has run; -1 before that.
	 */
	private int ad1Index = -1;
	/**
	 * AD1 buttons ordered by index, so position n is the button for source value n sent to the
	 * device.
	 */
	private TextView[] mAD1TvBtns = new TextView[9];
	
	@ViewInject(R.id.audio_tv_v1_ad2)
	private TextView ad2_v1;
	@ViewInject(R.id.audio_tv_v2_ad2)
	private TextView ad2_v2;
	@ViewInject(R.id.audio_tv_vga1_ad2)
	private TextView ad2_vga1;
	@ViewInject(R.id.audio_tv_vga2_ad2)
	private TextView ad2_vga2;
	@ViewInject(R.id.audio_tv_hdmi_ad2)
	private TextView ad2_hdmi;
	@ViewInject(R.id.audio_tv_dvi_ad2)
	private TextView ad2_dvi;
	@ViewInject(R.id.audio_tv_dp_ad2)
	private TextView ad2_dp;
	@ViewInject(R.id.audio_tv_ext_ad2)
	private TextView ad2_ext;
	@ViewInject(R.id.audio_tv_ypbpr_ad2)
	private TextView ad2_ypbpr;
	
	/**
	 * Selected AD2 button position, with the same range and ordering rules as ad1Index.
	 */
	private int ad2Index = -1;
	private TextView[] mAD2TvBtns = new TextView[9];
	
	/**
	 * Record read once in onCreate; setData changes it in place and writes it back.
	 */
	private LVPData mLVPData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView; Android rejects window features requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CommonHeadView mCommonHeadView = new CommonHeadView(this, 1, R.string.control_next_activity_title);
		
		View view = mCommonHeadView.setContentView(true,R.layout.activity_audio);
		setContentView(view);
		mCommonHeadView.setOnClickLeftListener(this);
		// Injection runs after the content view is set, so the annotated fields resolve against
		// the inflated layout.
		x.view().inject(this);
		
		// Queried before initView, which dereferences it immediately.
		mLVPData = MyDbManager.query();
		
		initView();
	}
	
	private void initView() {
		mAD1TvBtns[0] = ad1_v1;
		mAD1TvBtns[1] = ad1_v2;
		mAD1TvBtns[2] = ad1_vga1;
		mAD1TvBtns[3] = ad1_vga2;
		mAD1TvBtns[4] = ad1_hdmi;
		mAD1TvBtns[5] = ad1_dvi;
		mAD1TvBtns[6] = ad1_dp;
		mAD1TvBtns[7] = ad1_ext;
		mAD1TvBtns[8] = ad1_ypbpr;

		mAD2TvBtns[0] = ad2_v1;
		mAD2TvBtns[1] = ad2_v2;
		mAD2TvBtns[2] = ad2_vga1;
		mAD2TvBtns[3] = ad2_vga2;
		mAD2TvBtns[4] = ad2_hdmi;
		mAD2TvBtns[5] = ad2_dvi;
		mAD2TvBtns[6] = ad2_dp;
		mAD2TvBtns[7] = ad2_ext;
		mAD2TvBtns[8] = ad2_ypbpr;
		
		// Stored configs are used as array positions, so they must be 0 to 8 or setTvBtn throws.
		ad1Index = mLVPData.getAd1Config();
		ad2Index = mLVPData.getAd2Config();
		
		// When V2_ypbpr is 0 the last button is hidden, so a stored 8 is shown as the visible
		// button 1 instead.
		if(mLVPData.getV2_ypbpr() == 0 && ad1Index == 8){
			ad1Index = 1;
		}
		
		if(mLVPData.getV2_ypbpr() == 0 && ad2Index == 8){
			ad2Index = 1;
		}
		
		// Two rows may not share a source. Both 0 moves AD2 to 1. Any other shared value, e.g.
		// both 4, computes 4 - 4 and moves AD2 to 0. These adjustments are neither saved nor sent
		// here; they only take effect on the next accepted click.
		if(ad1Index == ad2Index){
			if(ad1Index == 0){
				ad2Index = 1;
			}else{
				ad2Index = ad2Index - ad2Index;
			}
		}
		
		setTvBtn(mAD1TvBtns, ad1Index);
		setTvBtn(mAD2TvBtns, ad2Index);
	}

	@Override
	public void onClickLeft() {
		finish();
	}
	
	@Event({R.id.audio_tv_v1_ad1, R.id.audio_tv_v2_ad1, R.id.audio_tv_vga1_ad1,R.id.audio_tv_vga2_ad1,
		R.id.audio_tv_hdmi_ad1, R.id.audio_tv_dvi_ad1, R.id.audio_tv_ypbpr_ad1,R.id.audio_tv_dp_ad1,
		R.id.audio_tv_ext_ad1 ,
		R.id.audio_tv_v1_ad2, R.id.audio_tv_v2_ad2, R.id.audio_tv_vga1_ad2,R.id.audio_tv_vga2_ad2,
		R.id.audio_tv_hdmi_ad2, R.id.audio_tv_dvi_ad2, R.id.audio_tv_ypbpr_ad2,R.id.audio_tv_dp_ad2,
		R.id.audio_tv_ext_ad2
	})
	private void onXutilsClick(View view){
		// Each case refuses the source that the other channel shows, its adjusted field. A refused
		// click returns before any command is sent. An accepted click persists the choice and
		// falls through to sendAudioCommand.
		switch (view.getId()) {
		// Same rule as the other cases, written with the test inverted: accept unless AD2 already
		// holds 0.
		case R.id.audio_tv_v1_ad1:
			if(ad2Index != 0){
				ad1Index = 0;
				setTvBtn(mAD1TvBtns,ad1Index);
				setData(0, ad1Index);
			}else{
				return;
			}
			break;
		case R.id.audio_tv_v2_ad1:
			if(1 == ad2Index){
				return;
			}else{
				ad1Index = 1;
				setTvBtn(mAD1TvBtns,ad1Index);
				setData(0, ad1Index);
			}
			break;
		case R.id.audio_tv_ypbpr_ad1:
			if(8 == ad2Index){
				return;
			}else{
				ad1Index = 8;
				setTvBtn(mAD1TvBtns,ad1Index);
				setData(0, ad1Index);
			}
			break;
		case R.id.audio_tv_vga1_ad1:
			if(2 == ad2Index){
				return;
			}else{
				ad1Index = 2;
				setTvBtn(mAD1TvBtns,ad1Index);
				setData(0, ad1Index);
			}
			break;
		case R.id.audio_tv_vga2_ad1:
			if(3 == ad2Index){
				return;
			}else{
				ad1Index = 3;
				setTvBtn(mAD1TvBtns,ad1Index);
				setData(0, ad1Index);
			}
			break;
		case R.id.audio_tv_hdmi_ad1:
			if(4 == ad2Index){
				return;
			}else{
				ad1Index = 4;
				setTvBtn(mAD1TvBtns,ad1Index);
				setData(0, ad1Index);
			}
			break;
		case R.id.audio_tv_dvi_ad1:
			if(5 == ad2Index){
				return;
			}else{
				ad1Index = 5;
				setTvBtn(mAD1TvBtns,ad1Index);
				setData(0, ad1Index);
			}
			break;
		case R.id.audio_tv_dp_ad1:
			if(6 == ad2Index){
				return;
			}else{
				ad1Index = 6;
				setTvBtn(mAD1TvBtns,ad1Index);
				setData(0, ad1Index);
			}
			break;
		case R.id.audio_tv_ext_ad1:
			if(7 == ad2Index){
				return;
			}else{
				ad1Index = 7;
				setTvBtn(mAD1TvBtns,ad1Index);
				setData(0, ad1Index);
			}
			break;
		case R.id.audio_tv_v1_ad2:
			if(ad1Index != 0){
				ad2Index = 0;
				setTvBtn(mAD2TvBtns,ad2Index);
				setData(1, ad2Index);
			}else{
				return;
			}
			break;
		case R.id.audio_tv_v2_ad2:
			if(1 == ad1Index){
				return;
			}else{
				ad2Index = 1;
				setTvBtn(mAD2TvBtns,ad2Index);
				setData(1, ad2Index);
			}
			break;
		case R.id.audio_tv_ypbpr_ad2:
			if(8 == ad1Index){
				return;
			}else{
				ad2Index = 8;
				setTvBtn(mAD2TvBtns,ad2Index);
				setData(1, ad2Index);
			}
			break;
		case R.id.audio_tv_vga1_ad2:
			if(2 == ad1Index){
				return;
			}else{
				ad2Index = 2;
				setTvBtn(mAD2TvBtns,ad2Index);
				setData(1, ad2Index);
			}
			break;
		case R.id.audio_tv_vga2_ad2:
			if(3 == ad1Index){
				return;
			}else{
				ad2Index = 3;
				setTvBtn(mAD2TvBtns,ad2Index);
				setData(1, ad2Index);
			}
			break;
		case R.id.audio_tv_hdmi_ad2:
			if(4 == ad1Index){
				return;
			}else{
				ad2Index = 4;
				setTvBtn(mAD2TvBtns,ad2Index);
				setData(1, ad2Index);
			}
			break;
		case R.id.audio_tv_dvi_ad2:
			if(5 == ad1Index){
				return;
			}else{
				ad2Index = 5;
				setTvBtn(mAD2TvBtns,ad2Index);
				setData(1, ad2Index);
			}
			break;
		case R.id.audio_tv_dp_ad2:
			if(6 == ad1Index){
				return;
			}else{
				ad2Index = 6;
				setTvBtn(mAD2TvBtns,ad2Index);
				setData(1, ad2Index);
			}
			break;
		case R.id.audio_tv_ext_ad2:
			if(7 == ad1Index){
				return;
			}else{
				ad2Index = 7;
				setTvBtn(mAD2TvBtns,ad2Index);
				setData(1, ad2Index);
			}			
			break;
		// An unlisted id still reaches sendAudioCommand and resends the current pair unchanged.
		default:
			break;
		}
		
		// Both indices are always sent together, so a change to one row resends the other row's
		// value too.
		sendAudioCommand();
	}
	
	/**
	 * 根据index设置对应信号按钮的样式
	 * @param mTvBtns
	 * @param index ad1或ad2的index值
	 */
	private void setTvBtn(TextView[] mTvBtns, int index){
		// The last position, 8 here, gets the right-hand rounded style, position 0 the left-hand
		// one, and all others the centre style.
		int btnCount = mTvBtns.length;
		for (TextView tv : mTvBtns) {
			// Every button is cleared first, so exactly one button in the row is left highlighted.
			tv.setBackgroundResource(0);
			tv.setTextColor(getResources().getColor(R.color.black));
		}
		//设置选中按钮
		if(index == 0){
			mTvBtns[index].setBackgroundResource(R.drawable.text_settings_btn_left_pressed);
			mTvBtns[index].setTextColor(getResources().getColor(R.color.white));
		}else if(index == btnCount - 1){
			mTvBtns[index].setBackgroundResource(R.drawable.text_settings_btn_right_pressed);
			mTvBtns[index].setTextColor(getResources().getColor(R.color.white));
		}else {
			mTvBtns[index].setBackgroundResource(R.drawable.text_settings_btn_center_pressed);
			mTvBtns[index].setTextColor(getResources().getColor(R.color.white));
		}
		//依据信号输出口V2信号设置上设置控件
		if(mLVPData.getV2_ypbpr() == 0){
			mTvBtns[1].setVisibility(View.VISIBLE);
			mTvBtns[8].setVisibility(View.GONE);
		}else if(mLVPData.getV2_ypbpr() == 1){
			mTvBtns[1].setVisibility(View.GONE);
			mTvBtns[8].setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 向数据库写数据
	 * @param which 写哪个AD
	 * @param index 对应哪一个配置
	 */
	private void setData(int which, int index){
		// which 0 writes AD1 and which 1 writes AD2. Any other value re-inserts the record
		// unchanged.
		switch (which) {
		case 0:
			mLVPData.setAd1Config(index);
			break;
		case 1:
			mLVPData.setAd2Config(index);
			break;
		default:
			break;
		}
		MyDbManager.insert(mLVPData);
	}
	
	//发送音频设置命令
	private void sendAudioCommand(){
		// Logged at error level so the outgoing pair is visible in a filtered log.
		Log.e(TAG, "ad1Index=" + ad1Index + " ad2Index=" + ad2Index);
		// Without a TCP connection nothing is queued; the choice is only kept in the database and
		// is sent the next time a click is accepted while connected.
		if(TCPData.isConnect())
			MyApplication.tcpclient.send(TCPCommand.audioSetting(ad1Index, ad2Index));
	}
}
