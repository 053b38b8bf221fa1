/*
 * Retrofit-backed withdrawal repository using WelfareApi at the withdraw base URL; it requests one
 * history page and hands the scheduled Observable to the caller's observer.
 */
package app.welfare.goldlist;

import androidx.annotation.NonNull;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.WithdrawalDetailsBean;

import org.jetbrains.annotations.NotNull;

import app.basic.mvp.RxExtensions;
import app.basic.config.URLConfig;
import app.net.retrofit.BaseRetrofitModel;
import app.welfare.api.WelfareApi;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public final class WithdrawalRepositoryImpl extends BaseRetrofitModel<WelfareApi> implements WithdrawalRepository {
    @NotNull
    @Override
    public Class<WelfareApi> getApiType() {
        return WelfareApi.class;
    }

    @NotNull
    @Override
    public String getBaseUrl() {
        return URLConfig.URL_WITHDRAW_V1;
    }

    @Override
    public void fetchWithdrawalDetails(int page, int limit, int type, @NonNull Observer<BaseResponse<WithdrawalDetailsBean>> observer) {
        Observable<BaseResponse<WithdrawalDetailsBean>> withdrawDetails = getApi().getHistory(page, limit, type);
        // Scheduling is applied the same way as in WelfareRepositoryImpl, so handling of both
        // result and error is left to the observer passed in.
        RxExtensions.applySchedulers(this, withdrawDetails, null, 1, null).subscribe(observer);
    }
}
