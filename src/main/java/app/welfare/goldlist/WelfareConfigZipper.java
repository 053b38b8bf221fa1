/*
 * Serves as a zip function that merges the welfare config response with the video-times response.
 * When both carry code 200 and config data exists, it sets the config's video count to AppConfig's
 * novel_video_time minus the returned times. Otherwise the config response passes through
 * untouched.
 */
package app.welfare.goldlist;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.WelfareConfig;
import com.lanlatra.repository.bean.AppConfig;

import io.reactivex.rxjava3.functions.BiFunction;
import kotlin.jvm.internal.Intrinsics;

public final class WelfareConfigZipper<T1, T2, R> implements BiFunction<BaseResponse<WelfareConfig>, BaseResponse<Integer>, BaseResponse<WelfareConfig>> {

     /**
      * Shared instance; it holds no state, so WelfareRepository reuses it for every zip.
      */
     public static final  WelfareConfigZipper INSTANCE ;


    public final BaseResponse<WelfareConfig> zipConfig(BaseResponse<WelfareConfig> configResponse, BaseResponse<Integer> codeResponse) {
        // Example: novel_video_time 10 and times data 3 give a video count of 7. If the times data
        // is null, the check below throws before unboxing.
        if(configResponse != null && configResponse.getCode() == 200 && configResponse.getData()!= null && codeResponse != null && codeResponse.getCode() == 200){
            WelfareConfig welfareConfig = configResponse.getData();
            Intrinsics.checkExpressionValueIsNotNull(welfareConfig, "t1.data");
            int videoTime = AppConfig.getAppConfig().novel_video_time;
            Integer data = codeResponse.getData();
            Intrinsics.checkExpressionValueIsNotNull(data, "t2.data");
            welfareConfig.setVideoCount( (videoTime - data));
        }
        return  configResponse;
    }

    @Override
    public BaseResponse<WelfareConfig> apply(BaseResponse<WelfareConfig> configResponse, BaseResponse<Integer> timesResponse) {
        // zipConfig changes the config data in place, so returning the same response object
        // carries the new count.
        zipConfig(configResponse, timesResponse);
        return configResponse;
    }

    static {
        INSTANCE  = new WelfareConfigZipper<>();
    }
}
