package app.ads.ui

import app.databinding.WalletItemTopBinding
import app.floating.FlopState

import android.view.LayoutInflater
import android.view.View

/**
 * 顶部悬浮布局实现，锚点为2，纵向偏移为-30
 */
class TopAnchoredLayout : FlopState {

    override val xOffset: Int
        get() = 0

    override val yOffset: Int
        get() = -30

    override val anchor: Int
        get() = 2

    override val height: Int
        get() = 32

    override fun createView(inflater: LayoutInflater): View {
        val binding = WalletItemTopBinding.inflate(inflater)
        return binding.root
    }
}
