/*
 * Holds one user's name, avatar, cash and time, all defaulting to empty or zero.
 */
package FFeee8255ee

data class UserProfile(
    var name: String = "",
    var avatar: String = "",
    var cash: Long = 0L,
    var time: String = ""
)
