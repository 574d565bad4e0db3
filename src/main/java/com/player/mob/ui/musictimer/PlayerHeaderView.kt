package com.player.mob.ui.musictimer

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.image.ImageLoader
import app.image.request.ImageRequest
import neo.android.ctscroge.tjb.R

/** The music player's header: a back button over an image that fills the header. */
class PlayerHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private lateinit var backgroundView: ImageView

    /** Finds the header's views and lets its back button close the page. */
    fun bindViews() {
        backgroundView = findViewById<ImageView>(R.id.headerImage)!!
        findViewById<ImageView>(R.id.headerBack)!!.setOnClickListener { (context as? Activity)?.finish() }
    }

    fun setBackgroundImage(image: String) {
        val request = ImageRequest.Builder(context)
        request.data = image
        ImageLoader.get(context).enqueue(request.target(backgroundView).build())
    }
}
