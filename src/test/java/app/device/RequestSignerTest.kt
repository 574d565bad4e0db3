/*
 * Builds a load request that carries common params, turns it into a request with
 * RequestSigner.buildRequest and checks the last header, which holds the signature. It also sends
 * that request as a flow and expects the failure to land in the caller's catch. setUp gives
 * AppContextHolder the Robolectric application before each test.
 */
package app.device

import IxveTor.JvmClassMapper
import androidx.core.app.proto.Common
import androidx.core.app.proto.Load
import androidx.core.app.proto.Response
import app.permission.AppContextHolder
import app.util.StringDecoder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RequestSignerTest {

    @Before
    fun setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
    }

    /**
     * Only the model changes between calls. Package name, version code 7 and ecpm 300 stay fixed,
     * so any change in the signature comes from the model.
     */
    private fun load(model: String) = Load.LoadReq.newBuilder()
        .setCommon(Common.CommonParams.newBuilder().setPkgname("p").setModel(model).setAvcode(7))
        .setEcpm(300)
        .build()

    // the signed header: server time in seconds, then 15 characters of signature over the sorted fields
    private fun signedHeader(model: String) =
        RequestSigner.buildRequest(StringDecoder.decode("", ""), load(model)).headers.values.last()

    @Test
    fun theSignatureFollowsTheCommonParams() {
        val header = signedHeader("a")
        // The header must be digits followed by exactly 15 lowercase hex characters, and the
        // header itself is the failure message.
        assertTrue(header, header.matches(Regex("[0-9]+[0-9a-f]{15}")))
        // Model "a" signed twice must give the same last 15 characters, and changing only the
        // model to "b" must change them.
        assertEquals(header.takeLast(15), signedHeader("a").takeLast(15))
        assertNotEquals(header.takeLast(15), signedHeader("b").takeLast(15))
    }

    @Test
    fun aRequestToTheHiddenAddressFailsIntoTheCallersCatch() = runBlocking {
        var failure: Throwable? = null
        var answered = false
        // The address comes from StringDecoder.decode. The flow must fail with
        // IllegalArgumentException inside catch, and collect must never receive a value.
        RequestSigner.buildRequest(StringDecoder.decode("", ""), load("a"))
            .toFlow(JvmClassMapper.typeOf(Response.CommonResponse::class.java))
            .catch { failure = it }
            .collect { answered = true }
        assertTrue(failure is IllegalArgumentException)
        assertTrue(!answered)
    }
}
