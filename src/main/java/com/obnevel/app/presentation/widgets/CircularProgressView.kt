package com.obnevel.app.presentation.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import app.ui.getAccentColor
import app.ui.getNormalControlColor
import app.ui.attributes.StyleableAttributes
import kotlin.math.min

/**
 * Draws a full background ring and a progress arc clockwise from twelve o'clock, sized to the
 * smaller of width and height.
 */
class CircularProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    // Paint for the progress arc
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    // Paint for the background of the progress bar
    private val progressBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = context.getNormalControlColor() // Set a default color
    }

    // Customizable properties
    var progressStartColor: Int = context.getAccentColor()
        set(value) {
            // An equal value returns early, so a repeated assignment triggers no shader rebuild or
            // redraw.
            if (field != value) {
                field = value
                updateShader()
                invalidate()
            }
        }

    var progressEndColor: Int = context.getAccentColor()
        set(value) {
            if (field != value) {
                field = value
                updateShader()
                invalidate()
            }
        }

    var gradientAngle: Int = 0
        set(value) {
            if (field != value) {
                // The stored value can differ from the input, and the equality check uses the raw
                // input. -450 stores 270; 400 stores 40.
                field = value.mod(360)
                updateShader()
                invalidate()
            }
        }

    var maxProgress: Int = 100
        set(value) {
            if (field != value) {
                field = value
                // The new maximum clamps progress only for the angle. Progress itself is kept, so
                // raising the maximum again brings its angle back.
                progressAngle = progressToAngle(min(progress, field))
                invalidate()
            }
        }

    var progress: Int = 0
        set(value) {
            if (field != value) {
                field = value
                // Values above maxProgress draw a full ring. Negative values are not clamped and
                // give a negative sweep.
                progressAngle = progressToAngle(min(field, maxProgress))
                invalidate()
            }
        }

    // Rect for arc bounds
    private val arcBounds = RectF()
    // Starting angle for the arc
    private val startAngle = -90f
    // Sweep angle for the arc
    private val sweepAngle = 360f
    // Diameter of the view
    private var viewSize = 0f
    // Calculated progress angle
    private var progressAngle = 0f

    /**
     * Sits below the field declarations; otherwise progressAngle's initializer would reset the
     * angle computed here.
     */
    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.circularProgressAttrs)
            // maxProgress is read before progress so the first angle uses the attribute's maximum.
            // Indices are positions in circularProgressAttrs.
            maxProgress = typedArray.getInteger(1, 100)
            progress = typedArray.getInteger(7, progress)
            gradientAngle = typedArray.getInteger(0, gradientAngle)
            // Width and height are still zero here, so this shader is centred at the origin until
            // onSizeChanged rebuilds it.
            progressStartColor = typedArray.getColor(6, progressStartColor)
            progressEndColor = typedArray.getColor(4, progressEndColor)
            setProgressBackgroundColor(typedArray.getColor(2, getProgressBackgroundColor()))
            setProgressWidth(typedArray.getDimensionPixelSize(8, getProgressWidth().toInt()).toFloat())
            setProgressBackgroundWidth(
                typedArray.getDimensionPixelSize(3, getProgressBackgroundWidth().toInt()).toFloat()
            )
            setRounded(typedArray.getBoolean(5, isRounded()))
            typedArray.recycle()
        }
    }

    /**
     * Converts progress value to corresponding angle.
     * @param progress The current progress.
     * @return The corresponding angle for the given progress.
     */
    private fun progressToAngle(progress: Int): Float {
        // Degrees per unit times progress: with maxProgress 100 and progress 25, 3.6 × 25 = 90. A
        // maxProgress of 0 throws nothing; float division gives infinity or NaN.
        return (sweepAngle / maxProgress) * progress
    }

    /**
     * Draws the progress arc on the canvas.
     * @param sweepAngle The angle to sweep for the arc.
     * @param canvas The canvas on which to draw the arc.
     * @param paint The paint used to draw the arc.
     */
    private fun drawProgressArc(sweepAngle: Float, canvas: Canvas, paint: Paint) {
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint)
    }

    /**
     * Updates the shader for the progress paint to create a gradient effect.
     */
    private fun updateShader() {
        val centerX = viewSize / 2f
        val centerY = viewSize / 2f

        // End, start, end makes the gradient symmetric, so the colours meet without a seam where
        // the sweep wraps at 360°.
        val colors = intArrayOf(progressEndColor, progressStartColor, progressEndColor)
        val positions = floatArrayOf(0f, .5f, 1f)

        val shader = SweepGradient(centerX, centerY, colors, positions)
        progressPaint.shader = shader

        // SweepGradient starts at three o'clock; the rotation is applied to the shader's local
        // matrix around the centre.
        rotateShader(-gradientAngle.toFloat(), centerX, centerY)
    }

    /**
     * Rotates the shader used for the progress paint.
     * @param angle The angle to rotate the shader.
     * @param centerX The X-coordinate of the rotation center.
     * @param centerY The Y-coordinate of the rotation center.
     */
    private fun rotateShader(angle: Float, centerX: Float, centerY: Float) {
        val shader = progressPaint.shader
        val matrix = Matrix()
        shader.getLocalMatrix(matrix)
        matrix.postRotate(angle, centerX, centerY)
        shader.setLocalMatrix(matrix)
    }

    /**
     * Updates the bounds of the arc based on the stroke widths of the paints.
     */
    private fun updateArcBounds() {
        // Insetting by half the wider stroke keeps both rings inside the view instead of clipped
        // at its edges.
        val halfStroke = maxOf(progressPaint.strokeWidth, progressBackgroundPaint.strokeWidth) / 2
        // The square is anchored at the top-left, so in a non-square view the rings sit toward
        // that corner.
        arcBounds.set(halfStroke, halfStroke, viewSize - halfStroke, viewSize - halfStroke)
    }

    /**
     * Draws the progress view on the canvas.
     * @param canvas The canvas on which the view is drawn.
     */
    override fun onDraw(canvas: Canvas) {
        // Background first, so the progress arc paints over it.
        drawProgressArc(sweepAngle, canvas, progressBackgroundPaint)
        drawProgressArc(progressAngle, canvas, progressPaint)
    }

    /**
     * Called when the size of the view changes.
     * Updates the shader and arc bounds with the new size.
     * @param w Current width of the view.
     * @param h Current height of the view.
     * @param oldw Old width of the view.
     * @param oldh Old height of the view.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewSize = min(w, h).toFloat()
        updateArcBounds()
        // Bounds and shader both depend on size; neither is valid before the first layout.
        updateShader()
    }

    /**
     * Sets the color of the progress background.
     * @param value The new color value.
     */
    fun setProgressBackgroundColor(value: Int) {
        progressBackgroundPaint.color = value
        invalidate()
    }

    /**
     * Sets the width of the progress arc.
     * @param value The new width of the progress arc.
     */
    fun setProgressWidth(value: Float) {
        progressPaint.strokeWidth = value
        updateArcBounds()
        invalidate()
    }

    /**
     * Gets the width of the progress arc.
     * @return The width of the progress arc.
     */
    fun getProgressWidth() = progressPaint.strokeWidth

    /**
     * Sets the width of the progress background arc.
     * @param value The new width of the progress background arc.
     */
    fun setProgressBackgroundWidth(value: Float) {
        progressBackgroundPaint.strokeWidth = value
        updateArcBounds()
        invalidate()
    }

    /**
     * Gets the width of the progress background arc.
     * @return The width of the progress background arc.
     */
    fun getProgressBackgroundWidth() = progressBackgroundPaint.strokeWidth

    /**
     * Determines whether the ends of the progress arc are rounded.
     * @return True if the progress arc caps are rounded, false otherwise.
     */
    fun isRounded(): Boolean {
        return progressPaint.strokeCap == Paint.Cap.ROUND
    }

    /**
     * Sets whether the ends of the progress arc are rounded.
     * @param value True to make the progress arc caps rounded, false for butt caps.
     */
    fun setRounded(value: Boolean) {
        // Only the progress arc's caps change; the background ring keeps its default cap.
        progressPaint.strokeCap = if (value) Paint.Cap.ROUND else Paint.Cap.BUTT
        invalidate()
    }

    /**
     * Gets the current progress background color.
     * @return The progress background color.
     */
    fun getProgressBackgroundColor(): Int {
        return progressBackgroundPaint.color
    }
}
