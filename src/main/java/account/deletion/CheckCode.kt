package account.deletion

// Writes a build number as a short upper-case base-36 code and reads it back.
object CheckCode {
    fun encode(number: Int): String = number.toString(36).uppercase()

    fun decode(code: String): Int? = code.lowercase().toIntOrNull(36)
}
