/*
 * Shows the user agreement and privacy dialog and reports the choice. Each button dismisses the
 * dialog first and then calls the listener's agree or disAgree. setOnUserProtocolListener needs to
 * be called before the user can tap either button, because the handlers call the listener
 * directly.
 */
package com.pelnelix.ventures.usercenter.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.usercenter.R;

/**
 * 用户协议和隐私政策弹窗：同意或不同意都交给监听者
 */
public class UserProtocolFragment extends DialogFragment {
    private OnUserProtocolListener onUserProtocolListener;

    public void setOnUserProtocolListener(OnUserProtocolListener onUserProtocolListener) {
        this.onUserProtocolListener = onUserProtocolListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close it, so the two buttons are the only ways out
        // and a choice is always reported.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_protocol, container, false);
        view.findViewById(R.id.agree_tv).setOnClickListener(v -> {
            dismiss();
            onUserProtocolListener.agree();
        });
        view.findViewById(R.id.disagree_tv).setOnClickListener(v -> {
            dismiss();
            onUserProtocolListener.disAgree();
        });
        return view;
    }

    public interface OnUserProtocolListener {
        void agree();

        void disAgree();
    }
}
