/*
 * A chrome client that forwards page titles to an optional listener and answers file inputs with
 * the picture selector. onShowFileChooser builds a single-item selection on the activity and hands
 * the outcome to FileSelectCallback, which completes the WebView's callback.
 */
package app.web

import Euuuuu532E.D5lllD584ll_2
import Ji2552iiJii.B980cc6cccB_2
import Ji2552iiJii.BB7iiii330i_2
import Jlll569Jll2.BiiiB712ii2_2
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.network.PictureImageLoader
import app.webpage.WebPageListener
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia

/**
 * WebView chrome client.
 */
class ChromeClient(
    private val listener: WebPageListener? = null,
    private val activity: FragmentActivity
) : D5lllD584ll_2() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        listener?.onTitleChanged(title)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        val selector = BB7iiii330i_2.B2984ttttBt(activity)
        val model = B980cc6cccB_2(selector, 1)
        // This sets a shared static image engine, so it affects every selection made after this
        // call, not only this one.
        PictureSelectionConfig.imageEngine = PictureImageLoader()
        val selection = model.DttD695ttt2(1)
        selection.B114ee6eeeB.BjBjj3743jj = false
        selection.B2984ttttBt(FileSelectCallback(filePathCallback))
        // Returning true means the WebView waits for filePathCallback, which FileSelectCallback
        // completes on a pick or a cancel.
        return true
    }

    /** 系统相册选择回调。 */
    private class FileSelectCallback(
        private val callback: ValueCallback<Array<Uri>>?
    ) : BiiiB712ii2_2<LocalMedia> {
        override fun B114ee6eeeB(result: ArrayList<LocalMedia>?) {
            // Only the first picked item's path is parsed into a Uri and returned.
            result?.get(0)?.let {
                callback?.onReceiveValue(arrayOf(Uri.parse(it.path)))
            }
        }

        override fun onCancel() {
            // Passing null tells the WebView the choice was cancelled.
            callback?.onReceiveValue(null)
        }
    }
}
