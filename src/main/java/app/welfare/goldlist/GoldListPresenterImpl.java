/*
 * Presenter for two paged lists, gold and cash. Each loader shows loading, asks the repository for
 * one page and reports the outcome to the view. It builds a success callback and an error
 * callback, each taking an observer plus a response or throwable, and hands both to
 * RequestObserverFactory.create. Success hides loading and passes the data with true; error passes
 * null with false and then hides loading. The callbacks reach the view through viewOf, so they use
 * whichever view the base class returns when the response arrives.
 */
package app.welfare.goldlist;

import android.content.Context;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.GoldListBean;

import app.basic.mvp.BasePresenter;
import app.basic.mvp.BaseView;
import app.basic.request.RequestObserverFactory;
import io.reactivex.rxjava3.core.Observer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GoldListPresenterImpl extends BasePresenter<GoldListRequest, GoldListView> implements GoldListPresenter {

    public GoldListPresenterImpl(Context context) {
        super(context);
    }

    /**
     * Static bridge the callback classes call to reach the view; it reads getView() on every call,
     * not once.
     */
    public static final GoldListView viewOf(GoldListPresenterImpl presenter) {
        return presenter.getView();
    }

    @Override
    public GoldListRequest createRepository() {
        return new  GoldListRepository();
    }

    @Override
    public void loadGoldList(int page, int limit) {
        // Loading shown here is hidden only inside the two callbacks, so every path out of the
        // request must reach one of them.
        BaseView.DefaultImpls.showLoading(this.getView(), null, 1, null);

        // The two-argument invoke is the untyped entry point: it casts its arguments, delegates to
        // the typed overload and returns Unit.
        final  class ScoreListSuccess extends Lambda implements Function2 {
           ScoreListSuccess() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                invoke((Observer) o, (BaseResponse) o1);
                return Unit.INSTANCE;
            }

            Unit invoke(final Observer observer, BaseResponse<GoldListBean> it) {
                Intrinsics.checkParameterIsNotNull(observer, "$receiver");
                Intrinsics.checkParameterIsNotNull(it, "");
                BaseView.DefaultImpls.hideLoading(viewOf(GoldListPresenterImpl.this), null, 1, null);
                // The flag, not the data, separates success from failure, since the error path
                // sends null with false.
                viewOf(GoldListPresenterImpl.this).showGoldList(it.getData(), true);
                return Unit.INSTANCE;
            }
        }

        Function2 scoreListError = new Function2() {
            public Object invoke(Object o, Object o1) {
                this.invoke((Observer)o, (Throwable)o1);
                return Unit.INSTANCE;
            }

            public final void invoke(Observer observer, Throwable it) {
                Intrinsics.checkParameterIsNotNull(observer, "$receiver");
                // Unlike on success, the empty result reaches the view before loading is hidden.
                viewOf(GoldListPresenterImpl.this).showGoldList(null, false);
                BaseView.DefaultImpls.hideLoading(viewOf(GoldListPresenterImpl.this), null, 1, null);
            }
        };
        // page and limit reach the repository unchanged; only the two callbacks differ between the
        // loaders.
        this.getRepository().fetchGoldList(page,limit, RequestObserverFactory.create(null, new ScoreListSuccess(), scoreListError, null, false, false, 57, null));
    }

    @Override
    public void loadCashList(int page, final int limit) {
        BaseView.DefaultImpls.showLoading(this.getView(), null, 1, null);

        // Same flow as loadGoldList, with fetchCashList for the request and showCashList for the
        // results.
        final  class CashListSuccess extends Lambda implements Function2 {
            CashListSuccess() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                invoke((Observer) o, (BaseResponse) o1);
                return Unit.INSTANCE;
            }

            Unit invoke(final Observer observer, BaseResponse<GoldListBean> it) {
                Intrinsics.checkParameterIsNotNull(observer, "$receiver");
                Intrinsics.checkParameterIsNotNull(it, "");
                BaseView.DefaultImpls.hideLoading(viewOf(GoldListPresenterImpl.this), null, 1, null);
                viewOf(GoldListPresenterImpl.this).showCashList(it.getData(), true);
                return Unit.INSTANCE;
            }
        }

        final class CashListError extends Lambda  implements Function2 {

            CashListError() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o2) {
                this.invoke((Observer) o, (Throwable) o2);
                return Unit.INSTANCE;
            }

            public final void invoke( Observer observer,  Throwable it) {
                Intrinsics.checkParameterIsNotNull(observer, "$receiver");
                viewOf(GoldListPresenterImpl.this).showCashList(null, false);
                BaseView.DefaultImpls.hideLoading(viewOf(GoldListPresenterImpl.this), null, 1, null);
            }

        }

        this.getRepository().fetchCashList(page,limit, RequestObserverFactory.create(null, new CashListSuccess(), new CashListError(), null, false, false, 57, null));
    }
}
