package com.lanlatra.novel.modules.reader.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the reader that opens with its title (the manifest's label).
 */
public class ReadLastActivity extends AppCompatActivity {
}
