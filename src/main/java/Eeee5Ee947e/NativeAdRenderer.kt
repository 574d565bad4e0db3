/*
 * Inflates the layout that a subclass names into the given parent, then passes the result to the
 * subclass's bindView along with the ad data. Subclasses fill the two shared view lists, which
 * callers read through the getters.
 */
package Eeee5Ee947e

import app.startup.AdConfigSource

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 创建信息流样式的视图和填充数据, 开发者可继承此类实现自定义样式
 */
abstract class NativeAdRenderer {

    @JvmField
    val adViews = mutableListOf<View>()

    /**
     * 用于点击响应区域的视图
     */
    @JvmField
    val clickViews = mutableListOf<View>()

    fun getClickViews() = clickViews
    fun getAdViews() = adViews

    /**
     * 创建广告视图
     */
    abstract fun createAdView(): View

    /**
     * 绑定广告数据
     */
    abstract fun bindView(container: View?, topOnNativeData: NativeAdCard?)

    abstract fun getLayoutId() : Int

    fun render(rootView : ViewGroup,nativeData: NativeAdCard) {
        val layoutId = getLayoutId()
        val layoutInflater = LayoutInflater.from(AdConfigSource.Instance.getContext())
        // With a non-null root, this inflate call attaches the layout to rootView and returns
        // rootView itself, so bindView receives the parent container rather than the inflated
        // child.
        val bindView = layoutInflater.inflate(layoutId, rootView)
        bindView(bindView, nativeData)
    }
}
