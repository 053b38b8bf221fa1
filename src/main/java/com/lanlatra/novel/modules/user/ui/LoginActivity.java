package com.lanlatra.novel.modules.user.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The login screen (/user/login).
 */
public class LoginActivity extends AppCompatActivity {
}
