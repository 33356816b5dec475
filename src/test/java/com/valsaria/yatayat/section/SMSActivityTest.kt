/*
 * Drives the SMS screen, where an ID typed into the field is sent. A blank ID only shows a toast;
 * any other ID opens a confirmation dialog. Yes hands the SMS app a message to 31003 whose body is
 * "WT " and the trimmed ID. No closes the dialog and starts nothing. JUnit makes a new instance
 * for each test method, so each test gets its own activity.
 */
package com.valsaria.yatayat.section

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.valsaria.yatayat.R
import com.valsaria.yatayat.section.sms.SMSActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SMSActivityTest {

    private val activity = Robolectric.buildActivity(SMSActivity::class.java).setup().get()

    private fun send(id: String): MaterialDialog? {
        activity.findViewById<EditText>(R.id.activitySMSId).setText(id)
        activity.findViewById<View>(R.id.activitySMSSend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // getLatestDialog returns null when no dialog was shown during the test, which the blank
        // case relies on.
        return ShadowDialog.getLatestDialog() as MaterialDialog?
    }

    @Test
    fun blankIdOnlyShowsAToast() {
        // An ID of only spaces counts as blank, so no dialog appears.
        assertNull(send("   "))
        assertEquals(activity.getString(R.string.msg_sms_validity), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun confirmedIdGoesToTheSmsApp() {
        // The spaces around the ID are trimmed before it goes into the message, as the body check
        // below requires.
        val dialog = send("  12345 ")!!
        assertEquals(activity.getString(R.string.title_sms), dialog.titleView.text.toString())
        assertEquals(activity.getString(R.string.msg_sms), dialog.contentView!!.text.toString())
        dialog.getActionButton(DialogAction.POSITIVE).performClick()

        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // "sms:31003" is the data Uri that sendSMS builds from the number it is given.
        assertEquals("sms:31003", sms.dataString)
        assertEquals("WT 12345", sms.getStringExtra("sms_body"))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun noClosesTheDialogAndSendsNothing() {
        val dialog = send("12345")!!
        dialog.getActionButton(DialogAction.NEGATIVE).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(dialog.isShowing)

        // Up must still close the screen after the dialog was dismissed.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
