/*
 * Information screen showing the app version under the shared header, whose left button closes it.
 * Views are injected by xUtils before initView, because version stays null until injection runs.
 */
package com.wellevo.lvp.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.wellevo.lvp.R;
import com.wellevo.lvp.utils.SystemUtil;
import com.wellevo.lvp.views.CommonHeadView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InformationActivity extends Activity implements CommonHeadView.OnClickLeftBtnListener{
	private String TAG = InformationActivity.class.getSimpleName().toString();
	
	@ViewInject(R.id.information_item1_version)
	private TextView version;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		CommonHeadView mCommonHeadView = new CommonHeadView(this, 1,R.string.guide_tv_information);
		View view = mCommonHeadView.setContentView(true, R.layout.activity_information);
		setContentView(view);
		mCommonHeadView.setOnClickLeftListener(this);
		
		x.view().inject(this);
	
		initView();
	}
	
	private void initView(){
		//设置version
		String versionString = SystemUtil.getVersionName(this);
		String versionName = getResources().getString(R.string.information_item1_version);
		// The label and the version name are joined with no separator, so any space between them
		// must be part of the string resource.
		version.setText(versionName + versionString);
	}
	
	@Override
	public void onClickLeft() {
		InformationActivity.this.finish();
	}
	
}
