// Stand-in for PictureSelector's OnResultCallbackListener (com.luck.picture.lib.interfaces, here pickresult.OnResultCallback).
package pickresult

interface OnResultCallback<T> {
    fun onResult(result: ArrayList<T>?)
    fun onCancel()
}
