/*
 * Reads every receiver the package manifest declares and creates each class by reflection through
 * its public no-argument constructor. A missing constructor, a failing initializer or a null
 * receiver list makes the test throw.
 */
package battery.monitor

import android.content.pm.PackageManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The system creates a manifest's receivers through their no-argument constructors. */
@RunWith(RobolectricTestRunner::class)
class BatteryReceiversTest {
    @Test
    fun everyDeclaredReceiverCanBeCreatedByTheSystem() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_RECEIVERS).receivers!!
            .forEach { Class.forName(it.name).getConstructor().newInstance() }
    }
}
