/*
 * Searches places near the map service's current location for a keyword. The keyword comes from
 * the launching intent and is searched at once in initViews. It is searched again each time the
 * keyboard's search action fires. Each result list replaces what the adapter shows.
 */
package app.options

import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import app.location.GeoLocation
import app.location.PoiSearchCallback
import app.options.databinding.ActivityPoiSearchBinding
import app.util.StringDecoder

/**
 * 周边搜索页：地图页的图块（以其标题为关键字）与设置按钮打开；按关键字搜索当前位置周边的地点，
 * 列出名称（关键字高亮）、地址与距离。
 */
class PoiSearchActivity : BaseHintActivity() {

    private val viewModel: BaseViewModel by viewModels()

    private val binding by lazy { ActivityPoiSearchBinding.inflate(layoutInflater) }

    private val adapter by lazy { HighlightedItemAdapter(this) }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun getViewBinding(): ActivityPoiSearchBinding = binding

    override fun getPresenter(): BaseViewModel = viewModel

    override fun initViews() {
        binding.backButton.setOnClickListener { finish() }
        binding.recyclerView.adapter = adapter
        // Searches only on the keyboard's search action and returns true only then. Other editor
        // actions are not consumed.
        binding.searchEdit.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(view.text.toString())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // The extra may be absent. The edit then shows nothing, and the search runs with a null
        // keyword.
        val keyword = intent.getStringExtra(StringDecoder.decode("", ""))
        binding.searchEdit.setText(keyword)
        search(keyword)
    }

    /** 以当前位置为中心、[RADIUS] 米内搜索，结果的第一页列出来 */
    private fun search(keyword: String?) {
        adapter.emptyMessage = keyword.orEmpty()
        val mapService = ConfigHolder.config
        mapService.poiSearch.searchNearby(mapService.location, keyword, 1, RADIUS, object : PoiSearchCallback {
            override fun onPoiSearched(poiResultDataList: List<GeoLocation>?, page: Int) {
                // A null result list becomes empty. The page argument is not used, and only page 1
                // is ever requested.
                adapter.updateItems(poiResultDataList.orEmpty(), true)
            }
        })
    }

    companion object {
        private const val RADIUS = 5000
    }
}
