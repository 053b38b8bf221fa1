package com.lanlatra.modules.webbrowser.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The web browser screen (/webbrowser/main with url).
 */
public class WebBrowserActivity extends AppCompatActivity {
}
