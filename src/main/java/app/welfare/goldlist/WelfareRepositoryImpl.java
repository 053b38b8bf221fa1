/*
 * Retrofit-backed welfare repository whose default API is WelfareApi at the welfare base URL.
 * Withdrawal and user-index calls instead obtain the same API type against the money and API base
 * URLs, while the config load zips two calls on the default API through WelfareConfigMerger. Each
 * Observable goes through RxExtensions.applySchedulers before the caller's observer subscribes, so
 * results and errors reach that observer.
 */
package app.welfare.goldlist;

import com.lanlatra.basic.app.App;
import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.WelfareConfig;
import com.lanlatra.novel.sharebean.UserIndex;

import org.jetbrains.annotations.NotNull;

import app.basic.config.URLConfig;
import app.basic.mvp.RxExtensions;
import app.basic.util.AppUtils;
import app.net.retrofit.BaseRetrofitModel;
import app.welfare.api.WelfareApi;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public final class WelfareRepositoryImpl extends BaseRetrofitModel<WelfareApi> implements WelfareRepository2 {

    @NotNull
    @Override
    public Class<WelfareApi> getApiType() {
        return WelfareApi.class;
    }

    @NotNull
    @Override
    public String getBaseUrl() {
        return URLConfig.URL_WELFARE_V1;
    }

    @Override
    public void withdrawToAlipay(int amount, @NotNull String alipay_account, @NotNull String alipay_name, @NotNull Observer<BaseResponse<Void>> observer) {
        // The device id is sent along with the account number and name on each withdrawal request.
        Observable<BaseResponse<Void>> withdraw = getApi(URLConfig.URL_MONEY_V1, WelfareApi.class).withdraw(amount, alipay_account, alipay_name, AppUtils.getDeviceId(App.sInstance));
        RxExtensions.applySchedulers(this, withdraw, null, 1, null).subscribe(observer);
    }

    @Override
    public void loadUserIndex(@NotNull Observer<BaseResponse<UserIndex>> observer) {
        Observable<BaseResponse<UserIndex>> cashGold = getApi(URLConfig.URL_API_V1, WelfareApi.class).getUserIndex();
        RxExtensions.applySchedulers(this, cashGold, null, 1, null).subscribe(observer);
    }

    @Override
    public void loadWelfareConfig(@NotNull Observer<BaseResponse<WelfareConfig>> observer) {
        // Combines the welfare list with the watched-video count
        Observable zipped = Observable.zip(getApi().getWelfareList(AppUtils.getDeviceId(App.getInstance())), getApi().getVideoTimes(), WelfareConfigMerger.INSTANCE);
        // zip emits only after both sources emit and fails if either fails, so an error from the
        // video-count call fails the whole config load.
        RxExtensions.applySchedulers(this, zipped, null, 1, null).subscribe(observer);
    }
}
