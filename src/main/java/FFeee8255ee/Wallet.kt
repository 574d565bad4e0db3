package FFeee8255ee

import app.util.StringDecoder as Strings

// A count and a money amount, 8 and 128 by default.
data class Wallet(var count:Int=8, var money:Int=128) {
    override fun toString(): String {
        val str = StringBuilder()
        str.append(Strings.decode("", ""))
        str.append(count).append(Strings.decode("", ""))
        str.append(money).append(')')
        return str.toString()
    }
}
