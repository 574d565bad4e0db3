package ad.cache

/** 适配器的广告形式标记：横幅 */
interface AdMarkerOne

/** 信息流 / 原生 */
interface AdMarkerTwo

/** 插屏 / 全屏视频 */
interface AdMarkerThree

/** 开屏 */
interface AdMarkerFour
