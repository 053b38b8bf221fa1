/*
 * Loads paged score and money lists through WelfareApi and hands each result to the caller's
 * observer once RxExtensions.applySchedulers has been applied. The default base URL is the score
 * host. The cash list passes its own host to getApi instead.
 */
package app.welfare.goldlist;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.GoldListBean;

import app.basic.config.URLConfig;
import app.basic.mvp.RxExtensions;
import app.welfare.api.WelfareApi;
import app.net.retrofit.BaseRetrofitModel;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class GoldListRepository extends BaseRetrofitModel<WelfareApi> implements GoldListRequest{

    @Override
    public String getBaseUrl() {
        return URLConfig.URL_SCORE_V1;
    }

    @Override
    public void fetchGoldList(int page, int limit, Observer<BaseResponse<GoldListBean>> callback) {
        // Throws before any request is built if the observer is null.
        Intrinsics.checkParameterIsNotNull(callback, "observer");
        Observable<BaseResponse<GoldListBean>> listObservable = getApi().getScoreList(page, limit);

        // Subscribing here starts the request immediately, and results reach the caller only
        // through its observer.
        RxExtensions.applySchedulers(this, listObservable, null, 1, null).subscribe(callback);
    }

    @Override
    public Class<WelfareApi> getApiType() {
        return WelfareApi.class;
    }

    @Override
    public void fetchCashList(int page, int limit, Observer<BaseResponse<GoldListBean>> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "observer");
        // Unlike the gold list, this call ignores getBaseUrl and targets the money host
        // explicitly.
        Observable<BaseResponse<GoldListBean>> listObservable = getApi(URLConfig.URL_MONEY_V1, WelfareApi.class).getMoneyList(page, limit);

        RxExtensions.applySchedulers(this, listObservable, null, 1, null).subscribe(callback);
    }
}
