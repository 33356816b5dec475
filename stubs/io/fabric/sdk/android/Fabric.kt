// Plain stand-in for the Fabric crash-reporting service, which is not served here and is not
// rebuilt: it lets MainApplication start and reports nothing.
package io.fabric.sdk.android

import android.content.Context

object Fabric {
    fun with(context: Context, vararg kits: Any) {}
}
