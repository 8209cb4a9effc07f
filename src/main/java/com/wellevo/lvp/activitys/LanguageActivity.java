/*
 * Language picker with two rows whose indices 0 and 1 match Locale.ENGLISH and
 * Locale.SIMPLIFIED_CHINESE in initView. The choice is saved in SharedPreferencesSetting under
 * "language"; picking a different row applies it through SystemUtil, saves it and restarts the app
 * from LoadingActivity.
 */
package com.wellevo.lvp.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.wellevo.lvp.R;
import com.wellevo.lvp.utils.SharedPreferencesSetting;
import com.wellevo.lvp.utils.SystemUtil;
import com.wellevo.lvp.views.CommonHeadView;

import java.util.Locale;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LanguageActivity extends Activity implements
		CommonHeadView.OnClickLeftBtnListener {

	@ViewInject(R.id.language_item1_tvbtn)
	private TextView item1TvBtn;

	@ViewInject(R.id.language_item2_tvbtn)
	private TextView item2TvBtn;

	private String TAG = LanguageActivity.class.getSimpleName().toString();

	private int item = -1;
	private TextView[] mTvBtns = new TextView[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		CommonHeadView mCommonHeadView = new CommonHeadView(this,
				1, R.string.control_next_activity_title);
		View view = mCommonHeadView.setContentView(true,
				R.layout.activity_language);
		setContentView(view);
		mCommonHeadView.setOnClickLeftListener(this);
		x.view().inject(this);

		initView();
	}

	private void initView() {
		mTvBtns[0] = item1TvBtn;
		mTvBtns[1] = item2TvBtn;

		// With nothing saved, the system locale is used for display only. equals needs an exact
		// match, so a locale with a country such as en_US matches neither constant and no row is
		// highlighted.
		int language = SharedPreferencesSetting.get("language", -1);
		switch (language) {
		case 0:
			setTvBtn(language);
			break;
		case 1:
			setTvBtn(language);
			break;
		default:
			if (Locale.getDefault().equals(Locale.ENGLISH)) {
				setTvBtn(0);
			} else if (Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE)) {
				setTvBtn(1);
			} else {
				setTvBtn(-1);
			}
			break;
		}
		// item keeps the saved value, still -1 when nothing was saved, so the first click on
		// either row applies a language even if that row already looks selected.
		item = language;

	}

	@Override
	public void onClickLeft() {
		LanguageActivity.this.finish();
	}

	@Event({ R.id.language_item1_rl, R.id.language_item2_rl })
	private void onXutilsClick(View view) {
		switch (view.getId()) {
		case R.id.language_item1_rl:
			if (item != 0) {
				item = 0;
				setTvBtn(item);
				setLanguage(item);
			}
			break;
		case R.id.language_item2_rl:
			if (item != 1) {
				item = 1;
				setTvBtn(item);
				setLanguage(item);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * -1 clears both rows; 0 or 1 highlights that row and clears the other, and resource id 0
	 * removes a background.
	 */
	private void setTvBtn(int item) {
		if (item == -1) {
			for (int i = 0; i < mTvBtns.length; i++) {
				mTvBtns[i].setBackgroundResource(0);
			}
		} else {
			for (int i = 0; i < mTvBtns.length; i++) {
				if (i == item) {
					mTvBtns[i].setBackgroundResource(R.drawable.switch_mode_btn);
				} else {
					mTvBtns[i].setBackgroundResource(0);
				}
			}
		}

	}

	/**
	 * 1：设置语言类型 2：保存到缓存文件里 3：结束当前以及其他页面，重新加载首页
	 */
	private void setLanguage(int item) {
		// 1设置语言
		SystemUtil.setLanguage(item);
		// 2保存到缓存文件里
		SharedPreferencesSetting.set("language", item);
		// 3：结束当前以及其他页面，重新加载首页
		new Handler().postDelayed(new Runnable() {
			// Runs 500 ms later: closes this screen, starts LoadingActivity as a new task that
			// clears the old one, then ends the process; LoadingActivity.onStart reads the saved
			// value and applies it.
			public void run() {
				LanguageActivity.this.finish();

				Intent mIntent = new Intent(x.app(), LoadingActivity.class);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				LanguageActivity.this.startActivity(mIntent);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}, 500);
	}

}
