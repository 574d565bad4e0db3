package AlroDex

import D6263nnnnnD.B134r6rrrBr_2
import D947Dn6nnnn.B6sBsss134s_2
import DD9695ppppp.B2984ttttBt_2
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import IxveTor.BaseListAdapter
import com.player.mob.ui.musictimer.MusicTimerActivity2
import com.app.mobile.ui.core.R
import databinding.FlopState
import app.util.StringDecoder as Strings

class TrackAdapter(context: Context) : BaseListAdapter<TrackInfo, FlopState>(context) {

    override fun bindItem(viewBinding: FlopState, data: TrackInfo?) {
        viewBinding.image.let {
            val img = data?.getThumbnail()

            val imageLoader = B134r6rrrBr_2.B290ff3Bfff(it.context)
            val builder = B6sBsss134s_2.B114ee6eeeB_2(it.context)
            builder.B290ff3Bfff_4 = img
            val request = builder.D75ww7wDww(it)
            val radius = context.resources.getDimension(R.dimen.cornerRadius)
            request.D906tD3tttt(B2984ttttBt_2(radius, radius, radius, radius))

            imageLoader.B2984ttttBt(request.B3Bi681iiii())
        }

        viewBinding.titleView.text = data?.getHeading()

        viewBinding.timeView.text = data?.getTimeLabel()

        viewBinding.root.setOnClickListener {
            val intent = Intent(context, MusicTimerActivity2::class.java)
            intent.putExtra(Strings.decode("", ""), data?.let(::toJson).toString())
            context.startActivity(intent)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): FlopState {
        return FlopState.inflate(LayoutInflater.from(context), parent, false)
    }
}
