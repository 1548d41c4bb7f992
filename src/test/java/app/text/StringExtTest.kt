package app.text

import app.preferences.parseDate as parseStoredDate
import com.belmenix.tokfm.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The text rules the start and the podcast lists rest on. */
@RunWith(AppTestRunner::class)
class StringExtTest {

    /** SplashActivity sends the user to the force update when its version compares below the minimal one. */
    @Test
    fun versionsCompareNumberByNumber() {
        assertTrue("2.23.5".compareVersions("2.23.10") < 0)
        assertTrue("2.23.5".compareVersions("3") < 0)
        assertTrue("2.23.5".compareVersions("2.9.9") > 0)
        assertEquals(0, "2.23.5".compareVersions("2.23.5"))
        assertTrue("2.23.5".compareVersions("0") > 0)
    }

    @Test
    fun emissionTimesReadAsTodayYesterdayOrADate() {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        fun daysAgo(days: Int) = Calendar.getInstance().apply {
            add(Calendar.DATE, -days)
            set(Calendar.HOUR_OF_DAY, 8)
            set(Calendar.MINUTE, 30)
        }.time

        assertEquals("Dziś 08:30", format.format(daysAgo(0)).formatRelativeDateTime())
        assertEquals("Wczoraj 08:30", format.format(daysAgo(1)).formatRelativeDateTime())
        val older = daysAgo(3)
        assertEquals("${SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(older)}, 08:30", format.format(older).formatRelativeDateTime())
    }

    /** Dates read back from the settings and the profile: a string that fits no pattern gives no date. */
    @Test
    fun unparsableDatesGiveNoDate() {
        assertNull("".parseStoredDate(false))
        assertNull("".parseDate())
    }
}
