/*
 * Zip combiner that folds a watched-video count into a welfare config response. Only when both
 * responses have code 200 and the config has data is the config changed in place, with its
 * remaining videos set to five minus the count (2 watched leaves 3); t1 itself is returned in
 * every case.
 */
package app.welfare.goldlist;

import androidx.annotation.Nullable;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.modules.welfare.bean.WelfareConfig;

import io.reactivex.rxjava3.functions.BiFunction;

final class WelfareConfigMerger<T1, T2, R> implements BiFunction<BaseResponse<WelfareConfig>, BaseResponse<Integer>, BaseResponse<WelfareConfig>> {
    public static final WelfareConfigMerger INSTANCE = new WelfareConfigMerger<>();
    @Override
    public BaseResponse<WelfareConfig> apply(@Nullable BaseResponse<WelfareConfig> t1, @Nullable BaseResponse<Integer> t2) {
        if (t1 != null && t1.getCode() == 200 && t1.getData() != null && t2 != null && t2.getCode() == 200) {
            WelfareConfig welfareConfig = t1.getData();
            Integer num = t2.getData();
            // Five videos are available in total
            welfareConfig.setRemainingVideoTimes(5 - num);
        }
        return t1;
    }
}
