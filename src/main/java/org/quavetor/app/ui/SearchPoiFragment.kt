/*
 * Lets the user pick a place by typing a keyword, running a point-of-interest search and listing
 * the matches. Each edit of the header's search box calls doSearch, which sends an asynchronous
 * query and replaces the list through resetData when the answer arrives. The current location,
 * taken from the cached last fix or from a one-off request, fills the header's location row and
 * supplies the city code for queries. Every pick finishes the host activity with RESULT_OK,
 * carrying a Poi under the "poi" extra or no extra at all.
 */
package org.quavetor.app.ui

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseViewHolder

import org.quavetor.app.R
import org.quavetor.app.model.Poi
import org.quavetor.app.util.SyncLocationManager
import org.quavetor.lib.ui.BaseListFragment
import org.quavetor.lib.utils.extends_.loge
import org.jetbrains.anko.sdk25.coroutines.onClick

class SearchPoiFragment : BaseListFragment<Poi>() {

    /**
     * Time of the last query sent, in epoch milliseconds; it is updated only after a search is
     * started, not when one is skipped.
     */
    private var lastSearchTime:Long = 0
    /**
     * Null until a fix is known; doSearch reads it for the city code and the location row's click
     * handler reads it for the returned Poi.
     */
    private var location:AMapLocation? = null
    private lateinit var topView:View

    override fun getItemParams(): ItemParams {
        return ItemParams(R.layout.item_search_poi)
    }

    override fun initViews() {
        super.initViews()
        setTitle("获取地点")
        setEmpty(true)
        pagerManger.showContent()
        // Uses the cached fix when there is one, so the header is filled at once without waiting
        // for a request.
        location = SyncLocationManager.getInstance().lastLocation
        if (location == null) {
            SyncLocationManager.getInstance().requestOnceLocation(object: SyncLocationManager.OnceLocationListener {
                override fun onSuccess(location: AMapLocation) {
                    this@SearchPoiFragment.location = location
                    // The screen may have been left while the request was pending.
                    if (view == null) return
                    requireView().findViewById<TextView>(R.id.tv_location).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.v_location).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_location).text = "当前位置：" + location.poiName
                }

                // On failure location stays null, the location row keeps its layout visibility,
                // and searches go out without a city code.
                override fun onFail(errorCode: Int) {

                }
            })
        }
        else {
            requireView().findViewById<TextView>(R.id.tv_location).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.v_location).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_location).text = "当前位置：" + location!!.poiName
        }

    }

    override fun getTopView(): View? {
        // Inflated with no parent; the list base class places it above the items, and doSearch
        // later finds its search box and progress bar through requireView.
        topView = layoutInflater.inflate(R.layout.header_search_poi, null)
        topView.findViewById<EditText>(R.id.et_search).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Fires on every edit, including ones that empty the box, which clears the list.
                doSearch()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        topView.findViewById<TextView>(R.id.tv_no_show).onClick {
            val intent = Intent()
            // Returns RESULT_OK with no "poi" extra, so the caller can tell "no place" apart from
            // a chosen one.
            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.finish()
        }

        topView.findViewById<TextView>(R.id.tv_location).onClick {
            val intent = Intent()
            // When no fix has arrived, this click also returns without a "poi" extra; otherwise
            // the Poi carries only the location's POI name as its address.
            if (location != null) {
                val poi = Poi()
                poi.address = location!!.poiName
                intent.putExtra("poi", poi)
            }

            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.finish()
        }
        return topView
    }

    override fun onViewBind(helper: BaseViewHolder, item: Poi) {
        helper.itemView.findViewById<TextView>(R.id.tv_address).text = item.address
        helper.itemView.findViewById<TextView>(R.id.tv_address_extra).text = item.addressExtra
        helper.itemView.onClick {
            val intent = Intent()
            // The whole Poi built by convertPoi is returned, coordinates and region names
            // included.
            intent.putExtra("poi", item)
            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.finish()
        }
    }

    private fun doSearch() {
        // The spinner is shown first and hidden on each early exit or when the answer arrives.
        requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility = View.VISIBLE
        val key = requireView().findViewById<EditText>(R.id.et_search).text.toString().trim()
        if (!TextUtils.isEmpty(key)) {
            // Throttle: skip searches fired within 300 ms of the previous one
            if (System.currentTimeMillis() - lastSearchTime < 300) {
                requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility = View.INVISIBLE
                return
            }
            // Without a known location the query carries this empty city code.
            var cityCode = ""
            if (location != null) {
                cityCode = location!!.cityCode
            }
            loge("key: $key, cityCode：$cityCode")
            val poiQuery = PoiSearch.Query(key, "", cityCode)
            val poiSearch = PoiSearch(activity,poiQuery)
            poiSearch.setOnPoiSearchListener(object: PoiSearch.OnPoiSearchListener{
                override fun onPoiSearched(poiResult: PoiResult?, code: Int) {
                    // A failed search answers no result; the screen may have been left meanwhile.
                    if (view == null) return
                    requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility = View.INVISIBLE
                    // A null result or null list becomes an empty list, so the adapter is reset
                    // rather than left with stale rows.
                    resetData(convertPoi(poiResult?.pois ?: ArrayList()))
                    setEmpty(poiResult?.pois == null || poiResult.pois.size <= 0)
                }

                override fun onPoiItemSearched(poiItem: PoiItem, code: Int) {

                }

            })
            poiSearch.searchPOIAsyn()
            // Stamped after sending, so the 300 ms window is measured from the request, not from
            // its answer.
            lastSearchTime = System.currentTimeMillis()
        }
        else {
            requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility = View.INVISIBLE
            clearData()
        }

    }

    /**
     * Copies fields one to one in input order: title becomes address, snippet becomes addressExtra
     * and adName becomes district; an empty input gives an empty list.
     */
    private fun convertPoi(items:List<PoiItem>):List<Poi> {
        val list = ArrayList<Poi>()
        for (item in items) {
            val poi = Poi()
            poi.province = item.provinceName
            poi.city = item.cityName
            poi.district = item.adName
            poi.latitude = item.latLonPoint.latitude
            poi.longitude = item.latLonPoint.longitude
            poi.address = item.title
            poi.addressExtra = item.snippet
            list.add(poi)
        }
        return list
    }

    private fun setEmpty(isEmpty:Boolean) {
    }
}
