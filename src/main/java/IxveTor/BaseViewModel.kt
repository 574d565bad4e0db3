/*
 * ViewModel base that resolves string resources through the Application context rather than
 * through an Activity.
 */
package IxveTor

import android.app.Application

import androidx.lifecycle.AndroidViewModel

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    fun getString2(resId: Int): String {
        return getApplication<Application>().getString(resId)
    }
}
