package IxveTor

import callflow.FlowCalls
import network.ApiCallFlow as HttpRequest
import parser.ResponseParser

object ResponseFlowBuilder {
    fun <T> buildFlow(
        checkMessage: String, checkMessageKey: String, checkedParser: ResponseParser<T>, request: HttpRequest, responseParser: ResponseParser<T>
    ) = buildResponseFlow(checkMessage, checkMessageKey, checkedParser, request, responseParser)

    /**
     * 构建响应流
     *
     * checkMessage and checkMessageKey only feed the null-check message of checkedParser.
     */
    @JvmStatic
    fun <T> buildResponseFlow(
        checkMessage: String,
        checkMessageKey: String,
        checkedParser: ResponseParser<T>,
        request: HttpRequest,
        responseParser: ResponseParser<T>
    ) = FlowCalls.toFlow(request, responseParser)

    fun <T> toFlow(
        checkMessage: String,
        checkMessageKey: String,
        checkedParser: ResponseParser<T>,
        request: HttpRequest,
        responseParser: ResponseParser<T>
    ) = buildResponseFlow(checkMessage, checkMessageKey, checkedParser, request, responseParser)
}
