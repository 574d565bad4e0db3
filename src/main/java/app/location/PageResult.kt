package app.location

// 分页包装
data class PageResult(
        val items: List<PoiItem?>?,
        val total: Int,
        val page: Int,
        val size: Int
)
