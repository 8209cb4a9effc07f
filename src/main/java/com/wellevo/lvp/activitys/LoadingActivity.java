/*
 * Splash screen: each onStart applies the saved language (-1 when none is saved), makes sure
 * MyDbManager holds a record, then after 3 seconds opens GuideActivity and finishes. The record
 * check comes before screens such as InputVideoActivity, which use query()'s result without a null
 * check.
 */
package com.wellevo.lvp.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.wellevo.lvp.R;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.utils.SharedPreferencesSetting;
import com.wellevo.lvp.utils.SystemUtil;

public class LoadingActivity extends Activity {
    private String TAG = LoadingActivity.class.getSimpleName().toString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_loading);
    }

    @Override
    protected void onStart() {
        super.onStart();

        int language = SharedPreferencesSetting.get("language", -1);
        SystemUtil.setLanguage(language);

        // Runs only when no record is stored; what insert writes for null is decided inside
        // MyDbManager.
        if (MyDbManager.query() == null) {
            Log.d(TAG, "insert null data");
            MyDbManager.insert(null);
        }

        //三秒后进入下一页面
        new Handler().postDelayed(new Runnable() {
            // onStart runs again each time the screen is shown, and each run posts another
            // 3-second timer.
            public void run() {
                nextActivity();
            }
        }, 3000);
    }

    private void nextActivity() {
    	startActivity(new Intent(this, GuideActivity.class));
    	
        finish();
    }


}
