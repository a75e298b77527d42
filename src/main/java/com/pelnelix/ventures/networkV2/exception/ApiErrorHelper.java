/*
 * Turns errors from network calls into user feedback: a toast, a dialog, or nothing.
 * handleCommonError sorts the throwable by type. HTTP status codes and API business errors are
 * posted to a handler on the main looper, while I/O errors and other exceptions are toasted
 * directly on the calling thread. On the handler, status 401 is ignored, every other status gets a
 * generic unavailable toast, and business errors are resolved by their code. The handler uses the
 * context given to the constructor, and the direct toasts use the one passed to handleCommonError.
 */
package com.pelnelix.ventures.networkV2.exception;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pelnelix.ventures.R;
import com.pelnelix.ventures.widget.toast.TMToast;

import java.io.IOException;

import retrofit2.HttpException;

public class ApiErrorHelper {

    public static final int UNAUTHORIZED = 401;
    /**
     * Message code for business errors. Status codes from HttpException are posted as message
     * codes too, so this shares the switch with them; 900 is not a standard HTTP status, so it
     * stays apart as long as the server sends standard statuses.
     */
    public static final int BUSSINESS = 900;
    public static final String TOKEN_EXPIRE = "0010";
    public static final String MONEY_NOT_ENOUGH = "0016";//账户余额不足
    public static final String COIN_NOT_ENOUGH_WITHDRAW = "0017";//取现币数不足
    private final Context context;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // A 401 is handled silently: no toast is shown.
                case UNAUTHORIZED:

                    break;

                case BUSSINESS:
                    handlerBusiness((ErrorObject) msg.obj);
                    break;

                // Any other HTTP status, such as 404 or 500, shows the generic service-unavailable
                // text.
                default:
                    TMToast.show(context.getString(R.string.service_temporarily_unavailable));
                    break;
            }
        }

        // Example: code "0016" opens the balance dialog, "0010" shows nothing, and "0099" toasts
        // the server's message.
        private void handlerBusiness(ErrorObject obj) {
            if (TextUtils.equals(obj.getCode(), MONEY_NOT_ENOUGH)) {
                showTipsDialog(context);
                return;
            }

            if (obj.getCode().equals(TOKEN_EXPIRE)) {
                return;
            }

            TMToast.show(obj.getMessage());
        }
    };

    public ApiErrorHelper(Context context) {
        this.context = context;
    }

    /**
     * Shows a notice whose only button, OK, just closes it. Like any AlertDialog, it needs a
     * context that can host a window, such as an Activity.
     */
    private static void showTipsDialog(Context context) {
        new android.app.AlertDialog.Builder(context)
                .setMessage(R.string.money_not_enough)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }

    public void handleCommonError(Context context, Throwable throwable) {
        Log.e("handleCommonError", String.valueOf(throwable.getMessage()));

        if (throwable instanceof HttpException) {
            // 展示 Http 错误
            HttpException httpException = (HttpException) throwable;
            int code = httpException.code();
            // The status code becomes the message's what value, so the handler's switch dispatches
            // on the status directly.
            handler.sendEmptyMessage(code);

        } else if (throwable instanceof IOException) {
            TMToast.show(context.getString(R.string.connection_fail));

        } else if (throwable instanceof ApiException) {

            // The code and message are packed into one object so that both reach the main thread
            // in msg.obj.
            ErrorObject errorObject = new ErrorObject(((ApiException) throwable).getErrorCode(), throwable.getMessage());

            Message msg = Message.obtain();
            msg.what = BUSSINESS;
            msg.obj = errorObject;
            handler.sendMessage(msg);

        } else {

            // Example: an IllegalStateException with the message "x" is toasted. A
            // NullPointerException, an error with no message, or the localized data-parsing-failed
            // text shows nothing.
            if (!TextUtils.isEmpty(throwable.getMessage()) &&
                    !context.getString(R.string.data_parsing_failed).equals(throwable.getMessage()) &&
                    !(throwable instanceof NullPointerException)) {
                TMToast.show(throwable.getMessage());

            }
        }
    }

    /**
     * Carries an ApiException's code and message across to the main-thread handler.
     */
    private static class ErrorObject {
        public String code;
        private String message;

        public ErrorObject(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
