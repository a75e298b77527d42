/*
 * Starts VideoPlayJavaActivity with the disclose's news_id under the key "news_Id". Needs an
 * attached activity.
 */
package org.quavetor.app.ui

import android.content.Intent

/**
 * 播放新闻视频
 */
internal fun DiscloseDetailFragment.openVideo() {
    val intent = Intent(this.activity!!, VideoPlayJavaActivity::class.java)
    intent.putExtra("news_Id", disclose.news_id)
    startActivity(intent)
}
