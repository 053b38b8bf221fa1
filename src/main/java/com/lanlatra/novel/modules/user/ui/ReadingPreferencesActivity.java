package com.lanlatra.novel.modules.user.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that opens with its title (the manifest's label).
 */
public class ReadingPreferencesActivity extends AppCompatActivity {
}
