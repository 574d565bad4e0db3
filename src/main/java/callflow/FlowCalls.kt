package callflow

import kotlinx.coroutines.flow.Flow
import network.ApiCallFlow
import parser.ResponseParser

object FlowCalls {

    /** The flow of [request]'s one answer, read by [parser]. */
    @JvmStatic
    fun <T> toFlow(request: ApiCallFlow, parser: ResponseParser<T>): Flow<T> = request.toFlow(parser)
}
