/*
 * Repository contract for paged cash and gold list requests, each delivering its BaseResponse to
 * the given observer rather than returning it.
 */
package app.welfare.goldlist;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.GoldListBean;

import io.reactivex.rxjava3.core.Observer;

public interface GoldListRequest {
     void fetchCashList(int page,int limit,Observer<BaseResponse<GoldListBean>> callback);

     void  fetchGoldList(int page,int limit,Observer<BaseResponse<GoldListBean>> callback);
}
