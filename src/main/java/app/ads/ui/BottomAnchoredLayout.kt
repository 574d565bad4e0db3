/*
 * Guide-view component that inflates WalletItemBottomBinding as its view and returns its offsets,
 * anchor and gravity as fixed constants.
 */
package app.ads.ui

import app.databinding.WalletItemBottomBinding
import com.binioter.guideview.Component

import android.view.LayoutInflater
import android.view.View

/**
 *底部悬浮布局实现
 *
 * 该布局是底部悬浮框的具体实现，实现FlopState接口
 * 负责创建底部悬浮框的视图、设置位置和尺寸
 */
class BottomAnchoredLayout : Component {

    override fun getXOffset() = 0

    /**
     * Positive 30 here, against -30 in TopAnchoredLayout; both layouts share x offset 0 and
     * gravity 32.
     */
    override fun getYOffset() = 30

    override fun getAnchor() = 4

    /**
     * 创建并返回底部悬浮框布局视图
     *
     * @param inflater 布局填充器，用于创建视图实例
     * @return 底部悬浮框视图根节点
     */
    override fun createView(inflater: LayoutInflater): View {
        val binding = WalletItemBottomBinding.inflate(inflater)
        return binding.root
    }

    /**
     * 底部悬浮框的高度
     */
    override fun getGravity() = 32
}
