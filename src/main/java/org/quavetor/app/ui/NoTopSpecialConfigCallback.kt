/*
 * Takes a loaded column and applies it to DiscloseNoTopFragment. It hands the column to setConfig
 * and saves it, then sets the header labels, icon and share button. Each label falls back to a
 * fixed text when the column's value is empty.
 */
package org.quavetor.app.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import org.quavetor.app.R
import org.quavetor.app.db.SharedPreferencesUtils
import org.quavetor.app.model.SpecialColumn
import org.quavetor.app.util.ShareUtils
import org.quavetor.app.widget.NoSpaceTextView

/**
 * Applies a column's settings to the fragment's header views. A null column changes nothing and
 * saves nothing.
 */
class NoTopSpecialConfigCallback(private val fragment: DiscloseNoTopFragment) : (SpecialColumn?) -> Unit {
    override fun invoke(special: SpecialColumn?) {
        special?.let {
            // setConfig receives the column before any view is touched.
            fragment.setConfig(special)
            val gson = Gson()
            // The whole column is saved as JSON under "config_key", replacing the previous one.
            val configInfo = gson.toJson(special)
            // Built from fragment.context, which is null once the fragment is detached.
            val sharedPreferencesUtils = SharedPreferencesUtils(fragment.context)
            sharedPreferencesUtils.saveString("config_key", configInfo)

            //命名“name_as”配置，名字为空，显示“我的报料”
            if (!TextUtils.isEmpty(special.name_as)) {
                // requireView throws if the fragment has no view, so this callback must run while
                // the view exists.
                fragment.requireView().findViewById<TextView>(R.id.tv_my_disclose_tip).text = special.name_as
            } else {
                fragment.requireView().findViewById<TextView>(R.id.tv_my_disclose_tip).text = "我的报料"
            }

            //命名“icon”配置
            Glide.with(fragment.activity!!).load(special.icon)
                    .apply(
                            RequestOptions()
                                    .error(R.drawable.ic_info)
                                    .placeholder(R.drawable.ic_info)
                                    .fallback(R.drawable.ic_info)
                    )
                    .into(fragment.requireView().findViewById<ImageView>(R.id.iv_my_disclose_tip))

            //命名“hot_palte_as”配置
            if (!TextUtils.isEmpty(special.hot_palte_as)) {
                // TextUtils.isEmpty treats null and "" alike, so either one gives the fixed label.
                fragment.requireView().findViewById<NoSpaceTextView>(R.id.tv_hot).text = special.hot_palte_as
            } else {
                fragment.requireView().findViewById<NoSpaceTextView>(R.id.tv_hot).text = "热门"
            }

            //命名“new_plate_as”配置
            if (!TextUtils.isEmpty(special.new_plate_as)) {
                fragment.requireView().findViewById<NoSpaceTextView>(R.id.most_new).text = special.new_plate_as
            } else {
                fragment.requireView().findViewById<NoSpaceTextView>(R.id.most_new).text = "最新"
            }

            //  是否开启分享功能
            if (special.is_share == 1){
                // The click listener keeps the column captured here until this callback runs again
                // with another column.
                fragment.requireView().findViewById<ImageView>(R.id.image_share).visibility = View.VISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.image_share).setOnClickListener {
                    ShareUtils.share(fragment.activity,special.title,special.intro,special.share_url,special.logo)
                }
            }else{
                // Any is_share other than 1 hides the button.
                fragment.requireView().findViewById<ImageView>(R.id.image_share).visibility = View.GONE
            }
        }
    }

}
