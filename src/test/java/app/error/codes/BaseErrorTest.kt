/*
 * Checks that BaseError's string form contains its code and message and ends with a closing
 * parenthesis.
 */
package app.error.codes

import org.junit.Assert.assertTrue
import org.junit.Test

class BaseErrorTest {

    @Test
    fun theDescriptionCarriesCodeAndMessage() {
        val text = BaseError(-7001, "load timeout").toString()
        assertTrue(text, text.contains("-7001") && text.contains("load timeout") && text.endsWith(")"))
    }
}
