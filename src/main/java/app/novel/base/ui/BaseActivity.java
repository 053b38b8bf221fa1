package app.novel.base.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens that a download dialog can be shown over.
 */
public class BaseActivity extends AppCompatActivity {
}
