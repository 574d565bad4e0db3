/*
 * Groups a mutable, nullable list of user profiles with one wallet total.
 */
package FFeee8255ee

import java.util.ArrayList

data class UserBatch(
    var users: ArrayList<UserProfile?>? = ArrayList(),
    var totalData: Wallet? = Wallet(8, 128)
)
