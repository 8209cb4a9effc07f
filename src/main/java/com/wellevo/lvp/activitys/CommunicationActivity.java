/*
 * Lets the user enter and save the device's IP address and port. onCreate puts an OK text in the
 * header's right side, loads the stored LVPData and fills the fields from it. onClickRight checks
 * the five fields, writes them into that record through MyDbManager.insert and closes the screen,
 * or shows a toast and stays open.
 */
package com.wellevo.lvp.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.wellevo.lvp.R;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.views.CommonHeadView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommunicationActivity extends Activity implements
		CommonHeadView.OnClickLeftBtnListener, CommonHeadView.OnClickRightBtnListener {

	private String TAG = CommunicationActivity.class.getSimpleName().toString();
	@ViewInject(R.id.communication_ip_et1)
	private EditText ip_et1;
	@ViewInject(R.id.communication_ip_et2)
	private EditText ip_et2;
	@ViewInject(R.id.communication_ip_et3)
	private EditText ip_et3;
	@ViewInject(R.id.communication_ip_et4)
	private EditText ip_et4;
	@ViewInject(R.id.communication_port_et)
	private EditText port_et;
	/**
	 * Stored record loaded in onCreate; onClickRight writes the new address into it, so its other
	 * settings are saved unchanged.
	 */
	private LVPData mLVPData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CommonHeadView mCommonHeadView = new CommonHeadView(this,
				1, R.string.control_next_activity_title);
		View view = mCommonHeadView.setContentView(true, R.layout.activity_communication);
		setContentView(view);
		mCommonHeadView.setOnClickLeftListener(this);
		// The right header side shows the text OK in place of its button; tapping it calls
		// onClickRight.
		mCommonHeadView.getRightLayout().setVisibility(View.VISIBLE);
		mCommonHeadView.getRightButton().setVisibility(View.GONE);
		mCommonHeadView.getRightTV().setText("OK");
		mCommonHeadView.setOnClickRightListener(this);
		x.view().inject(this);
		// Loaded before initView, which reads it.
		mLVPData = MyDbManager.query();
		initView();
	}

	private void initView() {
		// Fields are filled only when an address has been stored: the first octet and the port
		// are non-zero. Other octets may be 0, as in 192.168.0.10.
		if (mLVPData.getAddress1() != 0 && mLVPData.getPort() != 0) {
			ip_et1.setText(String.valueOf(mLVPData.getAddress1()));
			ip_et2.setText(String.valueOf(mLVPData.getAddress2()));
			ip_et3.setText(String.valueOf(mLVPData.getAddress3()));
			ip_et4.setText(String.valueOf(mLVPData.getAddress4()));
			port_et.setText(String.valueOf(mLVPData.getPort()));
		}
	}

	@Override
	public void onClickLeft() {
		finish();
	}

	@Override
	public void onClickRight() {
		String ip1 = ip_et1.getText().toString().trim();
		String ip2 = ip_et2.getText().toString().trim();
		String ip3 = ip_et3.getText().toString().trim();
		String ip4 = ip_et4.getText().toString().trim();
		String port = port_et.getText().toString().trim();
		// Every field must be non-empty. Integer.valueOf throws NumberFormatException for text
		// that is not a decimal integer; the layout lets only digits in, 3 or 5 of them.
		if (!TextUtils.isEmpty(ip1) && !TextUtils.isEmpty(ip2)
				&& !TextUtils.isEmpty(ip3) && !TextUtils.isEmpty(ip4)
				&& !TextUtils.isEmpty(port)) {
			// An octet runs from 0 to 255 and a port from 1 to 65535.
			if (Integer.valueOf(ip1) > 255 || Integer.valueOf(ip2) > 255 || Integer.valueOf(ip3) > 255
					|| Integer.valueOf(ip4) > 255 || Integer.valueOf(port) == 0 || Integer.valueOf(port) > 65535) {
				Toast.makeText(this, "There is a value out of range", Toast.LENGTH_SHORT)
						.show();
				// Returns before any setter, so neither mLVPData nor storage changes when a value
				// is out of range.
				return;
			}
			mLVPData.setAddress1(Integer.valueOf(ip1));
			mLVPData.setAddress2(Integer.valueOf(ip2));
			mLVPData.setAddress3(Integer.valueOf(ip3));
			mLVPData.setAddress4(Integer.valueOf(ip4));
			mLVPData.setPort(Integer.valueOf(port));
			// The record is saved and the screen closed only after all five values passed the
			// checks.
			MyDbManager.insert(mLVPData);
			finish();
		} else {
			Toast.makeText(this, "There is a null value", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
