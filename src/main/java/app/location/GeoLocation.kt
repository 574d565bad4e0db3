/*
 * A place with optional name, address, city and error code, plus latitude and longitude.
 */
package app.location

data class GeoLocation(
    val name: String?,
    val address:String?,
    val city:String?,
    val latitude: Double,
    val longitude: Double,
    val errorCode: Int?, // 错误码
)
