/*
 * Builds Android animators that pulse, bounce, shake, fade in or translate views, and exposes the
 * per-frame update functions they drive. Each create function configures a ValueAnimator, or an
 * ObjectAnimator with keyframes, and registers a listener that reads animatedValue as a Float and
 * writes it to the scale, alpha or translation of the given views. The apply functions forward to
 * those same update functions, so callers can drive them from their own animators. Most returned
 * animators repeat forever in REVERSE mode and are not started; bounceAnimator is the one that
 * starts its own.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.OvershootInterpolator

/**
 * Like every apply function below, this delegates unchanged; the animator's animatedValue must be
 * a Float, or the cast in the update function throws ClassCastException.
 */
fun applyTranslation(view: View, valueAnimator: ValueAnimator) {
    updateTranslation(view, valueAnimator)
}

fun applyHandTranslation(view: View, valueAnimator: ValueAnimator) {
    updateHandTranslation(view, valueAnimator)
}

fun applyScaleViewsBounce(views: Array<out View>, valueAnimator: ValueAnimator) {
    scaleViewsBounce(views, valueAnimator)
}

fun applyViewScale(view: View, valueAnimator: ValueAnimator) {
    updateViewScale(view, valueAnimator)
}

fun applyViewScaleAlpha(view: View, valueAnimator: ValueAnimator) {
    updateViewScaleAlpha(view, valueAnimator)
}

fun applyScaleViewsDown(views: Array<out View>, valueAnimator: ValueAnimator) {
    scaleViewsDown(views, valueAnimator)
}

fun applyScaleViewsUp(views: Array<out View>, valueAnimator: ValueAnimator) {
    scaleViewsUp(views, valueAnimator)
}

fun applyScaleViewsPulse(views: Array<out View>, valueAnimator: ValueAnimator) {
    scaleViewsPulse(views, valueAnimator)
}

fun createScaleUpAnimator(vararg buttonViews: View): Animator {
    // With REVERSE and INFINITE, the scale runs 1.0 to 1.05 over 600 ms and back again, so one
    // full pulse takes 1200 ms and repeats until cancelled.
    val animator = ValueAnimator.ofFloat(1.0f, 1.05f)
    animator.addUpdateListener { scaleViewsUp(buttonViews, it) }
    animator.repeatMode = ValueAnimator.REVERSE
    animator.repeatCount = ValueAnimator.INFINITE
    animator.duration = 600
    return animator
}

/**
 * The same value goes to scaleX and scaleY, so each view keeps its aspect ratio; an empty array
 * changes nothing.
 */
fun scaleViewsUp(views: Array<out View>, valueAnimator: ValueAnimator) {
    val value = valueAnimator.animatedValue as Float
    views.forEach { view ->
        view.scaleX = value
        view.scaleY = value
    }
}

fun createScaleDownAnimator(vararg buttonViews: View): Animator {
    // Shrinks the views from 1.0 to 0.9 and back, taking 350 ms each way.
    val animator = ValueAnimator.ofFloat(1.0f, 0.9f)
    animator.addUpdateListener { scaleViewsDown(buttonViews, it) }
    animator.repeatMode = ValueAnimator.REVERSE
    animator.repeatCount = ValueAnimator.INFINITE
    animator.duration = 350
    return animator
}

fun scaleViewsDown(views: Array<out View>, valueAnimator: ValueAnimator) {
    val value = valueAnimator.animatedValue as Float
    views.forEach { view ->
        view.scaleX = value
        view.scaleY = value
    }
}

fun createDialogEnterAnimator(dialogView: View): Animator {
    // Starting at 0.3 makes the dialog appear at 30% size and 30% opacity; OvershootInterpolator
    // carries the value past 1.0 near the end, so both scale and alpha briefly exceed 1.0 before
    // settling there.
    val animator = ValueAnimator.ofFloat(0.3f, 1.0f)
    animator.addUpdateListener { updateViewScaleAlpha(dialogView, it) }
    animator.interpolator = OvershootInterpolator()
    animator.duration = 300
    return animator
}

/**
 * One value drives scale and alpha together, so at 0.5 the view is half size and half opaque.
 */
fun updateViewScaleAlpha(view: View, valueAnimator: ValueAnimator) {
    val value = valueAnimator.animatedValue as Float
    view.scaleX = value
    view.scaleY = value
    view.alpha = value
}

fun createHandWaveAnimator(handView: View, waveView: View): AnimatorSet {
    // The wave scale falls from 1.0 to 0.0 and back, so waveView vanishes at the midpoint of each
    // cycle.
    val sparkleAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
    sparkleAnimator.addUpdateListener { updateViewScale(waveView, it) }
    sparkleAnimator.repeatMode = ValueAnimator.REVERSE
    sparkleAnimator.repeatCount = ValueAnimator.INFINITE
    sparkleAnimator.duration = 350

    // With a single value, ValueAnimator runs from 0 to that value, so the hand moves from 0 to 50
    // px and back.
    val handAnimator = ValueAnimator.ofFloat(50.0f)
    handAnimator.addUpdateListener { updateTranslation(handView, it) }
    handAnimator.repeatMode = ValueAnimator.REVERSE
    handAnimator.repeatCount = ValueAnimator.INFINITE
    handAnimator.duration = 350

    val animatorSet = AnimatorSet()
    // play().with() starts both animators together; both last 350 ms, so they stay in step, and
    // the set never ends on its own because both repeat forever.
    animatorSet.play(handAnimator).with(sparkleAnimator)
    return animatorSet
}

fun updateViewScale(view: View, valueAnimator: ValueAnimator) {
    val value = valueAnimator.animatedValue as Float
    view.scaleX = value
    view.scaleY = value
}

fun updateTranslation(view: View, valueAnimator: ValueAnimator) {
    // Writing the same value to X and Y moves the view along a diagonal, down and right for
    // positive values.
    val value = valueAnimator.animatedValue as Float
    view.translationX = value
    view.translationY = value
}

fun createScalePulseAnimator(vararg buttonViews: View): Animator {
    val animator = ValueAnimator.ofFloat(1.0f, 1.1f)
    animator.addUpdateListener { scaleViewsPulse(buttonViews, it) }
    animator.repeatMode = ValueAnimator.REVERSE
    animator.repeatCount = ValueAnimator.INFINITE
    animator.duration = 450
    return animator
}

/**
 * The array receiver compiles to the same JVM signature as the vararg function above, so a
 * distinct JVM name is needed to avoid a clash.
 */
@JvmName("createScalePulseAnimatorOf")
fun Array<out View>.createScalePulseAnimator(): Animator = createScalePulseAnimator(*this)

fun scaleViewsPulse(views: Array<out View>, valueAnimator: ValueAnimator) {
    val value = valueAnimator.animatedValue as Float
    views.forEach { view ->
        view.scaleX = value
        view.scaleY = value
    }
}

/**
 * The extension and the top-level function share one JVM signature (View, three floats, long), so
 * this JVM name keeps them apart.
 */
@JvmName("createShakeAnimatorOn")
fun View.createShakeAnimator(scaleSmall: Float, scaleLarge: Float, shakeDegrees: Float, duration: Long) =
    createShakeAnimator(this, scaleSmall, scaleLarge, shakeDegrees, duration)

fun createShakeAnimator(
    view: View,
    scaleSmall: Float,
    scaleLarge: Float,
    shakeDegrees: Float,
    duration: Long
): Animator {
    // The scale dips to scaleSmall at a quarter of the run, holds scaleLarge from half to three
    // quarters, then returns to 1; with a duration of 1000 ms, scaleSmall is reached at 250 ms.
    val pvhScaleX = PropertyValuesHolder.ofKeyframe(
        View.SCALE_X,
        Keyframe.ofFloat(0f, 1f),
        Keyframe.ofFloat(0.25f, scaleSmall),
        Keyframe.ofFloat(0.5f, scaleLarge),
        Keyframe.ofFloat(0.75f, scaleLarge),
        Keyframe.ofFloat(1f, 1f)
    )

    val pvhScaleY = PropertyValuesHolder.ofKeyframe(
        View.SCALE_Y,
        Keyframe.ofFloat(0f, 1f),
        Keyframe.ofFloat(0.25f, scaleSmall),
        Keyframe.ofFloat(0.5f, scaleLarge),
        Keyframe.ofFloat(0.75f, scaleLarge),
        Keyframe.ofFloat(1f, 1f)
    )

    // Rotation alternates between -shakeDegrees and +shakeDegrees, starting and ending at rest
    val pvhRotation = PropertyValuesHolder.ofKeyframe(
        View.ROTATION,
        Keyframe.ofFloat(0f, 0f),
        Keyframe.ofFloat(0.1f, -shakeDegrees),
        Keyframe.ofFloat(0.2f, shakeDegrees),
        Keyframe.ofFloat(0.3f, -shakeDegrees),
        Keyframe.ofFloat(0.4f, shakeDegrees),
        Keyframe.ofFloat(0.5f, -shakeDegrees),
        Keyframe.ofFloat(0.6f, shakeDegrees),
        Keyframe.ofFloat(0.7f, -shakeDegrees),
        Keyframe.ofFloat(0.8f, shakeDegrees),
        Keyframe.ofFloat(0.9f, -shakeDegrees),
        Keyframe.ofFloat(1f, 0f)
    )

    // No repeat settings are applied, so the shake plays once over the given duration and ends
    // with the view at rest.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
        view, pvhScaleX, pvhScaleY, pvhRotation
    )
    animator.duration = duration
    return animator
}

fun createScaleBounceAnimator(vararg buttonViews: View): Animator {
    // Starting at 1.1 makes the views jump to 110% on the first frame and then settle toward 1.0.
    val animator = ValueAnimator.ofFloat(1.1f, 1.0f)
    animator.addUpdateListener { scaleViewsBounce(buttonViews, it) }
    animator.repeatMode = ValueAnimator.REVERSE
    animator.repeatCount = ValueAnimator.INFINITE
    animator.duration = 600
    return animator
}

/**
 * Unlike the create functions, this starts the animator immediately; the animator repeats forever,
 * so the caller must cancel it.
 */
fun View.bounceAnimator(): Animator = createScaleBounceAnimator(this).apply { start() }

fun scaleViewsBounce(views: Array<out View>, valueAnimator: ValueAnimator) {
    val value = valueAnimator.animatedValue as Float
    views.forEach { view ->
        view.scaleX = value
        view.scaleY = value
    }
}

fun createHandTranslateAnimator(handView: View): AnimatorSet {
    // A single value makes the animation run from 0 to 40 px, then back.
    val handAnimator = ValueAnimator.ofFloat(40.0f)
    handAnimator.addUpdateListener { updateHandTranslation(handView, it) }
    handAnimator.repeatMode = ValueAnimator.REVERSE
    handAnimator.repeatCount = ValueAnimator.INFINITE
    handAnimator.duration = 600

    // Wrapping the single animator in an AnimatorSet returns the same type as
    // createHandWaveAnimator.
    return AnimatorSet().apply {
        play(handAnimator)
    }
}

fun updateHandTranslation(handView: View, valueAnimator: ValueAnimator) {
    val value = valueAnimator.animatedValue as Float
    handView.translationX = value
    handView.translationY = value
}
