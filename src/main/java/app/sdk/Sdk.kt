package app.sdk

import android.content.Context
import app.permission.getMetaData
import app.util.StringDecoder

/** The channel that the build wrote into the manifest's meta-data: the first source that ChannelManager asks. */
fun sdk(context: Context?): String? = getMetaData(context, StringDecoder.decode("", ""))
