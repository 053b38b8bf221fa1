/*
 * Stateless success handler for the user index request, shared through INSTANCE. Its invoke casts
 * the two arguments to the observer and the response, then stores the response data through
 * UserIndex.update.
 */
package app.welfare.goldlist;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.novel.sharebean.UserIndex;

import io.reactivex.rxjava3.core.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class UserIndexSuccessCallback extends Lambda implements Function2 {

    public static final UserIndexSuccessCallback INSTANCE = new UserIndexSuccessCallback();

    public UserIndexSuccessCallback() {
        // Arity 2 matches the two arguments that invoke receives.
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        onSuccess((Observer<BaseResponse<UserIndex>>) p1, (BaseResponse<UserIndex>) p2);
        return Unit.INSTANCE;
    }

    public final void onSuccess(@NotNull Observer<BaseResponse<UserIndex>> receiver, @NotNull BaseResponse<UserIndex> it) {
        UserIndex.update(it.getData(), true);
    }
}
