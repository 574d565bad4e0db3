/*
 * Connects a WebView's chrome events to the host. Page titles are passed to the optional
 * WebPageListener. When a page asks for a file, a media picker opens on the given activity. The
 * path of the picked item goes back to the page as a Uri, and a cancel sends null.
 */
package app.webpage

import webclient.BaseWebChromeClient
import picker.MediaSelectionModel
import picker.MediaSelector
import pickresult.OnResultCallback
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.network.PictureImageLoader
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia

class BrowserChromeClient(
    private val webPageListener: WebPageListener? = null,
    private val activity: FragmentActivity
) : BaseWebChromeClient() {
    
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        webPageListener?.onTitleChanged(title)
    }
    
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri?>?>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // A new picker model is built for each file-chooser request, so no selection state carries
        // over from earlier requests.
        val selectionModel = MediaSelectionModel(MediaSelector.create(activity), 1)
        // This assigns a static field on PictureSelectionConfig, so the loader applies to every
        // picker that reads that config, not only this one.
        PictureSelectionConfig.imageEngine = PictureImageLoader()
        selectionModel.selectionMode(1).let {
            it.config.displayCamera = false
            it
        }.forResult(object : OnResultCallback<LocalMedia?> {
            override fun onResult(result: ArrayList<LocalMedia?>?) {
                if (null == result) {
                    return
                }
                // Only the first picked item is returned to the page. If the result list or its
                // first item is null, the method returns without invoking filePathCallback.
                val media = result[0] ?: return
                filePathCallback?.onReceiveValue(arrayOf<Uri?>(Uri.parse(media.path)))
            }
            
            override fun onCancel() {
                // Passing null tells the WebView that the chooser was dismissed, so the page can
                // ask for files again later.
                filePathCallback?.onReceiveValue(null)
            }
        })
        // Returning true tells the WebView that this client handles the request and will answer
        // through filePathCallback itself.
        return true
    }
}
