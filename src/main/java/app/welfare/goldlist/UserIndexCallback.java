/*
 * Stateless success callback that passes a user-index response's data to UserIndex.update with the
 * flag true and returns Unit; the observer argument is ignored, and one shared instance is used.
 */
package app.welfare.goldlist;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.novel.sharebean.UserIndex;

import io.reactivex.rxjava3.core.Observer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class UserIndexCallback implements Function2<Observer<BaseResponse<UserIndex>>, BaseResponse<UserIndex>, Unit> {
    public static final UserIndexCallback INSTANCE = new UserIndexCallback();
    @Override
    public Unit invoke(Observer<BaseResponse<UserIndex>> observer, BaseResponse<UserIndex> it) {
        UserIndex.update(it.getData(), true);
        return Unit.INSTANCE;
    }
}
