/*
 * Declares SDK setup against an Application, plus a factory that builds an ImageLoader, used here
 * under the ImageRequestManager alias, for a given Context.
 */
package IxveTor

import android.app.Application
import android.content.Context
import app.image.ImageLoader as ImageRequestManager

interface SdkInitializer {
    /**
     * 初始化SDK
     */
    fun initialize(application: Application)

    /**
     * 创建图片请求管理器
     */
    fun createImageLoader(context: Context): ImageRequestManager

    fun attach(application: Application)
}
