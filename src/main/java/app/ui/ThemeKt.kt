package app.ui

import android.content.Context
import android.util.TypedValue
import com.obnevel.R

/**
 * Resolves the accent color for the active theme.
 */
internal fun Context.getAccentColor() = resolveThemeAttr(R.attr.colorAccent)

/**
 * Resolves the normal control color for the active theme.
 */
internal fun Context.getNormalControlColor() = resolveThemeAttr(R.attr.colorControlNormal)

/**
 * Resolves a theme attribute and returns its data value.
 */
internal fun Context.resolveThemeAttr(attr: Int): Int {
    val value = TypedValue()

    // The true flag follows references, so data holds the final value; an unresolved attribute
    // leaves data at zero.
    theme.resolveAttribute(attr, value, true)

    return value.data
}
