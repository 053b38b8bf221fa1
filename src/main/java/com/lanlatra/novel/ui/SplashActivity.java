/*
 * A launcher screen that only routes onward and never stays on the back stack.
 */
package com.lanlatra.novel.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The launcher (/app/splash): opens the main screen. Started again on a resume after a long time
 * in background with direct_finish, it finishes at once and the resumed screen shows again.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra("direct_finish", false)) {
            ARouter.getInstance().build("/index/main").navigation(this);
        }
        // Runs in both branches. With direct_finish the screen closes without opening anything;
        // otherwise it closes after starting the main route.
        finish();
    }
}
