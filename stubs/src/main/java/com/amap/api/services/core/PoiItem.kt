// Stand-in for the AMap search SDK (not served): a place found by PoiSearch, and its coordinates.
package com.amap.api.services.core

class LatLonPoint(val latitude: Double, val longitude: Double)

class PoiItem(val title: String, val snippet: String, val provinceName: String, val cityName: String, val adName: String,
              val cityCode: String, val latLonPoint: LatLonPoint)
