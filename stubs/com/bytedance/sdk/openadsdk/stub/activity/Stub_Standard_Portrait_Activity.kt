// Stand-in for Pangle's portrait ad activity, com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity.
package com.bytedance.sdk.openadsdk.stub.activity

import android.app.Activity

open class Stub_Standard_Portrait_Activity : Activity()
