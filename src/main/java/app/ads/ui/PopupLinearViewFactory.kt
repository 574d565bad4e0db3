package app.ads.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.databinding.WalletItemLinearBinding
import app.ui.popup.PopupViewFactory
import app.util.StringDecoder

class PopupLinearViewFactory : PopupViewFactory {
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
