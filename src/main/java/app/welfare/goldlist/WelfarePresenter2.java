/*
 * Presenter for the welfare screen that sends three requests through its repository: a user index
 * refresh, a withdrawal to an Alipay account and a welfare config load. Each request gets an
 * observer from RequestObserverFactory.create, built from a success callback and an error
 * callback. Those callbacks report the result back to the view or with a toast.
 */
package app.welfare.goldlist;

import android.content.Context;

import androidx.annotation.NonNull;

import app.basic.exception.ExceptionUtils;
import app.basic.mvp.BasePresenter;
import app.basic.mvp.BaseView;
import app.basic.request.RequestObserverFactory;
import app.basic.util.ToastUtil;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.WelfareConfig;
import com.lanlatra.novel.sharebean.UserIndex;

import io.reactivex.rxjava3.core.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WelfarePresenter2 extends BasePresenter<WelfareRepository2, WelfareView2> implements WelfareActions {

    public WelfarePresenter2(@NonNull Context context) {
        super(context);
    }

    /**
     * Refreshes the user index. Success goes to the shared UserIndexSuccessCallback, which updates
     * UserIndex; failure is only handed to the view's showError, with no toast.
     */
    @Override
    public void refresh() {
        // 25 / 57: bit masks of the arguments left at their default values
        getRepository().loadUserIndex(RequestObserverFactory.create(null, UserIndexSuccessCallback.INSTANCE, new Function2<Observer<BaseResponse<UserIndex>>, Throwable, Unit>() {
            @Override
            public Unit invoke(Observer<BaseResponse<UserIndex>> p1, Throwable p2) {
                onError(p1, p2);
                return Unit.INSTANCE;
            }

            public final void onError(@NotNull Observer<BaseResponse<UserIndex>> receiver, @Nullable Throwable it) {
                getView().showError(it, null);
            }
        }, null, false, true, 25, null));
    }

    /**
     * Shows a loading state before sending the withdrawal. Both callbacks hide it again, so any
     * new outcome path must do the same or the loading state stays up.
     */
    @Override
    public void withdrawToAlipay(int withdraw_amount, @NotNull String alipay_account, @NotNull String alipay_name) {
        BaseView.DefaultImpls.showLoading(getView(), null, 1, null);
        // Unlike refresh and loadWelfare, this request passes false and the mask 57 to the
        // factory.
        getRepository().withdrawToAlipay(withdraw_amount, alipay_account, alipay_name, RequestObserverFactory.create(null, new Function2<Observer<BaseResponse<Void>>, BaseResponse<Void>, Unit>() {
            @Override
            public Unit invoke(Observer<BaseResponse<Void>> p1, BaseResponse<Void> p2) {
                onSuccess(p1, p2);
                return Unit.INSTANCE;
            }

            public final void onSuccess(@NotNull Observer<BaseResponse<Void>> receiver, @NotNull BaseResponse<Void> it) {
                // Only success reaches showWithdrawResult, always with true; a failure is reported
                // solely by a toast of the error message.
                getView().showWithdrawResult(true);
                BaseView.DefaultImpls.hideLoading(getView(), null, 1, null);
            }
        }, new Function2<Observer<BaseResponse<Void>>, Throwable, Unit>() {
            @Override
            public Unit invoke(Observer<BaseResponse<Void>> p1, Throwable p2) {
                onError(p1, p2);
                return Unit.INSTANCE;
            }

            public final void onError(@NotNull Observer<BaseResponse<Void>> receiver, @Nullable Throwable it) {
                // ExceptionUtils turns the throwable, which may be null, into the toast text.
                BaseView.DefaultImpls.hideLoading(getView(), null, 1, null);
                ToastUtil.show$default(getContext(), ExceptionUtils.getErrorMessage(it), 0, 2, null);
            }
        }, null, false, false, 57, null));
    }

    /**
     * Loads the welfare config and hands the response data to the view with isRefresh set to true.
     * On failure it both calls showError and shows a toast with the error message.
     */
    @Override
    public void loadWelfare() {
        getRepository().loadWelfareConfig(RequestObserverFactory.create(null, new Function2<Observer<BaseResponse<WelfareConfig>>, BaseResponse<WelfareConfig>, Unit>() {
            @Override
            public Unit invoke(Observer<BaseResponse<WelfareConfig>> p1, BaseResponse<WelfareConfig> p2) {
                onSuccess(p1, p2);
                return Unit.INSTANCE;
            }

            public final void onSuccess(@NotNull Observer<BaseResponse<WelfareConfig>> receiver, @NotNull BaseResponse<WelfareConfig> it) {
                getView().showWelfareConfig(it.getData(), true);
            }
        }, new Function2<Observer<BaseResponse<WelfareConfig>>, Throwable, Unit>() {
            @Override
            public Unit invoke(Observer<BaseResponse<WelfareConfig>> p1, Throwable p2) {
                onError(p1, p2);
                return Unit.INSTANCE;
            }

            public final void onError(@NotNull Observer<BaseResponse<WelfareConfig>> receiver, @Nullable Throwable it) {
                getView().showError(it, null);
                ToastUtil.show$default(WelfarePresenter2.this.getContext(), ExceptionUtils.getErrorMessage(it), 0, 2, null);
            }
        }, null, false, true, 25, null));
    }

    @NotNull
    @Override
    public WelfareRepository2 createRepository() {
        return new WelfareRepositoryImpl();
    }
}
