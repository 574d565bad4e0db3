/*
 * Provides a guide-view component that inflates the constraint wallet item layout unchanged and
 * places it using fixed integer gravity and anchor codes with zero horizontal and vertical
 * offsets.
 */
package app.ads.ui

import android.view.LayoutInflater
import android.view.View
import app.databinding.WalletItemConstraintBinding
import com.binioter.guideview.Component

class PopupConstraintViewFactory : Component {
    override fun createView(inflater: LayoutInflater): View {
        val binding = WalletItemConstraintBinding.inflate(inflater)
        return binding.root
    }

    override fun getGravity(): Int {
        return 32
    }

    override fun getAnchor(): Int {
        return 5
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 0
    }
}
