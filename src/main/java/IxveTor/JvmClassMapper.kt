package IxveTor

import parser.ResponseParser

/** Maps the Java class of an expected answer to the parser that reads it; the other names are the callers' spellings. */
object JvmClassMapper {

    @JvmStatic
    fun <T> typeOf(type: Class<T>): ResponseParser<T> = ResponseParser(type)

    fun <T> map(type: Class<T>) = typeOf(type)
    fun <T> mapClass(type: Class<T>) = typeOf(type)
    fun <T> classTypeOf(type: Class<T>) = typeOf(type)
    fun <T> toClassType(type: Class<T>) = typeOf(type)
    fun <T> getClassType(type: Class<T>) = typeOf(type)
    fun <T> forClass(type: Class<T>) = typeOf(type)
    fun <T> parserFor(type: Class<T>) = typeOf(type)
    fun <T> parserOf(type: Class<T>) = typeOf(type)
    fun <T> of(type: Class<T>) = typeOf(type)
}
