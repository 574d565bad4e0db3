// Stand-in for the company gather library's switch (com.b.w.ad.pangle.gather): whether to check that Pangle's plugin version exists.
package com.b.w.ad.pangle.gather

interface ICheckPanglePluginVersionExistingSwitch {
    fun checkSwitch(): Boolean
}
