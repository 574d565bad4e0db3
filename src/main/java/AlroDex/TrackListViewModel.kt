/*
 * An application view model that adds nothing to BaseViewModel.
 */
package AlroDex

import android.app.Application
import IxveTor.BaseViewModel

class TrackListViewModel(application: Application) : BaseViewModel(application) {
}
