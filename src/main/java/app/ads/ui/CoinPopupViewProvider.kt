package app.ads.ui

import android.view.LayoutInflater
import android.view.View
import databinding.WalletItemLayoutBinding
import popup.PopupViewProvider

class CoinPopupViewProvider : PopupViewProvider {
    override val gravity: Int get() = 32
    override val anchor: Int get() = 2
    override val xOffset: Int get() = 0
    override val yOffset: Int get() = -(30)

    override fun createView(inflater: LayoutInflater): View = WalletItemLayoutBinding.inflate(inflater).root
}
