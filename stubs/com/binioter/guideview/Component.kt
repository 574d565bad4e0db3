// Stands in for GuideView's com.binioter.guideview.Component: the view a guide shows beside its highlighted target.
package com.binioter.guideview

import android.view.LayoutInflater
import android.view.View

interface Component {
    fun createView(inflater: LayoutInflater): View
    fun getGravity(): Int
    fun getAnchor(): Int
    fun getXOffset(): Int
    fun getYOffset(): Int
}
