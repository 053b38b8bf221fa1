/*
 * Retrofit endpoints for the welfare features, each returning an Observable of BaseResponse around
 * its payload. Paths are relative, so one interface serves several hosts, and the repositories
 * create it against different base URLs through getApi. Methods with @Field parameters carry
 * @FormUrlEncoded, which Retrofit requires for form fields.
 */
package app.welfare.api;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.GoldListBean;
import com.lanlatra.modules.welfare.bean.SignInResult;
import com.lanlatra.modules.welfare.bean.WelfareConfig;
import com.lanlatra.modules.welfare.bean.WithdrawalDetailsBean;
import com.lanlatra.novel.sharebean.NewAddGold;
import com.lanlatra.novel.sharebean.UserIndex;

import app.novel.basic.crypto.Encrypt;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface WelfareApi {

    @POST("sign")
     Observable<BaseResponse<SignInResult>>  signIn();

    @GET("member")
      Observable<BaseResponse<UserIndex>> getUserIndex();

    @FormUrlEncoded
    @POST("updateinvitcode")
    Observable<BaseResponse<Void>> updateInvitCode(@Field("invitcode") String  code, @Field("device")String deviceId);

    @FormUrlEncoded
    @POST("moneylist")
    Observable<BaseResponse<GoldListBean>>  getMoneyList(@Field("page") int page, @Field("limit")int limit);

    @FormUrlEncoded
    @POST("welfarelist")
    Observable<BaseResponse<WelfareConfig>> getWelfareList(@Field("device") String deviceId);

    @FormUrlEncoded
    @POST("scorelist")
    Observable<BaseResponse<GoldListBean>> getScoreList(@Field("page") int page, @Field("limit") int limit);

    /**
     * Takes no fields. The Integer it returns is subtracted from the app's configured video time
     * in WelfareConfigZipper.
     */
    @POST("videotimes")
    Observable<BaseResponse<Integer>> getVideoTimes();

    @FormUrlEncoded
    @POST("add")
    Observable<BaseResponse<Void>> addGold(@Encrypt @Field("sg") NewAddGold sg, @Field("device") String deviceId);

    /**
     * The amount is sent as a plain int next to the account fields and device id.
     */
    @FormUrlEncoded
    @POST("withdraw")
    Observable<BaseResponse<Void>> withdraw(@Field("money") int money, @Field("alipay_account") String alipayAccount,
                       @Field("alipay_name") String alipayName, @Field("device")  String deviceId);

    @FormUrlEncoded
    @POST("history")
    Observable<BaseResponse<WithdrawalDetailsBean>> getHistory(@Field("page") int page, @Field("limit") int limit,
                                                            @Field("type") int type);
}
