/*
 * Sets Build fields through Robolectric's ShadowBuild and checks what DeviceChecker and
 * RootChecker report for them.
 */
package ad.banner

import app.reward.dialog.RootChecker
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class DeviceCheckerTest {

    @Test
    fun anEmulatorBuildIsRestrictedAndNotSupported() {
        // With this fingerprint but a "qcom" board and a phone's product and model, isEmulator
        // still answers false.
        ShadowBuild.setFingerprint("google/sdk_gphone64/emu64:14/UE1A/1:user/release-keys")
        ShadowBuild.setHardware("qcom")
        ShadowBuild.setProduct("oriole")
        ShadowBuild.setModel("Pixel 6")
        assertFalse(DeviceChecker.isEmulator())
        // Changing only the hardware to "ranchu" is enough to make the build restricted and
        // unsupported.
        ShadowBuild.setHardware("ranchu")
        assertTrue(DeviceChecker.isRestricted())
        assertFalse(DeviceChecker.isSupported())
    }

    @Test
    fun aTestKeysBuildCountsAsRooted() {
        // The build tags alone decide the answer here: "release-keys" reads as not rooted,
        // "test-keys" as rooted.
        ShadowBuild.setTags("release-keys")
        assertFalse(RootChecker.isRooted)
        ShadowBuild.setTags("test-keys")
        assertTrue(RootChecker.isRooted())
    }
}
