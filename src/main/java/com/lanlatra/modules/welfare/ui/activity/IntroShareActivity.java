package com.lanlatra.modules.welfare.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The invite-friends share screen (/welfare/intro_share).
 */
public class IntroShareActivity extends AppCompatActivity {
}
