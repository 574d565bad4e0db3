// Stand-in for Tencent GDT's com.qq.e.comm.managers.setting.GlobalSetting: the privacy switches the app sets.
package com.qq.e.comm.managers.setting

object GlobalSetting {
    private var collectAppInstallStatus = true
    private var personalizedState = 0

    @JvmStatic fun setEnableCollectAppInstallStatus(enable: Boolean) { collectAppInstallStatus = enable }

    @JvmStatic fun setPersonalizedState(state: Int) { personalizedState = state }
}
