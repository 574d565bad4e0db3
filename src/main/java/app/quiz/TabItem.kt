/*
 * Holds one tab's label and icon resource ids, its fragment, and a reassignable adornment; the
 * secondary constructor only reorders arguments into the primary one.
 */
package app.quiz

import IxveTor.BaseBindingFragment

/**
 * Generated equals, hashCode and copy include the mutable tabAdorn, so reassigning it changes
 * equality and hash.
 */
data class TabItem(
    val functionName: String,
    val tabTextResId: Int,
    val tabNormalIconResId: Int,
    val tabSelectedIconResId: Int,
    val tabFragment: BaseBindingFragment<*>,
    var tabAdorn: MessageItem
) {
    // The forms FunctionItemFactory builds with and HomeActivity / FunctionPagerAdapter read
    constructor(functionCode: String, label: Int, iconRes: Int, backgroundRes: Int, type: MessageItem, fragment: BaseBindingFragment<*>) :
        this(functionCode, label, iconRes, backgroundRes, fragment, type)

    /**
     * These getters read the primary properties on every access, so adorn always returns the
     * current tabAdorn.
     */
    val textResId get() = tabTextResId
    val normalIconResId get() = tabNormalIconResId
    val selectedIconResId get() = tabSelectedIconResId
    val fragment get() = tabFragment
    val adorn get() = tabAdorn
}
