/*
 * Applies a loaded SpecialColumn config to the disclose home screen. It passes the config to the
 * fragment, caches it as JSON, and sets the tip, hot and newest labels, using built-in text when a
 * name is empty. It then loads two icons through Glide and shows or hides the share button. A null
 * config changes nothing. Every view lookup uses requireView(), so the callback must run while the
 * fragment's view exists.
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

class SpecialConfigCallback(private val fragment: DiscloseHomeFragment) : (SpecialColumn?) -> Unit{

    override fun invoke(config: SpecialColumn?) {
        config?.let {
            fragment.setConfig(it)
            // Cache the received column config as JSON
            val json = Gson().toJson(config)
            // Each call writes to the same config_key, so only the latest config stays cached.
            SharedPreferencesUtils(fragment.context).saveString("config_key", json)
            // TextUtils.isEmpty counts both null and "" as empty, so a missing name_as also gets
            // the default label.
            if (!TextUtils.isEmpty(config.name_as)) {
                fragment.requireView().findViewById<TextView>(R.id.tv_my_disclose_tip).text = config.name_as
            } else {
                fragment.requireView().findViewById<TextView>(R.id.tv_my_disclose_tip).text = "我的报料"
            }

            // ic_info covers the placeholder, error and null-icon fallback cases, so the tip image
            // is never left blank.
            Glide.with(fragment.activity!!).load(config.icon).apply(
                RequestOptions().error(R.drawable.ic_info)
                    .placeholder(R.drawable.ic_info).fallback(R.drawable.ic_info)
            ).into(fragment.requireView().findViewById<ImageView>(R.id.iv_my_disclose_tip))

            // The hot and newest tabs follow the same rule: a non-empty custom name replaces the
            // default text.
            if (!TextUtils.isEmpty(config.hot_palte_as)) {
                fragment.requireView().findViewById<NoSpaceTextView>(R.id.tv_hot).text = config.hot_palte_as
            } else {
                fragment.requireView().findViewById<NoSpaceTextView>(R.id.tv_hot).text = "热门"
            }

            if (!TextUtils.isEmpty(config.new_plate_as)) {
                fragment.requireView().findViewById<NoSpaceTextView>(R.id.most_new).text = config.new_plate_as
            } else {
                fragment.requireView().findViewById<NoSpaceTextView>(R.id.most_new).text = "最新"
            }
            // The notification icon uses ic_notification for its placeholder, error and fallback
            // cases.
            Glide.with(fragment.activity!!).load(config.dynamic_icon).apply(
                RequestOptions().error(R.drawable.ic_notification)
                    .placeholder(R.drawable.ic_notification).fallback(R.drawable.ic_notification)
            ).into(fragment.requireView().findViewById<ImageView>(R.id.ivHomeNotification))
            // The share button is shown only when is_share is exactly 1. Any other value
            // hides it.
            if (config.is_share == 1) {
                fragment.requireView().findViewById<ImageView>(R.id.image_share).visibility = View.VISIBLE
                // The listener reads title, intro, share_url and logo from this config when
                // clicked. A later config with is_share 1 replaces it with that config's values.
                fragment.requireView().findViewById<ImageView>(R.id.image_share).setOnClickListener {
                    ShareUtils.share(
                        fragment.activity,
                        config.title,
                        config.intro,
                        config.share_url,
                        config.logo
                    )
                }
            } else {
                // GONE also removes the button from layout, so neighbouring views can take its
                // space.
                fragment.requireView().findViewById<ImageView>(R.id.image_share).visibility = View.GONE
            }
        }
    }
}
