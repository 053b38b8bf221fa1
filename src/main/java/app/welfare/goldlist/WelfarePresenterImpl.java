/*
 * Presenter for the welfare screen: each public method sends one repository request and turns its
 * result into view calls, toasts or an RxBus event. Claiming coins, submitting an invite code and
 * signing in show a loading dialog whose message comes from a string resource. Loading the user
 * index and the config shows no dialog and sends failures to showError. Callbacks read getView()
 * and getContext() when the response arrives, and each returns Unit.INSTANCE because the Kotlin
 * function types they implement expect a value.
 */
package app.welfare.goldlist;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.basic.exception.ApiException;
import app.basic.exception.ExceptionUtils;
import app.basic.mvp.BasePresenter;
import app.basic.mvp.BaseView;
import app.basic.mvp.LoadingConfig;
import app.basic.request.RequestObserverFactory;
import app.basic.util.ResourceUtil;
import app.basic.util.ToastUtil;
import app.res.R;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.SignInResult;
import com.lanlatra.modules.welfare.bean.WelfareConfig;
import com.lanlatra.novel.sharebean.UserIndex;

import com.hwangjr.rxbus.RxBus;
import io.reactivex.rxjava3.core.Observer;
import kotlin.Unit;

/**
 * Request methods that set a loading message hide it again in both the success and error
 * callbacks, so no dialog is left showing.
 */
public final class WelfarePresenterImpl extends BasePresenter<WelfareDataSource, WelfareView> implements WelfarePresenter {

  public WelfarePresenterImpl(@NonNull Context context) {
    super(context);
  }

  @Override
  public WelfareDataSource createRepository() {
    return new WelfareRepository();
  }

  @Override
  public void addCashGold(int type, @Nullable Integer objectId , int position, boolean gotoWelfare) {
    getView().showLoading(new LoadingConfig(loadingConfig -> {
      // The message is resolved from resources with the presenter's context when the config lambda
      // runs.
      loadingConfig.setMessage(ResourceUtil.getString(getContext(), R.string.receiving));
      return Unit.INSTANCE;
    }));
    // Code 200 reports success with the caller's gotoWelfare. Code 2 also counts as received, but
    // it forces gotoWelfare to false and toasts the server message or a fixed fallback. Any other
    // code is treated as a request error.
    getRepository().addCashGold(type, objectId, RequestObserverFactory.create(null, (Observer<BaseResponse<Void>> observer, BaseResponse<Void> it) -> {
      // Loading is hidden before the code is checked, so it is gone on every branch, including the
      // one handed to onError.
      getView().hideLoading(null);
      if (it.getCode() == 200) {
        getView().onCoinsReceived(type, true, objectId, position, gotoWelfare);
      } else if (it.getCode() == 2) {
        getView().onCoinsReceived(type, true, objectId, position, false);
        String tip = it.getMsg();
        // Only null falls back to the fixed text; an empty message is toasted as it is.
        if (tip == null) {
          tip = "不能在多台设备重复领取金币";
        }
        ToastUtil.show$default(getContext(), tip, 0, 2, null);
      } else {
        // The response is wrapped in an ApiException and passed to observer.onError rather than
        // reported here, so the error path decides what the view sees.
        observer.onError(new ApiException(it));
      }
      return Unit.INSTANCE;
    }, (Observer<BaseResponse<Void>> observer, Throwable throwable) -> {
      // Loading is hidden before the view callback and the toast, as on the success path.
      getView().hideLoading(null);
      // Failure reports success as false but keeps the caller's gotoWelfare.
      getView().onCoinsReceived(type, false, objectId, position, gotoWelfare);
      ToastUtil.show$default(getContext(), ExceptionUtils.getErrorMessage(throwable), 0, 2, null);
      return Unit.INSTANCE;
    }, null, false, false, 41, null));
  }

  @Override
  public void loadUserIndex() {
    // On success the shared UserIndexCallback stores the data. A failure goes to the view's error
    // state with no toast.
    getRepository().getUserIndex(RequestObserverFactory.create(null, UserIndexCallback.INSTANCE,
            (Observer<BaseResponse<UserIndex>> observer, Throwable throwable) -> {
              // There is no hideLoading here, as loadUserIndex shows no dialog.
              getView().showError(throwable, null);
              return Unit.INSTANCE;
            }, null, false, true, 25, null));
  }

  @Override
  public void updateInvitCode(@NonNull String code) {
    getView().showLoading(new LoadingConfig(loadingConfig -> {
      loadingConfig.setMessage(ResourceUtil.getString(getContext(), R.string.submitting));
      return Unit.INSTANCE;
    }));
    // Loading is hidden first on both paths, before the status key is posted or any toast is
    // shown.
    getRepository().updateInvitCode(code, RequestObserverFactory.create(null, (Observer<BaseResponse<Void>> observer, BaseResponse<Void> it) -> {
      BaseView.DefaultImpls.hideLoading(getView(), null, 1, null);
      // The event's payload is an empty string, so subscribers learn only that the tag was posted.
      RxBus.get().post("read_received_status_changed", "");
      ToastUtil.show$default(getContext(), "提交成功", 0, 2, null);
      return Unit.INSTANCE;
    }, (Observer<BaseResponse<Void>> observer, Throwable throwable) -> {
      BaseView.DefaultImpls.hideLoading(getView(), null, 1, null);
      // The toast text comes from ExceptionUtils, the same helper every toasting error path here
      // uses.
      ToastUtil.show$default(getContext(), ExceptionUtils.getErrorMessage(throwable), 0, 2, null);
      return Unit.INSTANCE;
    }, null, false, false, 57, null));
  }

  @Override
  public void loadWelfareConfig() {
    // The data here is the welfare config after WelfareConfigMerger has run. Failures go to the
    // view's error state.
    getRepository().getWelfareConfig(RequestObserverFactory.create(null, (Observer<BaseResponse<WelfareConfig>> observer, BaseResponse<WelfareConfig> it) -> {
      // getData() goes to the view without a null check.
      getView().showWelfareConfig(it.getData());
      return Unit.INSTANCE;
    }, (Observer<BaseResponse<WelfareConfig>> observer, Throwable throwable) -> {
      getView().showError(throwable, null);
      return Unit.INSTANCE;
    }, null, false, true, 25, null));
  }

  @Override
  public void signIn() {
    // Sign-in errors hide the dialog and show a toast but, unlike the loaders, never reach
    // showError.
    getView().showLoading(new LoadingConfig(loadingConfig -> {
      loadingConfig.setMessage(ResourceUtil.getString(getContext(), R.string.signing));
      return Unit.INSTANCE;
    }));
    // The sign-in result is passed to the view as is. Errors only show a toast.
    getRepository().signIn(RequestObserverFactory.create(null, (Observer<BaseResponse<SignInResult>> observer, BaseResponse<SignInResult> response) -> {
      BaseView.DefaultImpls.hideLoading(getView(), null, 1, null);
      getView().onSignInResult(response.getData());
      return Unit.INSTANCE;
    }, (Observer<BaseResponse<SignInResult>> observer, Throwable throwable) -> {
      BaseView.DefaultImpls.hideLoading(getView(), null, 1, null);
      ToastUtil.show$default(getContext(), ExceptionUtils.getErrorMessage(throwable), 0, 2, null);
      return Unit.INSTANCE;
    }, null, false, true, 25, null));
  }
}
