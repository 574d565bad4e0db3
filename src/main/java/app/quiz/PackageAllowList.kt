package app.quiz

import app.util.StringDecoder as Strings

// 硬编码白名单
class PackageAllowList {
    companion object {
        val allowedEntries: List<AllowEntry> = listOf(
            AllowEntry(Strings.decode("", ""), 2),
            AllowEntry(Strings.decode("", ""), 2)
        )

        fun isAllowed(pkName: String, pos: Int): Boolean {
            for (e in allowedEntries) {
                if (e.pkName == pkName && e.pos == pos) {
                    return true
                }
            }
            return false
        }
    }
}
