package app.animation

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import com.app.mobile.ui.core.R

object ShakeAnimations {

    @NonNull
    fun shakeHorizontal(view: View): ObjectAnimator {
        val distance = view.resources.getDimension(R.dimen.very_small_dimen_margin_padding)
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.10f, -distance),
                Keyframe.ofFloat(0.26f, distance),
                Keyframe.ofFloat(0.42f, -distance),
                Keyframe.ofFloat(0.58f, distance),
                Keyframe.ofFloat(0.74f, -distance),
                Keyframe.ofFloat(0.90f, distance),
                Keyframe.ofFloat(1f, 0f)
            )
        )
        animator.duration = 500
        return animator
    }

    @Nullable
    fun shake(view: View): ObjectAnimator? {
        return shakeWithFactor(view, 1f)
    }

    @NonNull
    fun shakeWithFactor(view: View, shakeFactor: Float): ObjectAnimator {
        // 11 keyframes for the rotation property holder
        val frames = 11

        val scaleXHolder = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),  // Initial scale (100%)
            Keyframe.ofFloat(0.1f, 0.9f),  // Scale down to 90%
            Keyframe.ofFloat(0.2f, 0.9f),  // Hold at 90%
            Keyframe.ofFloat(0.3f, 1.1f),  // Scale up to 110%
            Keyframe.ofFloat(0.4f, 1.1f),  // Hold at 110%
            Keyframe.ofFloat(0.5f, 1.1f),  // Hold at 110%
            Keyframe.ofFloat(0.6f, 1.1f),  // Hold at 110%
            Keyframe.ofFloat(0.7f, 1.1f),  // Hold at 110%
            Keyframe.ofFloat(0.8f, 1.1f),  // Hold at 110%
            Keyframe.ofFloat(0.9f, 1.1f),  // Hold at 110%
            Keyframe.ofFloat(1f, 1f)    // Settle to 100%
        )

        val scaleYHolder = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),  // Initial scale (100%)
            Keyframe.ofFloat(0.1f, 0.9f),  // Scale down to 90%
            Keyframe.ofFloat(0.2f, 0.9f),  // Hold at 90%
            Keyframe.ofFloat(0.3f, 1.1f),  // Scale up to 110%
            Keyframe.ofFloat(0.4f, 1.1f),  // Hold at 110%
            Keyframe.ofFloat(0.5f, 1.1f),  // Hold at 110%
            Keyframe.ofFloat(0.6f, 1.1f),  // Hold at 110%
            Keyframe.ofFloat(0.7f, 1.1f),  // Hold at 110%
            Keyframe.ofFloat(0.8f, 1.1f),  // Hold at 110%
            Keyframe.ofFloat(0.9f, 1.1f),  // Hold at 110%
            Keyframe.ofFloat(1f, 1f)    // Settle to 100%
        )

        // Array for keyframes of the rotation property holder, using the shake factor to control the intensity
        val keyframesRotation = Array(frames) { Keyframe.ofFloat(0f, 0f) } // Initialize with 0f degrees

        keyframesRotation[0] = Keyframe.ofFloat(0f, 0f)            // Start with 0 degrees
        keyframesRotation[1] = Keyframe.ofFloat(0.1f, -3f * shakeFactor)  // Rotate left to -3 degrees (scaled)
        keyframesRotation[2] = Keyframe.ofFloat(0.2f, -3f * shakeFactor)  // Hold left
        keyframesRotation[3] = Keyframe.ofFloat(0.3f, 3f * shakeFactor)   // Rotate right to 3 degrees (scaled)
        keyframesRotation[4] = Keyframe.ofFloat(0.4f, -3f * shakeFactor)  // Rotate left
        keyframesRotation[5] = Keyframe.ofFloat(0.5f, 3f * shakeFactor)   // Rotate right
        keyframesRotation[6] = Keyframe.ofFloat(0.6f, -3f * shakeFactor)  // Rotate left
        keyframesRotation[7] = Keyframe.ofFloat(0.7f, 3f * shakeFactor)   // Rotate right
        keyframesRotation[8] = Keyframe.ofFloat(0.8f, -3f * shakeFactor)  // Rotate left
        keyframesRotation[9] = Keyframe.ofFloat(0.9f, 3f * shakeFactor)   // Rotate right
        keyframesRotation[10] = Keyframe.ofFloat(1f, 0f)            // End at 0 degrees (center)

        // Property holder for the rotation using the PropertyValuesHolder
        val rotationHolder =
            PropertyValuesHolder.ofKeyframe(View.ROTATION, *keyframesRotation)

        // Combine all the holders to create the ObjectAnimator
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            scaleXHolder, scaleYHolder, rotationHolder
        )
        animator.duration = 1000  // Duration of the whole animation in milliseconds
        return animator
    }
}
