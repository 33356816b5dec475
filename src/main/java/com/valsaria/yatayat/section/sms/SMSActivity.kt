/*
 * Collects an application id from a text field and, after the user confirms in a dialog, passes a
 * prefixed text message for a fixed number to Anko's sendSMS. The send button checks the trimmed
 * input, then either opens the confirmation dialog or shows a toast. Only the dialog's positive
 * button reaches sendSMS.
 */
package com.valsaria.yatayat.section.sms

import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatEditText
import android.view.MenuItem
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.valsaria.yatayat.R
import org.jetbrains.anko.sendSMS

class SMSActivity : AppCompatActivity() {

    /**
     * Destination number for sendSMS, kept as a string rather than an integer.
     */
    private val smsProvider = "31003"

    private val smsWrittenTestInitials = "WT"

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home and simply closes this screen.
        return if (item?.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sms)

        setSupportActionBar(findViewById(R.id.activitySMSToolbar))

        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)

        findViewById<FloatingActionButton>(R.id.activitySMSSend).setOnClickListener {
            // Trimming means an input of "  ab12 " is sent as "ab12", and input of only spaces is
            // rejected below.
            val applicationId = findViewById<AppCompatEditText>(R.id.activitySMSId).text.toString().trim()
            if (applicationId.isNotBlank()) {
                showSMSDialog(applicationId)
            } else {
                Toast.makeText(this, R.string.msg_sms_validity, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showSMSDialog(applicationId: String) {

        MaterialDialog.Builder(this)
                .title(R.string.title_sms)
                .content(R.string.msg_sms)
                .positiveText(R.string.action_ok)
                .onPositive { dialog, _ ->
                    val message = "$smsWrittenTestInitials $applicationId"
                    // For id "ab12" the message is smsWrittenTestInitials, one space, then "ab12".
                    sendSMS(smsProvider, message)
                    dialog.dismiss()
                }
                .negativeText(R.string.action_no)
                .onNegative { dialog, _ -> dialog.dismiss() }
                .show()
    }
}
