/*
 * Binds each TrackInfo into a FlopState row. It loads the thumbnail with rounded corners, fills
 * the heading and time label, and on tap opens MusicTimerActivity2 with the track as JSON text
 * from toJson. createBinding inflates the row that bindItem later fills.
 */
package AlroDex

import app.image.ImageLoader
import app.image.request.ImageRequest
import coil.transform.RoundedCornersTransformation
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

    override fun bindItem(viewBinding: FlopState, data: TrackInfo) {
        viewBinding.image.let {
            val img = data?.getThumbnail()

            val imageLoader = ImageLoader.get(it.context)
            val builder = ImageRequest.Builder(it.context)
            builder.data = img
            val request = builder.target(it)
            // getDimension returns pixels, and the same radius is used for all four corners.
            val radius = context.resources.getDimension(R.dimen.cornerRadius)
            request.transform(RoundedCornersTransformation(radius, radius, radius, radius))

            imageLoader.enqueue(request.build())
        }

        viewBinding.titleView.text = data?.getHeading()

        viewBinding.timeView.text = data?.getTimeLabel()

        viewBinding.root.setOnClickListener {
            val intent = Intent(context, MusicTimerActivity2::class.java)
            // The extra is the JSON object text from toJson, under a key produced by
            // Strings.decode.
            intent.putExtra(Strings.decode("", ""), data?.let(::toJson).toString())
            context.startActivity(intent)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): FlopState {
        // Passing false makes the parent supply only layout params, so the inflated row is not
        // attached here.
        return FlopState.inflate(LayoutInflater.from(context), parent, false)
    }
}
