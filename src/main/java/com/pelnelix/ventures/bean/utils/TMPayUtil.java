// The app's payment: the pay-type dialog is real; the payment apps' SDKs (WeChat Pay, Alipay) are not
// in the build, so gotoPay is their stand-in and answers unpaid (payFailed).
package com.pelnelix.ventures.bean.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.pelnelix.ventures.R;

/**
 * 支付：选择支付方式（0微信、1支付宝，取消为-1），再去支付
 */
public class TMPayUtil {
    /**
     * Receives 0 for the first list item, 1 for the second, or -1 when the dialog closes without a
     * pick.
     */
    public interface PayTypeSelect {
        void selectPayType(int type);
    }

    public interface PayResult {
        void paySuccess();

        void payFailed();

        void payCancel();
    }

    /**
     * The title is formatted from R.string.pay_title with cost; the item order sets which, so
     * reordering the array changes the type numbers.
     */
    public static void showPayDialog(Activity activity, float cost, PayTypeSelect select) {
        // One-element array so the lambdas can flip it; tapping an item also dismisses the dialog,
        // and without this flag select would then get a second call with -1.
        boolean[] chosen = {false};
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.pay_title, cost))
                .setItems(new String[]{activity.getString(R.string.pay_wechat), activity.getString(R.string.pay_alipay)}, (d, which) -> {
                    chosen[0] = true;
                    select.selectPayType(which);
                })
                .setOnDismissListener(d -> {
                    if (!chosen[0]) {
                        select.selectPayType(-1);
                    }
                })
                .show();
    }

    /**
     * Calls result.payFailed() at once on every call; activity, type and authInfo are not read.
     */
    public static void gotoPay(Activity activity, int type, String authInfo, PayResult result) {
        result.payFailed();
    }
}
