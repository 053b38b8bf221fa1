/*
 * Logs both X5 initialization callbacks under the shared tag. onViewInitFinished also logs the
 * isX5 flag it receives.
 */
package webbrowser;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import app.core.base.util.LogUtil;

public final class X5InitCallback implements QbSdk.PreInitCallback {

    @Override
    public void onViewInitFinished(boolean isX5) {
        Log.i(LogUtil.TAG, "initX5Environment onViewInitFinished:" + isX5);
    }

    @Override
    public void onCoreInitFinished() {
        Log.i(LogUtil.TAG, "initX5Environment onCoreInitFinished");
    }
}
