package app.util

import IxveTor.ReceiverHub
import android.app.Application
import coil.ImageLoader
import coil.ImageLoaderFactory

/** The app's Application: hands the process to the first commit's start classes. */
class StartApplication : Application(), ImageLoaderFactory {

    private val hub = ReceiverHub(AppInitializer())

    override fun onCreate() {
        super.onCreate()
        hub.config.initialize(this)
        hub.config.attach(this)
    }

    override fun newImageLoader(): ImageLoader = hub.config.createImageLoader(this).loader
}
