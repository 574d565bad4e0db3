/*
 * Turns an HTTP request and a response parser into a flow through FlowCalls.toFlow. Every public
 * function, including the KClass overload of buildResponseFlow, ends in the parser-based
 * buildResponseFlow, whose body uses only the request and responseParser. The message strings and
 * checkedParser never reach that call. In the KClass overload the success class becomes the
 * response parser and the HTTP error class goes to the unused checkedParser slot.
 */
package IxveTor

import callflow.FlowCalls
import network.ApiCallFlow as HttpRequest
import parser.ResponseParser
import kotlin.reflect.KClass

object ResponseFlowBuilder {
    /**
     * Alias with the same parameters and result as buildResponseFlow; toFlow, request and build
     * below are identical aliases.
     */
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

    /** The same flow, with the answer's message classes named: a success and an HTTP error answer share one class. */
    fun <T : Any> buildResponseFlow(
        checkMessage: String,
        checkMessageKey: String,
        successClass: KClass<T>,
        requestFlow: HttpRequest,
        httpErrorClass: KClass<T>
    ) = buildResponseFlow(checkMessage, checkMessageKey, ResponseParser(httpErrorClass.java), requestFlow, ResponseParser(successClass.java))

    fun <T> toFlow(
        checkMessage: String,
        checkMessageKey: String,
        checkedParser: ResponseParser<T>,
        request: HttpRequest,
        responseParser: ResponseParser<T>
    ) = buildResponseFlow(checkMessage, checkMessageKey, checkedParser, request, responseParser)

    fun <T> request(
        checkMessage: String,
        checkMessageKey: String,
        checkedParser: ResponseParser<T>,
        request: HttpRequest,
        responseParser: ResponseParser<T>
    ) = buildResponseFlow(checkMessage, checkMessageKey, checkedParser, request, responseParser)

    /**
     * Last of the aliases; a change to buildResponseFlow changes all of them.
     */
    fun <T> build(
        checkMessage: String,
        checkMessageKey: String,
        checkedParser: ResponseParser<T>,
        request: HttpRequest,
        responseParser: ResponseParser<T>
    ) = buildResponseFlow(checkMessage, checkMessageKey, checkedParser, request, responseParser)
}
