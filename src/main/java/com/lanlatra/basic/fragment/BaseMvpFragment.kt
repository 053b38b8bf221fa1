/*
 * Fragment base that also acts as an MVP view and hides its loading indicator when its view goes
 * away.
 */
package com.lanlatra.basic.fragment

import androidx.annotation.LayoutRes
import app.basic.mvp.BaseView
import com.app.base.fragment.BaseFragment

/**
 * A [BaseFragment] that is the view of its presenters (see
 * [com.lanlatra.basic.mvp.PresenterProviders]); its loading dialog goes away with its view.
 */
abstract class BaseMvpFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId), BaseView {

    override fun onDestroyView() {
        // Called before super, so the loading UI is hidden while the view still exists.
        hideLoading()
        super.onDestroyView()
    }
}
