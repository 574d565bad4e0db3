package app.location

/**
 * 地理语义化搜索回调接口
 */
interface PoiSearchCallback {
    /**
     * 接收关键词搜索后的地图信息
     *
     * @param poiResultDataList 获取关键词搜索数据
     * @param page  页码
     */
    fun onPoiSearched(poiResultDataList: List<GeoLocation>?, page: Int)
}
