/*
 * Shows the invite code form and, on each submit tap, hands the typed code to the welfare
 * presenter that PresenterBinding attaches; any reply comes back through the WelfareView
 * callbacks.
 */
package com.lanlatra.modules.welfare.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.basic.mvp.PresenterBinding
import app.welfare.goldlist.WelfarePresenter
import app.welfare.goldlist.WelfarePresenterImpl
import app.welfare.goldlist.WelfareView
import com.biquwuxs.reader.R
import com.lanlatra.basic.mvp.PresenterProviders

/**
 * Enter an invite code (/welfare/input_intro): the presenter submits it to the server.
 */
@PresenterBinding(WelfarePresenterImpl::class)
class InputIntroCodeActivity : AppCompatActivity(), WelfareView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_intro_code)
        // Index 0 is the single presenter class named in the annotation above.
        val presenter = PresenterProviders.of(this).getPresenter(0) as WelfarePresenter
        val code = findViewById<EditText>(R.id.et_code)!!
        findViewById<View>(R.id.btn_submit)!!.setOnClickListener {
            // Trimming drops spaces around a pasted code; an empty field is still sent.
            presenter.updateInvitCode(code.text.toString().trim())
        }
    }
}
