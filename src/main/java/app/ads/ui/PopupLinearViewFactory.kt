/*
 * Provides a guide-view component that inflates the linear wallet item layout and sets its title
 * from a decoded string. It asks to be placed with top gravity and a fixed anchor code, with no
 * horizontal offset and a vertical offset of 10.
 */
package app.ads.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.databinding.WalletItemLinearBinding
import com.binioter.guideview.Component
import app.util.StringDecoder

class PopupLinearViewFactory : Component {
    override fun createView(inflater: LayoutInflater): View {
        val binding = WalletItemLinearBinding.inflate(inflater)
        binding.titleView.text = StringDecoder.decode("", "")
        return binding.root
    }
    override fun getGravity(): Int {
        return Gravity.TOP
    }
    override fun getAnchor(): Int {
        return 4
    }
    override fun getXOffset(): Int {
        return 0
    }
    override fun getYOffset(): Int {
        return 10
    }
}
