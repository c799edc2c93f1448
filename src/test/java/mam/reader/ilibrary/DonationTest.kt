/*
 * Drives the donation payment screen against the test server. Each case signs in and opens it for
 * box db1, then checks the grouped list of payment methods, the screen that a chosen method opens,
 * and which broadcast notice closes the screen. A second case stops the server first, to see how a
 * failed load is shown.
 */
package mam.reader.ilibrary

import android.content.Intent
import com.zalvivio.core.utils.sendNotify
import mam.reader.ilibrary.donation.donation_payment.DonationPaymentAct
import mam.reader.ilibrary.donation.donation_payment.DonationPaymentDetailAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DonationTest : AppTest() {
    private fun open(): DonationPaymentAct {
        signIn()
        return launch(DonationPaymentAct::class.java, Intent(app, DonationPaymentAct::class.java).putExtra("donation_box_id", "db1"))
    }

    @Test
    fun methodsInSectionsOpenThePaymentAndCloseOnRefresh() {
        val act = open()
        waitFor { "DANA" in texts(act) }
        assertEquals(listOf("Metode Pembayaran", "Virtual Account", "BCA Virtual Account", "BNI Virtual Account",
            "Mandiri Virtual Account", "E-Wallet", "OVO", "GoPay", "DANA"), texts(act))
        click(act, "GoPay")
        val next = nextScreen()
        assertEquals(DonationPaymentDetailAct::class.java.name to "db1", next.component!!.className to next.getStringExtra("donation_box_id"))
        // An unrelated notice must leave the screen open, so the later finish can only come from
        // the refresh notice.
        sendNotify("EditProfile", true)
        waitFor { true }
        assertFalse(act.isFinishing)
        sendNotify("Donation Payment Refresh", true)
        waitFor { act.isFinishing }
    }

    @Test
    fun failedLoadShowsTheError() {
        server.shutdown()
        val act = open()
        waitFor { texts(act).size > 1 }
        val shown = texts(act)
        // The shown texts are the assertion message, so a mismatch prints what the screen held.
        // With the server down, only the heading and one error line remain.
        assertTrue(shown.toString(), shown[0] == "Metode Pembayaran" && shown.size == 2 && shown[1].startsWith("Failed to connect to /127.0.0.1"))
    }
}
