/*
 * Builds the state the dialog reads before any activity exists: the app context holder, MMKV under
 * the files directory, and a settings store over it. It then shows the dialog synchronously so its
 * window can be inspected at once.
 */
package com.app.mobile.ui.core

import android.Manifest
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.permission.AppContextHolder
import app.settings.SettingsProvider
import com.tencent.mmkv.MMKV
import databinding.CashDialogBinding
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A withdrawal's result dialog from TaskDialogs: the base class applies the dialog's window overrides,
 *  and confirming closes it and asks for the calendar reminder's permission. */
@RunWith(RobolectricTestRunner::class)
class TaskDialogsTest {

    @Test
    fun cashDialogShowsThenConfirmAsksForTheCalendar() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.context = app
        MMKV.initialize(app, app.filesDir.absolutePath + "/mmkv")
        // Assigning SettingsProvider.store replaces any store that an earlier test left in this
        // shared property.
        SettingsProvider.store = SettingsProvider(MMKV.mmkvWithID("settings", MMKV.MULTI_PROCESS_MODE))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val dialog = TaskDialogs.createCashDialog("1.5")
        // showNow commits synchronously, so dialog.dialog and its window exist on the next line.
        dialog.showNow(activity.supportFragmentManager, "cash")
        // With a tolerance of zero, the dim amount must be exactly 0.9.
        assertEquals(0.9f, dialog.dialog!!.window!!.attributes.dimAmount, 0f)
        // Runs any work the dialog posted with a delay of up to two seconds before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        (dialog.binding as CashDialogBinding).btnConfirm.performClick()
        // Drains the looper so posted dismissal and permission work has run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        // lastRequestedPermission holds only the most recent request, and the calendar permission
        // need only be one of its names.
        assertTrue(Manifest.permission.READ_CALENDAR in shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }
}
