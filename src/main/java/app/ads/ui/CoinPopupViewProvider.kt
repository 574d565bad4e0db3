/*
 * A guide-view Component whose popup is an inflated WalletItemLayoutBinding root, placed by fixed
 * gravity and anchor codes, with no X offset and a -30 Y offset.
 */
package app.ads.ui

import android.view.LayoutInflater
import android.view.View
import databinding.WalletItemLayoutBinding
import com.binioter.guideview.Component

class CoinPopupViewProvider : Component {
    override fun getGravity() = 32
    override fun getAnchor() = 2
    override fun getXOffset() = 0
    override fun getYOffset() = -(30)

    override fun createView(inflater: LayoutInflater): View = WalletItemLayoutBinding.inflate(inflater).root
}
