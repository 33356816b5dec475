// Stand-in for the two Anko helpers that the app calls; Anko is not served by the registries here.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import android.net.Uri

/** An explicit Intent for the activity T. */
inline fun <reified T : Any> Context.intentFor(): Intent = Intent(this, T::class.java)

/** Hands the phone's SMS app a message for the number, ready to send. */
fun Context.sendSMS(number: String, text: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("sms:$number"))
    intent.putExtra("sms_body", text)
    startActivity(intent)
}
