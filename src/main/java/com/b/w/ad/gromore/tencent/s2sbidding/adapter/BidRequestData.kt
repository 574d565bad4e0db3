/*
 * Converts a bid request model and its nested parts into org.json objects ready for sending. Each
 * extension function builds a new JSONObject and writes its fields under keys produced by
 * StringDecoder. Parent converters embed the results of child converters: the request pulls in
 * imps, app, device and ext; each imp pulls in its video; the device pulls in geo and its ext.
 * Nullable fields are written only when they are present, while other fields are put directly.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import app.util.StringDecoder
import org.json.JSONArray
import org.json.JSONObject

/**
 * Imps are converted in list order into a JSONArray, so an empty imps list gives an empty array
 * rather than a missing entry.
 */
fun BidRequest.bidRequestToJson(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), id)
    jsonObject.put(StringDecoder.decode("", ""), JSONArray(imps.map { it.impToJson() }))
    jsonObject.put(StringDecoder.decode("", ""), app.appToJson())
    jsonObject.put(StringDecoder.decode("", ""), device.deviceToJson())
    // When currencies is null, the entry is left out entirely; otherwise the list is wrapped as a
    // JSONArray.
    currencies?.let { jsonObject.put(StringDecoder.decode("", ""), JSONArray(it)) }
    jsonObject.put(StringDecoder.decode("", ""), ext.extToJson())
    return jsonObject
}

/**
 * Id and tagId are always put, while floor, floor currency, video and ad count appear only when
 * set. For example, an imp without video gives an object with no video entry.
 */
fun Imp.impToJson(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), id)
    bidFloor?.let { jsonObject.put(StringDecoder.decode("", ""), it) }
    bidFloorCur?.let { jsonObject.put(StringDecoder.decode("", ""), it) }
    video?.let { jsonObject.put(StringDecoder.decode("", ""), it.videoToJson()) }
    jsonObject.put(StringDecoder.decode("", ""), tagId)
    adCount?.let { jsonObject.put(StringDecoder.decode("", ""), it) }
    return jsonObject
}

/**
 * Each dimension and duration goes through toInt, so the JSON holds an integer rather than the
 * field's own type. Null values are skipped.
 */
fun Video.videoToJson(): JSONObject {
    val jsonObject = JSONObject()
    height?.let { jsonObject.put(StringDecoder.decode("", ""), it.toInt()) }
    width?.let { jsonObject.put(StringDecoder.decode("", ""), it.toInt()) }
    minDuration?.let { jsonObject.put(StringDecoder.decode("", ""), it.toInt()) }
    maxDuration?.let { jsonObject.put(StringDecoder.decode("", ""), it.toInt()) }
    return jsonObject
}

fun App.appToJson(): JSONObject {
    val appJson = JSONObject()
    appJson.put(StringDecoder.decode("", ""), id) // 产品ID
    appJson.put(StringDecoder.decode("", ""), bundle) // 应用包名
    name?.let { appJson.put(StringDecoder.decode("", ""), it) } // 名称
    return appJson
}

/**
 * Geo is nested only when present, but the device ext object is always built and nested.
 */
fun Device.deviceToJson(): JSONObject {
    val deviceJson = JSONObject()
    deviceJson.put(StringDecoder.decode("", ""), userAgent) // UA标识
    ip?.let { deviceJson.put(StringDecoder.decode("", ""), it) } // IPV4
    ipv6?.let { deviceJson.put(StringDecoder.decode("", ""), it) } // IPV6
    deviceJson.put(StringDecoder.decode("", ""), height) // 设备屏幕的物理分辨率-高，px为单位
    deviceJson.put(StringDecoder.decode("", ""), width) // 设备屏幕的物理分辨率-宽，px为单位
    deviceJson.put(StringDecoder.decode("", ""), connectionType) // 网络连接类型
    deviceJson.put(StringDecoder.decode("", ""), ifa)
    deviceJson.put(StringDecoder.decode("", ""), didMd5)
    geo?.let { deviceJson.put(StringDecoder.decode("", ""), it.geoToJson()) } // 用户地理位置信息
    make?.let { deviceJson.put(StringDecoder.decode("", ""), it) } // 制造商
    model?.let { deviceJson.put(StringDecoder.decode("", ""), it) } // 设备型号
    deviceJson.put(StringDecoder.decode("", ""), os) // 操作系统
    osVersion?.let { deviceJson.put(StringDecoder.decode("", ""), it) } // 系统版本
    // The device type is written through toInt, like the video fields.
    deviceType?.let { deviceJson.put(StringDecoder.decode("", ""), it.toInt()) } // 设备类型
    language?.let { deviceJson.put(StringDecoder.decode("", ""), it) } // 首选语言
    deviceJson.put(StringDecoder.decode("", ""), ext.deviceExtToJson()) // 设备扩展信息
    return deviceJson
}

fun Geo.geoToJson(): JSONObject {
    val geoJson = JSONObject()
    geoJson.put(StringDecoder.decode("", ""), country) // 国家
    lat?.let { geoJson.put(StringDecoder.decode("", ""), it) } // 纬度
    lng?.let { geoJson.put(StringDecoder.decode("", ""), it) } // 经度
    return geoJson
}

fun DeviceExt.deviceExtToJson(): JSONObject {
    val deviceExtJson = JSONObject()
    deviceExtJson.put(StringDecoder.decode("", ""), oaid) // oaid
    deviceExtJson.put(StringDecoder.decode("", ""), androidId) // AndroidId
    timeZone?.let { deviceExtJson.put(StringDecoder.decode("", ""), it) } // 时区
    return deviceExtJson
}

/**
 * BuyerId, wxInstalled and sdkInfo are put directly. The three capability flags are added only
 * when non-null.
 */
fun Ext.extToJson(): JSONObject {
    val extJson = JSONObject()
    extJson.put(StringDecoder.decode("", ""), buyerId) // 代理商采买账户ID
    extJson.put(StringDecoder.decode("", ""), wxInstalled) // 设备是否已安装微信
    openSdkVer?.let { extJson.put(StringDecoder.decode("", ""), it) } // openSDK的版本号
    supportH265?.let { extJson.put(StringDecoder.decode("", ""), it) } // 设备是否支持显示H.265视频格式
    supportSplashZoomout?.let { extJson.put(StringDecoder.decode("", ""), it) } // 设备是否支持显示开屏回退效果
    extJson.put(StringDecoder.decode("", ""), sdkInfo) // sdk 信息
    return extJson
}
