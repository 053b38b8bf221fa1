/*
 * Implements WelfareDataSource over WelfareApi. The default base URL is the welfare host, while
 * the user index and invite code go to the user host, and gold additions go to the money or score
 * host. Each method builds an observable, applies schedulers and subscribes the caller's observer,
 * so the request starts at once and results arrive only through that observer.
 */
package app.welfare.goldlist;

import com.lanlatra.basic.app.App;
import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.SignInResult;
import com.lanlatra.modules.welfare.bean.WelfareConfig;
import com.lanlatra.novel.sharebean.NewAddGold;
import com.lanlatra.novel.sharebean.UserIndex;

import app.basic.config.URLConfig;
import app.basic.mvp.RxExtensions;
import app.basic.util.AppUtils;
import app.welfare.api.WelfareApi;
import app.net.retrofit.BaseRetrofitModel;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class WelfareRepository extends BaseRetrofitModel<WelfareApi> implements WelfareDataSource {


    @Override
    public String getBaseUrl() {
        return URLConfig.URL_WELFARE_V1;
    }


    @Override
    public void getWelfareConfig(Observer<BaseResponse<WelfareConfig>> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "observer");
        // zip subscribes to both requests and emits one combined response once each has emitted.
        // If either errors, the caller's observer receives that error instead.
        Observable<BaseResponse<WelfareConfig>> configObservable = Observable.zip(getApi().getWelfareList(AppUtils.getDeviceId(App.getInstance())),
                getApi().getVideoTimes(), WelfareConfigZipper.INSTANCE);
        RxExtensions.applySchedulers(this, configObservable, null, 1, null).subscribe(callback);
    }

    @Override
    public void signIn(Observer<BaseResponse<SignInResult>> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "observer");
        Observable<BaseResponse<SignInResult>> signObservable = getApi().signIn();
        RxExtensions.applySchedulers(this, signObservable, null, 1, null).subscribe(callback);
    }


    @Override
    public void getUserIndex(Observer<BaseResponse<UserIndex>> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "observer");
        Observable<BaseResponse<UserIndex>> userIndexObservable = getApi(URLConfig.URL_USER_V1, WelfareApi.class).getUserIndex();
        RxExtensions.applySchedulers(this, userIndexObservable, null, 1, null).subscribe(callback);
    }

    @Override
    public void updateInvitCode(String code, Observer<BaseResponse<Void>> callback) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        Intrinsics.checkParameterIsNotNull(callback, "observer");
        // The device id from AppUtils is sent along with the code.
        Observable<BaseResponse<Void>> codeObservable = getApi(URLConfig.URL_USER_V1, WelfareApi.class).updateInvitCode(code, AppUtils.getDeviceId(App.getInstance()));
        RxExtensions.applySchedulers(this, codeObservable, null, 1, null).subscribe(callback);

    }

    @Override
    public void addCashGold(int type, Integer gold, Observer<BaseResponse<Void>> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "observer");

        Observable<BaseResponse<Void>> moneyObservable;
        // Only type 5 goes to the money v2 host. Every other type goes to the score v2 host with
        // its value unchanged.
        if(type ==5 ){
            // Inside this branch type is 5, so the mapping yields 3.
            int welfareType =  type==6?5:type==5?3:type;
            moneyObservable = getApi(URLConfig.URL_MONEY_V2, WelfareApi.class).addGold(new NewAddGold(welfareType,gold, 0L, 4, null),AppUtils.getDeviceId(App.getInstance()));
            RxExtensions.applySchedulers(this, moneyObservable, null, 1, null).subscribe(callback);
        }else {
            // Example: type 1 is sent as 1 to the score v2 host, with the same remaining
            // NewAddGold arguments as the money branch.
            Observable<BaseResponse<Void>> observable = getApi(URLConfig.URL_SCORE_V2, WelfareApi.class).addGold(new NewAddGold(type,gold, 0L, 4, null), AppUtils.getDeviceId(App.getInstance()));
            RxExtensions.applySchedulers(this, observable, null, 1, null).subscribe(callback);

        }

    }

    @Override
    public Class<WelfareApi> getApiType() {
        return WelfareApi.class;
    }

}
