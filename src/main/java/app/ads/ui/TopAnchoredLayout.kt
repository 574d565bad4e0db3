/*
 * Guide-view component that inflates WalletItemTopBinding. It matches BottomAnchoredLayout except
 * for this binding, the anchor value and the sign of the y offset.
 */
package app.ads.ui

import app.databinding.WalletItemTopBinding
import com.binioter.guideview.Component

import android.view.LayoutInflater
import android.view.View

/**
 * 顶部悬浮布局实现，锚点为2，纵向偏移为-30
 */
class TopAnchoredLayout : Component {

    override fun getXOffset() = 0

    override fun getYOffset() = -30

    override fun getAnchor() = 2

    override fun getGravity() = 32

    override fun createView(inflater: LayoutInflater): View {
        val binding = WalletItemTopBinding.inflate(inflater)
        return binding.root
    }
}
