package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import app.startup.ClusterManager

object GdtS2SCustomerConfig {
    // 广点通的应用ID: 集群配置里平台 2 (广点通) 的应用 key, 与 GdtAdAdapterFactory 初始化 SDK 所用相同
    val APP_ID: String get() = ClusterManager.instance.getPlatformName(2).orEmpty()
}
