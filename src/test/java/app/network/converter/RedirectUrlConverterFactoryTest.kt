/*
 * Checks that the converter reduces a PLS playlist body to one stream address: the first File
 * entry, switched to https, with an explicit port 80 dropped and other ports kept.
 */
package app.network.converter

import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit

/** The radio's stream relay answers a PLS playlist; its first entry is the address played. */
class RedirectUrlConverterFactoryTest {

    /**
     * responseBodyConverter needs a Retrofit, which needs a base URL; the String type and empty
     * annotations are all the test asks for.
     */
    private fun streamOf(playlist: String): Any? {
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/").build()
        return RedirectUrlConverterFactory().responseBodyConverter(String::class.java, emptyArray(), retrofit)
            .convert(playlist.toResponseBody())
    }

    @Test
    fun theFirstEntryTurnsHttpsAndLosesOnlyAnExplicitPort80() {
        assertEquals("https://s.example/live", streamOf("[playlist]\nFile1=http://s.example:80/live\nFile2=http://b.example/live"))
        assertEquals("https://s.example:8000/live", streamOf("[playlist]\nFile1=http://s.example:8000/live"))
    }
}
