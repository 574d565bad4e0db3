/*
 * Callback that FunctionAdapter calls with the alias of a tapped function row.
 */
package ad.banner

/**
 * 本地功能点击事件监听
 */
interface OnFunctionClickListener {
    fun onFunctionClick(funcAlias: String)
}
