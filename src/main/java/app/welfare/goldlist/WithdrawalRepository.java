/*
 * Declares the withdrawal-history source: a page, page size and type are requested and the
 * response goes to the supplied Observer.
 */
package app.welfare.goldlist;

import androidx.annotation.NonNull;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.WithdrawalDetailsBean;

import io.reactivex.rxjava3.core.Observer;

public interface WithdrawalRepository {
    void fetchWithdrawalDetails(int page, int limit, int type, @NonNull Observer<BaseResponse<WithdrawalDetailsBean>> observer);
}
