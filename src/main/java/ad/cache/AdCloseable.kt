/*
 * Lets a caller close an ad through one close() call.
 */
package ad.cache

/** 可由调用方主动关闭的广告（插屏、开屏） */
interface AdCloseable {
    fun close()
}
