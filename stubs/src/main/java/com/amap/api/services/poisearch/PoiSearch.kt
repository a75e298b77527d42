// Stand-in for the AMap place search (its server can't be had): searches the places in a data file
// (the setting "amap.poi", default stubs/amap/poi.tsv: title, snippet, province, city, district,
// city code, latitude, longitude per line). A place matches when its title or snippet holds the
// keyword; places in the query's city come first. The listener hears on the main thread.
package com.amap.api.services.poisearch

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import java.io.File

class PoiResult(val query: PoiSearch.Query, val pois: ArrayList<PoiItem>)

class PoiSearch(context: Context?, private val query: Query) {
    private var listener: OnPoiSearchListener? = null

    class Query(val queryString: String, val category: String, val city: String)

    interface OnPoiSearchListener {
        fun onPoiSearched(result: PoiResult, code: Int)
        fun onPoiItemSearched(item: PoiItem, code: Int)
    }

    fun setOnPoiSearchListener(listener: OnPoiSearchListener) {
        this.listener = listener
    }

    fun searchPOIAsyn() {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val file = File(System.getProperty("amap.poi", "stubs/amap/poi.tsv"))
            val all = if (file.exists()) file.readLines().map { it.split('\t') }.filter { it.size >= 8 }.map {
                PoiItem(it[0], it[1], it[2], it[3], it[4], it[5], LatLonPoint(it[6].toDouble(), it[7].toDouble()))
            } else emptyList()
            val found = all.filter { query.queryString in it.title || query.queryString in it.snippet }
                .sortedBy { if (it.cityCode == query.city) 0 else 1 }
            main.post { listener?.onPoiSearched(PoiResult(query, ArrayList(found)), if (file.exists()) 1000 else 1806) }
        }.start()
    }
}
