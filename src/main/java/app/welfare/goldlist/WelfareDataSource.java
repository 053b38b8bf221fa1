/*
 * Contract for the welfare screen's server calls. Each method starts a request and reports its
 * BaseResponse to the supplied observer rather than returning a value.
 */
package app.welfare.goldlist;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.SignInResult;
import com.lanlatra.modules.welfare.bean.WelfareConfig;
import com.lanlatra.novel.sharebean.UserIndex;

import io.reactivex.rxjava3.core.Observer;

public interface WelfareDataSource {


    void getWelfareConfig(Observer<BaseResponse<WelfareConfig>>  callback);

    void updateInvitCode(String code, Observer<BaseResponse<Void>> callback);

    /**
     * The implementation uses type to choose between the money and score endpoints.
     */
    void addCashGold(int type,Integer gold, Observer<BaseResponse<Void>>  callback);

    void  signIn(Observer<BaseResponse<SignInResult>>  callback);

    void getUserIndex(Observer<BaseResponse<UserIndex>>  callback);

}
