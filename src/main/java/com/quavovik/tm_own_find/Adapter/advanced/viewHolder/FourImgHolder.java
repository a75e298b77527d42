/*
 * Binds the four image module to four fixed image slots. Entry i goes to slot i in SLOTS order,
 * loaded by Glide and made clickable through setClick, while slots beyond the entry count are
 * cleared.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.List;

/**
 * The four image module: the first entry large on the left, the next three on the right. Slots
 * without an entry stay empty.
 */
public class FourImgHolder extends BaseViewHolder<AdvancedStyleData> {
    private static final int[] SLOTS = {R.id.ivLeft, R.id.ivRight1, R.id.ivRight2, R.id.ivRight3};
    private final Context context;

    public FourImgHolder(Context context, View view) {
        super(view);
        this.context = context;
    }

    @Override
    public void convert(View view, int position, AdvancedStyleData data) {
        // The data here is AdvancedStyleData, not a single entry, so the super call sets no row
        // click.
        super.convert(view, position, data);
        List<AdvancedStyleData.DataBean> entries = data.getData();
        for (int i = 0; i < SLOTS.length; i++) {
            ImageView slot = view.findViewById(SLOTS[i]);
            if (entries != null && i < entries.size()) {
                Glide.with(context).load(CommonUtil.transferUrl(entries.get(i).getImg_src())).into(slot);
                setClick(slot, entries.get(i));
            } else {
                slot.setImageDrawable(null);
                slot.setOnClickListener(null);
            }
        }
    }
}
