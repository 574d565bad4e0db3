// Stand-in for Kuaishou's reward video proxy activity, com.kwad.sdk.api.proxy.app.KsRewardVideoActivity.
package com.kwad.sdk.api.proxy.app

import android.app.Activity

open class KsRewardVideoActivity : Activity()
