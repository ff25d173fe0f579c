/*
 * Extension helpers for views: inset handling that snapshots a view's padding, margins and size
 * and hands that snapshot to a callback on every insets dispatch, keyboard panning that shifts a
 * view group so the focused field stays above the bottom system inset, and HTML rendering that
 * swaps link spans for clickable spans routed to a callback. setInsetsListener reads the snapshot
 * once and then asks for a first dispatch through requestInsetsWhenAttached. handlePanRequests
 * asks for insets again on each focus change, so the pan is recomputed for the newly focused view.
 */
package app.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.N
import android.text.Editable
import android.text.Html
import android.text.Html.FROM_HTML_MODE_COMPACT
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.Window
import android.view.WindowInsets
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Animates the Y translation of a view to the requested destination.
 */
internal fun View.animateTranslationY(destination: Float, duration: Long) {
    // With only a destination value, the animation starts from the view's current translationY.
    ObjectAnimator.ofFloat(this, "translationY", destination).let { animator ->
        animator.duration = duration
        animator.start()
    }
}

/**
 * Removes all drawables attached to a text view.
 */
internal fun TextView.clearCompoundDrawables() {
    // Passing 0 for all four resource ids clears every drawable slot.
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
}

/**
 * Registers a window-insets listener while preserving the view's original padding,
 * margins, and size as the baseline for future updates.
 */
internal fun View.setInsetsListener(callback: (View, WindowInsets, Initials) -> Unit) {
    // The snapshot is taken once, here, so later changes the callback makes to padding or margins
    // never alter the baseline passed in.
    val initials = readInitials(this)

    setOnApplyWindowInsetsListener { rootLayout, insets -> dispatchInsets(callback, initials, rootLayout, insets) }

    // Without this request the listener might not run until the system happens to dispatch insets
    // again.
    requestInsetsWhenAttached()
}

private fun dispatchInsets(
    callback: (View, WindowInsets, Initials) -> Unit,
    initials: Initials,
    rootLayout: View,
    insets: WindowInsets
): WindowInsets {
    callback(rootLayout, insets, initials)

    // Insets are returned unconsumed, so descendants still receive them.
    return insets
}

/**
 * Enables panning behavior for view groups that can delegate inset handling to a custom callback.
 */
internal fun ViewGroup.handlePanRequests(
    window: Window? = (context as? Activity)?.window,
    onPanRequested: (View, Float) -> Unit
) {
    // Captured once; the pan always returns to this value when no focused field is covered.
    val originalTranslationY = translationY

    setOnApplyWindowInsetsListener { rootLayout, insets ->
        applyPanInsets(window, this, originalTranslationY, onPanRequested, rootLayout, insets)
    }

    // A focus change alone does not dispatch insets; requesting them reruns applyPanInsets for the
    // newly focused view.
    viewTreeObserver.addOnGlobalFocusChangeListener { _, _ -> requestInsetsOnFocusChange(this) }
}

private fun applyPanInsets(
    window: Window?,
    viewGroup: ViewGroup,
    originalTranslationY: Float,
    onPanRequested: (View, Float) -> Unit,
    rootLayout: View,
    insets: WindowInsets
): WindowInsets {
    if (window != null) {
        // The view group itself having focus is treated as having no focused child.
        val currentFocus = window.currentFocus?.let { if (it == viewGroup) null else it }

        if (currentFocus != null) {
            val currentFocusBottom = IntArray(2)

            currentFocus.getLocationInWindow(currentFocusBottom)

            // Bottom edge of the focused view in window coordinates, e.g. y 1000 plus height 100
            // gives 1100; with a 1600 window the gap is 500, and a 700 inset makes
            // heightToCurrentFocusView 200, so the layout moves up by 200.
            val currentFocusY = currentFocusBottom[1] + currentFocus.height
            val windowHeight = window.decorView.height
            val systemWindowInsetBottom = insets.systemWindowInsetBottom
            val gapHeightFromFocusView = windowHeight - currentFocusY
            val heightToCurrentFocusView = systemWindowInsetBottom - gapHeightFromFocusView
            val hasFocusedView = systemWindowInsetBottom > gapHeightFromFocusView
            // The gap the field would have at the original translation: after a pan of -200 the
            // gap reads 700, so this gives 500; a 700 inset still exceeds it,
            // heightToCurrentFocusView is 0, and the pan stays at -200 instead of snapping back.
            val heightToDefaultTranslation = gapHeightFromFocusView - (originalTranslationY - rootLayout.translationY)
            val coveredByBottomInsets = systemWindowInsetBottom > heightToDefaultTranslation

            onPanRequested(
                rootLayout,
                if (hasFocusedView || coveredByBottomInsets) {
                    rootLayout.translationY - heightToCurrentFocusView
                } else {
                    originalTranslationY
                }
            )

            // The consumed copy is returned while a field is focused, so descendants get zero
            // system window insets.
            return insets.consumeSystemWindowInsets()
        }
    }

    // No window or no focused child: the view goes back to its original translation.
    onPanRequested(rootLayout, originalTranslationY)

    return insets
}

private fun requestInsetsOnFocusChange(viewGroup: ViewGroup) = viewGroup.requestApplyInsets()

/**
 * Converts simple HTML content into a Spanned instance; on API 24+ the flag selects
 * legacy mode instead of compact mode.
 */
internal fun fromHtml(html: String, isSpanWithStyle: Boolean = false): Spanned = if (SDK_INT >= N) {
    // Legacy mode separates block elements with two newlines, compact mode with one.
    Html.fromHtml(html, if (isSpanWithStyle) FROM_HTML_MODE_LEGACY else FROM_HTML_MODE_COMPACT)
} else {
    // Before API 24 only this overload exists, so the flag has no effect.
    Html.fromHtml(html)
}

private fun replaceUrlSpan(
    spannable: SpannableStringBuilder,
    span: URLSpan,
    callback: ((String) -> Unit)?
) {
    val start = spannable.getSpanStart(span)
    val end = spannable.getSpanEnd(span)
    // Reusing the original range and flags keeps the clickable area identical; removing the
    // URLSpan leaves taps to the new span, so the URL goes to the callback instead.
    val spanFlags = spannable.getSpanFlags(span)
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // With a null callback the span still appears clickable but a tap does nothing.
            callback?.invoke(span.url)
        }
    }

    spannable.setSpan(clickableSpan, start, end, spanFlags)
    spannable.removeSpan(span)
}

/**
 * Observes text changes and forwards the latest text value to the provided callback.
 */
internal fun TextView.setOnTextChange(onChange: (String) -> Unit) {
    addTextChangedListener(
        object : TextWatcher {
            // Fires after every edit with the whole current text, not just the changed part.
            override fun afterTextChanged(source: Editable) = onChange(source.toString())

            override fun beforeTextChanged(source: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(source: CharSequence, start: Int, before: Int, count: Int) = Unit
        })
}

private fun linkifyUrls(spanned: Spanned, isStripUnderlines: Boolean, onUrlClick: (String) -> Unit): Spanned {
    val spannable = SpannableStringBuilder(spanned)

    spannable.getSpans(0, spanned.length, URLSpan::class.java).forEach {
        // Range is read before replaceUrlSpan removes the span, after which its start and end
        // would be -1.
        val start = spannable.getSpanStart(it)
        val end = spannable.getSpanEnd(it)

        replaceUrlSpan(spannable, it, onUrlClick)

        if (isStripUnderlines) {
            removeUnderline(spannable, start, end)
        }
    }

    return spannable
}

/**
 * Missing layout params, or ones without margins, give all-zero margins.
 */
private fun readMargins(view: View) = (view.layoutParams as? MarginLayoutParams)?.run {
    InitialMargins(leftMargin, topMargin, rightMargin, bottomMargin)
} ?: InitialMargins(0, 0, 0, 0)

private fun readPadding(view: View) = InitialPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)

private fun readSize(view: View) = when {
    view.layoutParams == null -> InitialSize(view.width, view.height)
    else -> {
        // Negative values are MATCH_PARENT or WRAP_CONTENT; those fall back to the measured size,
        // which is 0 before the first layout.
        val width = view.layoutParams.width.takeIf { it >= 0 } ?: view.width
        val height = view.layoutParams.height.takeIf { it >= 0 } ?: view.height

        InitialSize(width, height)
    }
}

private fun readInitials(view: View) = Initials(readPadding(view), readMargins(view), readSize(view))

private fun removeUnderline(builder: SpannableStringBuilder, start: Int, end: Int) {
    builder.setSpan(object : UnderlineSpan() {
        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)

            // Set after the inherited update, so the underline is off whenever this span's draw
            // state is applied.
            textPaint.isUnderlineText = false
        }
    }, start, end, 0)
}

/**
 * Requests inset application immediately when possible, or after the view attaches to a window.
 */
internal fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // The listener removes itself, so insets are requested once, on the first attach
                // only.
                view.removeOnAttachStateChangeListener(this)
                view.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(view: View) = Unit
        })
    }
}

/**
 * Forces compound drawables on a [TextView].
 */
internal fun TextView.setDrawablesWithBounds(
    @DrawableRes start: Int = 0,
    @DrawableRes top: Int = 0,
    @DrawableRes end: Int = 0,
    @DrawableRes bottom: Int = 0
) = setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)

/**
 * Applies HTML to a view, optionally enabling clickable spans and stripping underlines from links.
 */
internal fun TextView.setHtmlText(html: String, isStripUrlUnderlines: Boolean, onUrlClick: ((String) -> Unit)?) {
    // Uses the default flag, so compact mode on API 24 and later.
    val spanned = fromHtml(html)

    if (onUrlClick != null) {
        text = linkifyUrls(spanned, isStripUrlUnderlines, onUrlClick)
        // Without LinkMovementMethod, clickable spans in a TextView never receive taps.
        movementMethod = LinkMovementMethod.getInstance()
    } else {
        text = spanned
    }
}
