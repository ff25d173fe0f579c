/*
 * Draws the video seek bar's thumb: a white rounded rectangle with a drop shadow, labelled with
 * the playback position as minutes and seconds. Sizes, font and colors are read from resources
 * once, at construction. setPosition only stores the value and does not invalidate, so the new
 * time appears at the next draw. The intrinsic height leaves room for the shadow above and below
 * the thumb, and draw trims that room back off the rectangle.
 */
package app.video.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import com.obnevel.R
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

class VideoSeekThumbDrawable(context: Context) : Drawable() {
  private val thumbWidth: Int
  private val thumbHeight: Int
  private val thumbCorners: Int
  private val textBounds: Rect
  private val shadowPaint: Paint
  private val shadowOffset: Int
  private val textPaint: Paint
  /**
   * Playback offset in milliseconds, as read by Instant.ofEpochMilli in draw.
   */
  private var position: Long = 0

  init {
    thumbWidth =
      context.resources.getDimensionPixelSize(R.dimen.video_seek_bar_thumb_width)
    thumbHeight =
      context.resources.getDimensionPixelSize(R.dimen.video_seek_bar_thumb_height)
    thumbCorners =
      context.resources.getDimensionPixelSize(R.dimen.video_seek_bar_thumb_corners)
    // Reused by every draw to measure the label, so no Rect is allocated per frame.
    textBounds = Rect(0, 0, 0, 0)
    val shadow = context.resources.getDimensionPixelOffset(R.dimen.video_seek_bar_thumb_shadow)
    val dy =
      context.resources.getDimensionPixelOffset(R.dimen.video_seek_bar_thumb_shadow_dy)
    shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      style = Paint.Style.FILL
      color = context.resources.getColor(android.R.color.white)
      setShadowLayer(shadow.toFloat(), 0f, dy.toFloat(), context.resources.getColor(R.color.shadow))
    }
    // Vertical room for the shadow blur plus its downward shift. With a 4px blur and a 2px dy this
    // is 6px, kept free at both the top and the bottom.
    shadowOffset = shadow + dy
    textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      typeface = Typeface.createFromAsset(context.assets, context.resources.getString(R.string.font_semibold))
      color = context.resources.getColor(R.color.dark)
      textSize =
        context.resources.getDimensionPixelSize(R.dimen.video_seek_bar_text_size).toFloat()
    }
  }

  fun setPosition(position: Long) {
    this.position = position
  }

  override fun draw(canvas: Canvas) {
    val bounds = bounds
    // The rectangle is inset by shadowOffset at top and bottom, so the blurred shadow fits within
    // the height getIntrinsicHeight asks for.
    canvas.drawRoundRect(
      bounds.left.toFloat(),
      bounds.top + shadowOffset.toFloat(),
      bounds.right.toFloat(),
      bounds.bottom - shadowOffset.toFloat(),
      thumbCorners.toFloat(),
      thumbCorners.toFloat(),
      shadowPaint
    )
    // The position is a playback offset, so it is formatted without a local time zone shift
    val text = Instant.ofEpochMilli(position)
      .atZone(ZoneOffset.UTC)
      .toLocalTime()
      .format(DateTimeFormatter.ofPattern("mm:ss"))
    // The mm:ss pattern drops hours: 3,725,000 ms (1h 2m 5s) is shown as 02:05.
    textPaint.getTextBounds(text, 0, text.length, textBounds)
    // The text is centred across thumbWidth. The baseline sits half the spare height above the
    // rectangle's bottom, computed from the measured text height.
    canvas.drawText(
      text,
      bounds.left + (thumbWidth - textBounds.width()) / 2f,
      bounds.bottom - shadowOffset - (thumbHeight - textBounds.height()) / 2f,
      textPaint
    )
  }

  override fun getIntrinsicHeight(): Int {
    // For example, a 24px thumb with a 6px shadowOffset requests 36px.
    return thumbHeight + shadowOffset * 2
  }

  override fun getIntrinsicWidth(): Int {
    return thumbWidth
  }

  /**
   * Alpha and the color filter are both applied to the two paints, so the thumb and its label
   * change together.
   */
  override fun setAlpha(alpha: Int) {
    shadowPaint.alpha = alpha
    textPaint.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    shadowPaint.colorFilter = colorFilter
    textPaint.colorFilter = colorFilter
  }

  override fun getOpacity(): Int {
    // Translucent because the rounded corners and the shadow leave parts of the bounds uncovered.
    return PixelFormat.TRANSLUCENT
  }
}
