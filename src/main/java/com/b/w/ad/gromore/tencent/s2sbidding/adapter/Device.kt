/*
 * Holds a fixed set of device values, where strings, sizes and codes must be supplied and the
 * optional fields default to null.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

/**
 * Being a data class, equality, hashCode, copy and toString cover all sixteen constructor
 * properties.
 */
data class Device(
    val userAgent: String,
    val ip: String? = null,
    val ipv6: String? = null,
    val width: Int,
    val height: Int,
    val connectionType: Int,
    val ifa: String,
    val didMd5: String,
    val geo: Geo? = null,
    val make: String? = null,
    val model: String? = null,
    val os: String,
    val osVersion: String? = null,
    val deviceType: Int? = null,
    val language: String? = null,
    val ext: DeviceExt
)
