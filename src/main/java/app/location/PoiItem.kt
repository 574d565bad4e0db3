package app.location

/**
 * 地理语义化结果
 */
data class PoiItem(
    val id: String?,
    val name: String?,
    val lat: Double?,
    val lon: Double?,
    val address: List<String>?,
    val pCode: String?,
    val pName: String?,
    val cityCode: String?,
    val cityName: String?,
    val adCode: String?,
    val adName: String?,
    val tel: List<String>?)
