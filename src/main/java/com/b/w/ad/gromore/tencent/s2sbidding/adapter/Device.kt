package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class Device(
    val ua: String,
    val ip: String? = null,
    val ipv6: String? = null,
    val h: Int,
    val w: Int,
    val connectiontype: Int,
    val ifa: String,
    val didmd5: String,
    val geo: Geo? = null,
    val make: String? = null,
    val model: String? = null,
    val os: String,
    val osv: String? = null,
    val devicetype: Int? = null,
    val language: String? = null,
    val ext: DeviceExt
)
