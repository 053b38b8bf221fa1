/*
 * Presenter that fetches paged withdrawal history through WithdrawalRepositoryImpl and forwards it
 * to the view. Success passes the response data with true; failure passes null with false, so the
 * view must accept a null bean.
 */
package app.welfare.goldlist;

import android.content.Context;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.WithdrawalDetailsBean;

import org.jetbrains.annotations.NotNull;

import app.basic.mvp.BasePresenter;
import app.basic.request.RequestObserverFactory;
import io.reactivex.rxjava3.core.Observer;
import kotlin.Unit;

public final class WithdrawalPresenterImpl
        extends BasePresenter<WithdrawalRepository, WithdrawalView>
        implements WithdrawalPresenter {
    public WithdrawalPresenterImpl(@NotNull Context context) {
        super(context);
    }

    @Override
    public WithdrawalRepository createRepository() {
        return new WithdrawalRepositoryImpl();
    }

    @Override
    public void loadWithdrawalDetails(int page, int limit, int type) {
        // The view is looked up inside the callback, when the response arrives, not when the
        // request starts.
        getRepository().fetchWithdrawalDetails(page, limit, type, RequestObserverFactory.create(null, (Observer<BaseResponse<WithdrawalDetailsBean>> observer, BaseResponse<WithdrawalDetailsBean> response) -> {
            getView().showWithdrawalDetails(response.getData(), true);
            return Unit.INSTANCE;
        }, (Observer<BaseResponse<WithdrawalDetailsBean>> observer, Throwable throwable) -> {
            // Errors are turned into a null bean with false rather than being passed on to the
            // caller.
            getView().showWithdrawalDetails(null, false);
            return Unit.INSTANCE;
        }, null, false, false, 57, null));
    }
}
