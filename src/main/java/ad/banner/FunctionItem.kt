package ad.banner

/**
 * 功能数据类
 */
data class FunctionItem(val funcAlias: String,
                        val funcIconRes: Int,
                        val funcAdornRes: Int,
                        val funcTitle: String,
                        val funcDesc: String,
                        val bgColor: Int)
