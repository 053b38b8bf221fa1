/*
 * Declares the welfare data source: Alipay withdrawal, user index and welfare config loads, each
 * delivering a BaseResponse to the caller-supplied RxJava Observer instead of returning a value.
 */
package app.welfare.goldlist;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.WelfareConfig;
import com.lanlatra.novel.sharebean.UserIndex;

import io.reactivex.rxjava3.core.Observer;

public interface WelfareRepository2 {

  void withdrawToAlipay(int amount, String aliPay, String name, Observer<BaseResponse<Void>> observer);

  void loadUserIndex(Observer<BaseResponse<UserIndex>> observer);

  void loadWelfareConfig(Observer<BaseResponse<WelfareConfig>> observer);
}
