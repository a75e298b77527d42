/*
 * Presents the user agreement dialog and reports the choice to the caller through the activity
 * result. Agreeing records a first-open download once, returns RESULT_OK and finishes. Disagreeing
 * returns RESULT_CANCELED and closes the task's activities through finishAffinity.
 */
package com.pelnelix.ventures.navigation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.widget.UserProtocolFragment;

public class UserProtocolActivity extends TMActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        // A recreated activity gets its dialog back from the fragment manager; it only needs the listener again.
        UserProtocolFragment restored = (UserProtocolFragment) getFragmentManager().findFragmentByTag("user");
        UserProtocolFragment userProtocolFragment = restored != null ? restored : new UserProtocolFragment();
        userProtocolFragment.setOnUserProtocolListener(new UserProtocolFragment.OnUserProtocolListener() {
            @Override
            public void agree() {
                executeDownloadNum();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void disAgree() {
                setResult(RESULT_CANCELED);
                // finishAffinity also finishes the activities beneath this one in the task that
                // share its affinity, so declining leaves the app instead of returning to the
                // caller.
                finishAffinity();
            }
        });

        if (restored == null) {
            userProtocolFragment.show(getFragmentManager(), "user");
        }
    }

    /**
     * Sends an androids download count to the server only on the first agreement, tracked by the
     * isFirstOpen flag in the isFirstOpen preferences file; a missing flag counts as a first open.
     */
    private void executeDownloadNum() {
        SharedPreferences prefs = getSharedPreferences("isFirstOpen",
                MODE_PRIVATE);
        boolean isFirstOpen = prefs.getBoolean("isFirstOpen", true);
        if (isFirstOpen) {
            TMUserAjaxModelImpl.getInstance(this).addDownload("androids", new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    // Empty responses, including [] with or without a space, are not logged.
                    if (!response.equals("[]") && !response.equals("[ ]") && !TextUtils.isEmpty(response)) {
                        TMLog.i(TAG, "addDownloadNum" + response);
                    }
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    Log.i(TAG, String.valueOf(e.getMessage()));
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    Log.i(TAG, String.valueOf(e.getMessage()));

                }
            });
        }
        SharedPreferences.Editor edit = prefs.edit();
        // The flag is cleared right after the request is issued, without waiting for its result,
        // so a failed request is not sent again on a later agreement.
        if (prefs.getBoolean("isFirstOpen", true)) {
            edit.putBoolean("isFirstOpen", false);
            edit.apply();
        }
    }
}
