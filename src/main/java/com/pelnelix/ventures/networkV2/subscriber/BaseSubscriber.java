/*
 * Base RxJava subscriber that shows a blocking loading dialog while a request runs and routes
 * errors to ApiErrorHelper. onStart checks connectivity before showing anything. onNext,
 * onCompleted and onError each dismiss the dialog if it is showing, and onError passes the error
 * to the helper when exceptions are meant to be shown.
 */
package com.pelnelix.ventures.networkV2.subscriber;

import android.content.Context;

import com.pelnelix.ventures.networkV2.exception.ApiError;
import com.pelnelix.ventures.networkV2.exception.ApiErrorHelper;
import com.pelnelix.ventures.networkV2.exception.ApiException;
import com.pelnelix.ventures.networkV2.utils.NetworkUtils;
import com.pelnelix.ventures.widget.TMLoadingDialogV2;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T> {

    private final Context mContext;
    private TMLoadingDialogV2 mDialog;
    /**
     * Both flags default to true; the constructors below override one or both of them.
     */
    private boolean isShowDialog = true;
    private boolean isShowException = true;
    private ApiErrorHelper helper = null;

    public BaseSubscriber(Context context) {
        mContext = context;
        helper = new ApiErrorHelper(mContext);
    }

    public BaseSubscriber(Context context, boolean isShowDialog) {
        this(context);
        this.isShowDialog = isShowDialog;
    }

    /**
     * The boolean-first argument order is what tells this constructor apart from the one that
     * takes isShowDialog.
     */
    public BaseSubscriber(boolean isShowException, Context context) {
        this(context);
        this.isShowException = isShowException;
    }

    /**
     * Chains through the isShowException constructor and then sets the dialog flag, so both flags
     * end up as given.
     */
    public BaseSubscriber(Context context, boolean isShowDialog, boolean isShowException) {
        this(isShowException, context);
        this.isShowDialog = isShowDialog;
    }


    @Override
    public void onStart() {
        super.onStart();

        boolean isConnected = NetworkUtils.isConnected(mContext);

        // With no connection, onError is called directly with NO_NETWORK and no dialog appears;
        // the subscription then ends, so the request is not made.
        if (!isConnected) {
            onError(new ApiException(ApiError.NO_NETWORK.getCode(), "无网络连接"));
            unsubscribe();
        } else {
            if (isShowDialog) {
                if (mDialog == null) {
                    mDialog = new TMLoadingDialogV2(mContext);
                }
                // The dialog cannot be cancelled by the back key or an outside touch, so it stays
                // until one of the callbacks dismisses it.
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);

                // Showing a dialog can throw, for example when the context's window is gone. The
                // exception is printed and the request goes ahead without a dialog.
                try {
                    if (isShowDialog && !mDialog.isShowing()) {
                        mDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCompleted() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {

        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        // With isShowException false, the user sees nothing for errors, including the NO_NETWORK
        // error raised by onStart.
        if (isShowException) {
            helper.handleCommonError(mContext, e);
        }

    }

    @Override
    public void onNext(T t) {
        // The dialog is dismissed on the first item, so in a stream of several items it is gone
        // before completion.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

    }
}
