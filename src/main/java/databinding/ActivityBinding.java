/*
 * Binds the music player page layout: a ConstraintLayout root with nine required views, including
 * a PlayerHeaderView, a TimeProgressView, a track list and play controls. inflate builds the tree
 * and passes it to bind. bind resolves every view by id, so each field is set once and never null,
 * or binding fails at once with the name of the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.player.mob.ui.musictimer.PlayerHeaderView;
import com.player.mob.ui.musictimer.TimeProgressView;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.activity. */
public final class ActivityBinding implements ViewBinding {
    /**
     * The view getRoot returns; bind casts whatever root it is handed to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View backButton;
    @NonNull public final View closeButton;
    /**
     * bind only finds the header. PlayerHeaderView.bindViews still has to run before
     * setBackgroundImage, because the image view that setBackgroundImage loads into is a lateinit
     * set only by bindViews.
     */
    @NonNull public final PlayerHeaderView header;
    @NonNull public final ImageView mainImage;
    @NonNull public final ImageView playPause;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView songTitle;
    /**
     * The TimeProgressView creates its bar and label in its constructor and starts at 0:00/0:00
     * until setTotalTime is called.
     */
    @NonNull public final TimeProgressView timeProgress;
    @NonNull public final TextView titleView;

    public ActivityBinding(@NonNull ConstraintLayout rootView, @NonNull View backButton, @NonNull View closeButton, @NonNull PlayerHeaderView header, @NonNull ImageView mainImage, @NonNull ImageView playPause, @NonNull RecyclerView recyclerView, @NonNull TextView songTitle, @NonNull TimeProgressView timeProgress, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.header = header;
        this.mainImage = mainImage;
        this.playPause = playPause;
        this.recyclerView = recyclerView;
        this.songTitle = songTitle;
        this.timeProgress = timeProgress;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the layout_* attributes on the root are not applied, and the caller
        // must attach the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the returned view is the layout's root, not parent. Asking for
        // attachToParent with a null parent makes the addView call below fail.
        View root = inflater.inflate(R.layout.activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBinding bind(@NonNull View rootView) {
        int id;
        // The ids are tried in field order, and each one is stored before its lookup, so any break
        // carries the missing id out of the block. If several views are missing, only the first in
        // this order is reported.
        missingId: {
            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.header;
            // A view found with this id but of another class throws ClassCastException at this
            // assignment, because the generic lookup casts unchecked.
            PlayerHeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break missingId;
            id = R.id.mainImage;
            ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
            if (mainImage == null) break missingId;
            id = R.id.playPause;
            ImageView playPause = ViewBindings.findChildViewById(rootView, id);
            if (playPause == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.songTitle;
            TextView songTitle = ViewBindings.findChildViewById(rootView, id);
            if (songTitle == null) break missingId;
            id = R.id.timeProgress;
            TimeProgressView timeProgress = ViewBindings.findChildViewById(rootView, id);
            if (timeProgress == null) break missingId;
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            return new ActivityBinding((ConstraintLayout) rootView, backButton, closeButton, header, mainImage, playPause, recyclerView, songTitle, timeProgress, titleView);
        }
        // The message ends with the id's full resource name, for example package:id/timeProgress
        // when every view before it was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
