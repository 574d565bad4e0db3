package com.b.w.ad.gromore.tencent.s2sbidding.adapter

/**
 * 设备扩展对象
 *
 * @param time_zone 可选
 */
data class DeviceExt(val oaid: String, val androidId: String, val timeZone: String? = null)
