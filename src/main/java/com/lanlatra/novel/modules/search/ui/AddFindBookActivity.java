package com.lanlatra.novel.modules.search.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that opens with its title (the manifest's label).
 */
public class AddFindBookActivity extends AppCompatActivity {
}
