package com.b.w.ad.gromore.tencent.s2sbidding.adapter

// 应用信息: 产品ID, 包名, 名称
data class App(val id: String, val bundle: String, val name: String? = null)
