/*
 * Shows the current user's id, or nothing when there is none. The two buttons each change the
 * stored User, post an RxBus event tagged login or logout, and close the screen.
 */
package com.lanlatra.novel.modules.user.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.biquwuxs.reader.R;
import com.hwangjr.rxbus.RxBus;
import com.lanlatra.basic.bean.User;

import app.core.base.common.Global;

/**
 * The login screen (/user/login), a plain sign-in stand-in: logging in keeps a User (the name as
 * its id, a token made from it) in the value store and posts "login"; logging out removes it and
 * posts "logout".
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        User user = User.getCurrentUser();
        ((TextView) findViewById(R.id.tv_user)).setText(user != null ? user.getId() : "");
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            String name = ((EditText) findViewById(R.id.et_user)).getText().toString().trim();
            // A blank or whitespace-only name logs in as reader.
            String id = name.isEmpty() ? "reader" : name;
            // The token is built from the id: the name abc gives the token token-abc.
            Global.getInstance().put(User.class, new User(id, "token-" + id));
            // Subscribers get the new id as the event's payload; logout posts an empty string.
            RxBus.get().post("login", id);
            finish();
        });
        findViewById(R.id.btn_logout).setOnClickListener(v -> {
            Global.getInstance().remove(User.class, null);
            RxBus.get().post("logout", "");
            finish();
        });
    }
}
