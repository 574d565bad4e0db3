package app.ads.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ads.binding.AdBindingInflater

class InflateBindingLambda(private val activity: AppCompatActivity) : () -> ViewBinding {

    override fun invoke(): ViewBinding {
        return AdBindingInflater.inflate(activity.layoutInflater)
    }
}
