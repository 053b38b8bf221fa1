/*
 * Maps a request failure to a message for the user. It prefers the server's own text for an
 * ApiException and otherwise picks a fixed text by exception type.
 */
package app.basic.exception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * The message to show the user for a failed request.
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    /**
     * The server's own message for an {@link ApiException}; otherwise a message for the kind of
     * failure (no network, timeout, server error, unreadable answer).
     */
    @NonNull
    public static String getErrorMessage(@Nullable Throwable throwable) {
        if (throwable instanceof ApiException) {
            String message = throwable.getMessage();
            if (message != null && !message.isEmpty()) {
                return message;
            }
            // An empty or missing server message falls back to a generic text with the code in
            // parentheses, for example 500.
            return "请求失败(" + ((ApiException) throwable).getCode() + ")";
        }
        // These network exceptions are checked before IOException, their superclass, so each gets
        // its own text.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        }
        if (throwable instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        // HttpException is a non-2xx HTTP answer; its status code is shown.
        if (throwable instanceof HttpException) {
            return "服务器错误(" + ((HttpException) throwable).code() + ")";
        }
        if (throwable instanceof JsonParseException) {
            return "数据解析错误";
        }
        if (throwable instanceof IOException) {
            return "网络异常，请稍后重试";
        }
        // Also the answer for a null throwable, which matches no instanceof check.
        return "请求失败，请稍后重试";
    }
}
