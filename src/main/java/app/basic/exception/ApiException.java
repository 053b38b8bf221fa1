/*
 * Turns a server answer with a failing code into an exception, so the failure can travel an error
 * path and keep its code.
 */
package app.basic.exception;

import androidx.annotation.NonNull;

import com.lanlatra.basic.bean.BaseResponse;

/**
 * A server answer whose code is not a success, raised as an error: it carries the answer's code,
 * and the answer's message is its message.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(@NonNull BaseResponse<?> response) {
        super(response.getMsg());
        // The code is kept for callers that branch on it; ExceptionUtils shows it when the message
        // is empty.
        this.code = response.getCode();
    }

    public int getCode() {
        return code;
    }
}
