/*
 * Extension helpers for Android UI code: density-based unit conversion, visibility toggles, text
 * spans, explicit activity launches and result registration, ready-made animators, a larger touch
 * area, and window focus changes as a Flow. The functions share no state and only act on the
 * receiver they are given. Several of them look up class, field, method or property names through
 * the string decoder and reflection; the two reflective orientation helpers print any exception
 * and return without failing. The animator builders configure an animator but leave starting it to
 * the caller.
 */
package app.permission

import IxveTor.GridSpacingDecoration

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.TouchDelegate
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import app.util.StringDecoder as Strings

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Uses the system display density rather than a Context's and keeps the fraction, so 10f at
 * density 2.0 gives 20.5f.
 */
fun Float.dpToPxFloat(): Float {
    val scale = Resources.getSystem().displayMetrics.density
    return (this * scale + 0.5f)
}

/**
 * Divides by scaledDensity and then adds 0.5, so 30 px at scaledDensity 3.0 gives 10.5f.
 */
fun Float.pxToSpFloat(context: Context): Float {
    return this / context.resources.displayMetrics.scaledDensity + 0.5f
}

/**
 * Multiplies by scaledDensity and adds 0.5, so 10 sp at scaledDensity 2.0 gives 20.5f.
 */
fun Float.spToPxFloat(context: Context): Float {
    return this * context.resources.displayMetrics.scaledDensity + 0.5f
}

/** [spToPxFloat] under the name and argument form that PackageUtils calls. */
object DensityUtils {
    fun spToPxFloat(value: Float, context: Context): Float = value.spToPxFloat(context)
}

/**
 * Adding 0.5 before toInt() rounds positive results half up: 10 at density 2.625 is 26.25 + 0.5 =
 * 26.75, which truncates to 26.
 */
fun Int.dpToPxInt(): Int {
    val scale = Resources.getSystem().displayMetrics.density
    return (this * scale + 0.5f).toInt()
}

/**
 * The same spacing value goes to both axes unchanged.
 */
fun RecyclerView.addSpacingDecoration(
    spanCount: Int,
    spacing: Int
) {
    val horizontalSpacingInPx = spacing
    val verticalSpacingInPx = spacing
    val itemDecoration = GridSpacingDecoration(
        spanCount,
        horizontalSpacingInPx,
        verticalSpacingInPx,
        false
    )
    addItemDecoration(itemDecoration)
}

/**
 * Changes the screenOrientation of the ActivityInfo object read from a reflected Activity field in
 * place, instead of going through requestedOrientation. Any exception, such as a missing field or
 * a failed cast, is printed and leaves the orientation as it was.
 */
fun Activity.unlockScreenOrientation() {
    try {
        val activityClass = Activity::class.java
        val activityInfoField =
            activityClass.getDeclaredField(Strings.StringDecoder.decode("", ""))
        activityInfoField.isAccessible = true
        val activityInfo = activityInfoField.get(this) as ActivityInfo
        activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        activityInfoField.isAccessible = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Locking uses the public requestedOrientation setter; unlocking goes through the reflective
 * helper above.
 */
fun Activity.setOrientationLocked(locked: Boolean) {
    if (locked) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED else unlockScreenOrientation()
}

// Reads a flag through a static ActivityInfo method, using attributes looked up by reflection.
fun Activity.readActivityInfoFlag(): Boolean {
    // Loads a class by name, reads its static int array, resolves it against this activity's
    // theme, then calls a static ActivityInfo method on the resulting TypedArray. Any failure
    // along the way, including a wrong return type, yields false.
    return try {
        val attrsClass =
            Class.forName(Strings.StringDecoder.decode("", ""))
        val attrsField = attrsClass.getField(Strings.StringDecoder.decode("", ""))
        val attrsArray = attrsField.get(null) as IntArray
        val ta = obtainStyledAttributes(attrsArray)
        val activityInfoClass = ActivityInfo::class.java
        val flagMethod = activityInfoClass.getMethod(
            Strings.StringDecoder.decode("", ""),
            TypedArray::class.java
        )
        flagMethod.isAccessible = true
        // The receiver is null because the method is static.
        val result = flagMethod.invoke(null, ta) as Boolean
        flagMethod.isAccessible = false
        result
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * The span covers the full text, so an empty text gets a zero-length span.
 */
fun TextView.applyStrikethrough() {
    val currentText = text
    val spannableString = SpannableString(currentText)
    spannableString.setSpan(
        StrikethroughSpan(),
        0,
        currentText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = spannableString
}

/**
 * Adds no intent flags, so the receiver Context must be able to start an activity as it is.
 */
inline fun <reified T : AppCompatActivity> Context.startActivityFromContext() {
    val intent = Intent(this, T::class.java)
    startActivity(intent)
}

inline fun <reified T : AppCompatActivity> AppCompatActivity.startActivityFromActivity() {
    val intent = Intent(this, T::class.java)
    startActivity(intent)
}

/**
 * Registration has to happen before the activity reaches STARTED, for example during construction
 * or onCreate. Launch through the returned launcher, and every result is handed to the callback.
 */
fun AppCompatActivity.registerStartActivityForResult(
    callback: (ActivityResult) -> Unit
): ActivityResultLauncher<Intent> {
    return registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { callback(it) }
}

/**
 * requireContext throws if the fragment is not attached.
 */
inline fun <reified T : AppCompatActivity> Fragment.startActivityFromFragment() {
    val intent = Intent(requireContext(), T::class.java)
    startActivity(intent)
}

/**
 * The same registration timing rule applies to the fragment's lifecycle.
 */
fun Fragment.registerFragmentActivityResult(
    callback: (ActivityResult) -> Unit
): ActivityResultLauncher<Intent> {
    return registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { callback(it) }
}

fun buildHighlightedText(
    str: String,
    startStr: String,
    endStr: String,
    color: Int
): SpannableStringBuilder {
    // The span runs from just after the first startStr to the start of the last endStr. For
    // "a[bc]d" with "[" and "]", it covers 2 to 4, which is "bc". setSpan throws if the start
    // falls after the end.
    val startPosition = str.indexOf(startStr) + startStr.length
    val endPosition = str.lastIndexOf(endStr)
    return SpannableStringBuilder(str).apply {
        setSpan(ForegroundColorSpan(color), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(StyleSpan(Typeface.BOLD), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Only VISIBLE counts, so an INVISIBLE view is neither visible nor gone.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.isGone(): Boolean = visibility == View.GONE

/**
 * A null receiver is ignored.
 */
fun View?.showView() {
    this?.visibility = View.VISIBLE
}

fun View?.hideView() {
    this?.visibility = View.GONE
}

/**
 * The JVM name keeps this top-level function from clashing with the extension, which compiles to
 * the same static signature.
 */
@JvmName("showViewOf")
fun showView(view: View?) = view.showView()

@JvmName("hideViewOf")
fun hideView(view: View?) = view.hideView()

/** The number cut to [digits] decimals, for amounts shown to the user. */
fun Float.formatDecimal(digits: Int): java.math.BigDecimal = toBigDecimal().setScale(digits, java.math.RoundingMode.DOWN)

/**
 * Unlike hideView, the view keeps its layout space.
 */
fun View?.makeInvisible() {
    this?.visibility = View.INVISIBLE
}

/**
 * The parent must already be a View, because the cast fails when the view has no parent.
 */
fun View.expandTouchAreaDeferred(size: Int = 20) {
    val parentView = this.parent as View
    // Posting waits until after layout so that getHitRect sees final bounds.
    parentView.post {
        val rect = Rect()
        this.getHitRect(rect)
        rect.top -= size
        rect.bottom += size
        rect.left -= size
        rect.right += size
        // A 40×40 hit rect at (100,100) with size 20 becomes (80,80)–(160,160). A parent holds
        // only one TouchDelegate, so calling this for a second child replaces the first.
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

/**
 * Each frame writes the animated angle to rotation. Restarting from 0 after 360 looks seamless
 * because the two angles are the same.
 */
fun View.createSpinValueAnimator(repeat: Boolean = true): ValueAnimator {
    val rotationAnimator = ValueAnimator.ofFloat(
        0f,
        360f
    )
    rotationAnimator.apply {
        duration = 1500
        interpolator = LinearInterpolator()
        if (repeat) {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
        addUpdateListener { animator ->
            val value = animator.animatedValue as Float
            this@createSpinValueAnimator.rotation = value
        }
    }
    return rotationAnimator
}

fun View.createSpinObjectAnimator(repeat: Boolean = true): ObjectAnimator {
    // Animates the reflected property named by the decoded string, with the same 1500 ms linear 0
    // to 360 timing.
    val rotationAnimator = ObjectAnimator.ofFloat(
        this,
        Strings.StringDecoder.decode("", ""),
        0f,
        360f
    ).apply {
        duration = 1500
        if (repeat) {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
        interpolator = LinearInterpolator()
    }
    return rotationAnimator
}

fun View.createPulseAnimator(repeat: Boolean = true, animDuration: Long = 2000L): ValueAnimator {
    // The five values are evenly spaced, so the default 2000 ms gives 500 ms steps: up 5%, back,
    // down 5%, back.
    val scaleAnimator = ValueAnimator.ofFloat(
        1.0f, 1.05f, 1.0f, 0.95f, 1.0f
    )
    scaleAnimator.apply {
        duration = animDuration
        interpolator = LinearInterpolator()
        if (repeat) {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
        addUpdateListener { animator ->
            val value = animator.animatedValue as Float
            this@createPulseAnimator.scaleX = value
            this@createPulseAnimator.scaleY = value
        }
    }
    return scaleAnimator
}

fun View.createShakeAnimator(): ValueAnimator {
    // With repeatCount 1 the sequence plays twice, 1000 ms in total.
    val shakeAnimator = ObjectAnimator.ofFloat(
        this,
        Strings.StringDecoder.decode("", ""),
        -10f, 0f, 10f, 0f
    ).apply {
        duration = 500L
        interpolator = AccelerateDecelerateInterpolator()
        repeatCount = 1
        repeatMode = ObjectAnimator.RESTART
    }
    return shakeAnimator
}

/**
 * Shows the dialog only when its context is an AppCompatActivity. A null or other context does
 * nothing.
 */
fun DialogFragment.showIfHostedByActivity(
    tag: String = Strings.StringDecoder.decode("", "")
) {
    (context as? AppCompatActivity)?.let { activity ->
        show(activity.supportFragmentManager, tag)
    }
}

fun TextView.underlineText(targetText: String) {
    // toString() drops any spans already on the text.
    val currentText = this.text.toString()

    // Leaves the text untouched when either string is empty or the target is absent.
    if (currentText.isEmpty() || !currentText.contains(targetText) || targetText.isEmpty()) {
        return
    }

    val spannableString = SpannableString(currentText)
    // Only the first occurrence is underlined. For "Read terms" with "terms", the span covers 5 to
    // 10.
    val underline = currentText.indexOf(targetText)
    val inclusiveEnd = underline + targetText.length
    spannableString.setSpan(
        UnderlineSpan(),
        underline,
        inclusiveEnd,
        0
    )
    this.text = spannableString
}

/**
 * Emits only later focus changes, not the current state. Each value is offered with trySend, and
 * the listener is removed when collection ends.
 */
fun View.windowFocusFlow(): Flow<Boolean> = callbackFlow {
    val listener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        trySend(hasFocus)
    }
    viewTreeObserver.addOnWindowFocusChangeListener(listener)
    awaitClose { viewTreeObserver.removeOnWindowFocusChangeListener(listener) }
}

fun Context.getColorCompat(resId: Int): Int {
    // The theme is passed so that theme-dependent color resources resolve against this context.
    return resources.getColor(resId, theme)
}

/**
 * The separate JVM name avoids the same signature clash as showViewOf.
 */
@JvmName("makeInvisibleOf")
fun makeInvisible(view: View?) = view.makeInvisible()
