package network

import com.google.protobuf.Message
import com.google.protobuf.MessageLite
import com.google.protobuf.MessageOrBuilder
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import options.Options
import parser.ResponseParser

/**
 * One request to the app's server: a protobuf body ([execute]) or form fields ([addAll]) posted to [url]
 * with the added headers (GET when it has neither). Nothing is sent until the flow of [toFlow] is collected.
 */
class ApiCallFlow(private val url: String) {
    internal val headers = linkedMapOf<String, String>()
    private val fields = linkedMapOf<String, Any>()
    private var body: MessageLite? = null
    private var options: Options? = null

    fun withOptions(options: Options) = apply { this.options = options }

    fun addHeader(name: String, value: String) = apply { headers[name] = value }

    fun addAll(values: Map<String, Any>) = apply { fields.putAll(values) }

    fun create(values: Map<String, Any>) = addAll(values)

    /** Keeps the client's defaults. */
    fun configure() = this

    /** The call is itself the source of its flow. */
    fun toFlow() = this

    fun execute(message: MessageOrBuilder) =
        apply { body = if (message is Message.Builder) message.build() else message as MessageLite }

    /** Sends the request when collected and emits the parsed answer; fails on a bad address, an I/O error or a non-2xx status. */
    fun <T> toFlow(parser: ResponseParser<T>): Flow<T> = flow {
        client.newCall(request()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} from $url")
            emit(parser.parse(response.body!!.bytes()))
        }
    }.flowOn(Dispatchers.IO)

    private fun request(): Request {
        val builder = Request.Builder().url(url)
        headers.forEach { (name, value) -> builder.header(name, value) }
        options?.tag?.let { builder.tag(it) }
        val message = body
        when {
            message != null -> builder.post(message.toByteArray().toRequestBody(PROTOBUF))
            fields.isNotEmpty() -> builder.post(FormBody.Builder().apply {
                fields.forEach { (name, value) -> add(name, value.toString()) }
            }.build())
        }
        return builder.build()
    }

    private companion object {
        val PROTOBUF = "application/x-protobuf".toMediaType()
        val client = OkHttpClient()
    }
}
