/*
 * Shows the logged-in member's profile fields from getMemberInfoNew. The reply is parsed by hand:
 * a non-200 code shows the server message, otherwise each data key fills its TextView through
 * show, which turns a missing or empty value into the "not set" text.
 */
package com.pelnelix.ventures.usercenter.personal;

import android.os.Bundle;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.databinding.ActivityPersonalDataV2Binding;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.widget.toast.TMToast;

/**
 * 个人资料：已登录会员的信息（getMemberInfoNew）
 */
public class PersonalDataActivity extends UCBaseActivity {
    private ActivityPersonalDataV2Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_data_v2);
        binding.icHeader.tvTitle.setText(R.string.uc_personal_data);
        binding.icHeader.tvBack.setOnClickListener(v -> finish());
        TMLoginedUserAjaxModelImpl.getInstance(this).getMemberInfoNew("", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject reply = JsonParser.parseString(response).getAsJsonObject();
                // On any code other than 200 the fields keep their layout text and only the msg is
                // shown.
                if (reply.get("code").getAsInt() != 200) {
                    TMToast.show(reply.get("msg").getAsString());
                    return;
                }
                JsonObject data = reply.getAsJsonObject("data");
                show(binding.nickNameTv, data, "nickname");
                show(binding.sexTv, data, "sex");
                show(binding.birthdayTv, data, "birthday");
                // The channel row shows site_code and the invite row shows member_code.
                show(binding.channelTv, data, "site_code");
                show(binding.newInviteTv, data, "member_code");
                show(binding.addressNewTv, data, "address");
                show(binding.tvSignature, data, "signature");
            }
        });
    }

    private void show(TextView view, JsonObject data, String key) {
        // A key that is absent or JSON null becomes the empty string; a number is shown as its
        // text, for example 1 becomes "1".
        String value = data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : "";
        // An empty value, whether missing, null or "", shows uc_not_set, so no row is left blank.
        view.setText(value.isEmpty() ? getString(R.string.uc_not_set) : value);
    }
}
