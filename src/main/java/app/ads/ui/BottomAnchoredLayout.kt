package app.ads.ui

import app.databinding.WalletItemBottomBinding
import app.floating.FlopState

import android.view.LayoutInflater
import android.view.View

/**
 *底部悬浮布局实现
 *
 * 该布局是底部悬浮框的具体实现，实现FlopState接口
 * 负责创建底部悬浮框的视图、设置位置和尺寸
 */
class BottomAnchoredLayout : FlopState {

    override val xOffset: Int
        get() = 0

    override val yOffset: Int
        get() = 30

    override val anchor: Int
        get() = 4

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
    override val height: Int
        get() = 32
}
