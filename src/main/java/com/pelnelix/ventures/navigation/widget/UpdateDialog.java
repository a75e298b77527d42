/*
 * Dialog that offers an update, with a title, body text, a cancel action and a go-to-update
 * action. The constructor stores the texts and the must-update flag, onCreate inflates the layout,
 * fills in the texts and wires both buttons to the listener, and show then sizes the window.
 * setSelectedListener must be called before the user clicks either button, because both click
 * handlers call the listener directly.
 */
package com.pelnelix.ventures.navigation.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnelix.ventures.navigation.R;
import com.pelnelix.ventures.tools.TMDensity;

public class UpdateDialog extends Dialog {

    private final Context context;
    private final String mTitle;
    private final String mContent;
    /**
     * When true, onCreate only greys the cancel text; clicking cancel still calls onCancel.
     */
    private boolean updateMust = false;
    private OnSelectedListener onSelectedListener;

    public UpdateDialog(Context context, String title, String content, boolean updateMust) {
        super(context, R.style.ShopDialogSoftInput);
        this.context = context;
        this.mTitle = title;
        this.mContent = content;
        this.updateMust = updateMust;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);

        TextView cancelTV = findViewById(R.id.cancelTv);

        if (updateMust) {
            cancelTV.setTextColor(Color.parseColor("#cccccc"));
        }

        // A null or empty title or content leaves the text defined by the layout in place.
        if (!TextUtils.isEmpty(mTitle)) {
            TextView titleTv = findViewById(R.id.updateTitleTv);
            titleTv.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mContent)) {
            TextView contentTv = findViewById(R.id.updateContentTv);
            contentTv.setText(mContent);
        }

        findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectedListener.onCancel();
            }
        });

        findViewById(R.id.gotoUpdateTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectedListener.onGoto();
            }
        });

    }

    @Override
    public void show() {
        // The window is sized after super.show(): 280 dp wide, converted to pixels by
        // TMDensity.dipToPx, with height wrapping the content.
        super.show();
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = TMDensity.dipToPx(context, 280.0F);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public void setSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Button callbacks: onGoto for the update button and onCancel for the cancel button.
     */
    public interface OnSelectedListener {

        void onGoto();

        void onCancel();

    }

}
