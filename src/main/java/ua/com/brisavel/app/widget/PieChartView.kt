package ua.com.brisavel.app.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import java.math.RoundingMode
import java.util.UUID
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import ua.com.brisavel.app.R

class PieChartView : ViewGroup {


    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    /**
     * List of sections that will be displayed on pie chart.
     */
    private var sections: List<Section> = listOf(
        Section(90f),
        Section(45f),
        Section(180f),
        Section(45f)
    )

    /**
     * [Section] that is currently selected. Can be null.
     */
    var selectedSection: Section? = null
        private set

    /**
     * [SectionClickListener] that will be notified on section clicked or selected.
     */
    var sectionClickListener: SectionClickListener? = null

    /**
     * Chart size in which all dimension attributes are given.
     */
    private var mDesignChartSize: Float = 100f

    /**
     * Flag that is related to text that will be displayed in central circle.
     * If true text inside PieChart will be visible.
     */
    private var mShowText: Boolean = true

    /**
     * Color that will be used for text that will be displayed on [View]..
     */
    private var mTextColor: Int = Color.BLACK

    /**
     * Text size that will be used on PieChart.
     */
    private var mTextSize: Float = 60f

    /**
     * Default animation duration in milliseconds for PieChart.
     */
    private var mAnimDurationMs: Long = 500

    /**
     * Width of the divider that will separate all [Section]s on PieChart.
     */
    private var mSectionDividerWidth: Float = 1f

    /**
     * Width of the [Section]s that are not selected.
     */
    private var mUnselectedSectionWidth: Float = 1f

    /**
     * Width of the [Section] that is selected.
     */
    private var mSelectedSectionWidth: Float = 1f

    /**
     * Color of the [Section]s that are not selected.
     */
    private var mUnselectedSectionColor: Int = Color.GREEN

    /**
     * Color of the [Section] that is selected.
     */
    private var mSelectedSectionColor: Int = Color.RED

    /**
     * Angle of the first [Section] on PieChart.
     */
    private var mChartStartDegree: Float = 270f

    /**
     * If true then angle of the divider will be related to [mSectionDividerWidth].
     */
    private var mArcOverlapsDividers: Boolean = true

    /**
     * Angle of the divider.
     */
    private var cDividerAngle: Float = 0f

    /**
     * It is string or characters that will be displayed immediately after digits in the currentText.
     * For example: 99g for 'g' postfix.
     */
    private var mPostfix: String = ""

    /**
     * Flag that determines if string "< 1" will be shown as currentText.
     */
    private var mHideValuesLessTheOne: Boolean = true

    /**
     * Flag that determines if currentText will be shown in percent or as single values.
     */
    private var mUsePercentsForText: Boolean = false

    /**
     * Flag that determines if Pie chart supposed to show that there are no stats.
     */
    private var emptyState: Boolean = false

    @FontRes
    private var mFontFamilyId: Int = 0

    /**
     * Paint of the [Section]s that are not selected.
     */
    private val unselectedSectionsPaint: Paint = Paint()

    /**
     * Paint of the selected [Section].
     */
    private val selectedSectionsPaint: Paint = Paint()

    /**
     * Paint of the divider.
     */
    private val sectionDividerPaint: Paint = Paint()

    /**
     * Paint of the central circle.
     */
    private val clearPaint: Paint = Paint()

    /**
     * Paint of the central text.
     */
    private val textPaint: Paint = Paint()

    /**
     * [RectF] that's converted from view bounding box.
     */
    private var arcBaseRect: RectF = RectF()

    /**
     * [RectF] that's converted from view bounding box.
     */
    private var centerRect: RectF = RectF()

    /**
     * Variables needed for calculations based on width and height of the [View].
     */
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var radius: Float = 1f
    private var diameter: Float = radius * 2f

    /**
     * Variables needed for calculations based on width and height of the [View].
     */
    private var textY: Float = 0f
    private var textWidth: Float = 1f

    /**
     * Current text that will be shown in central circle.
     */
    private var currentText: String = ""

    companion object {
        private const val LOG_TAG = "PieChartView"
    }

    /**
     * Indicates if touches currently blocked during animation of a selection.
     */
    private var touchesBlocked: Boolean = false

    /**
     * Maps from index to the [Section] which contain index in [List].
     * Need for simpler getting of [Section]s.
     */
    private val sectionsMap: HashMap<Int, Section> = hashMapOf()

    /**
     * Maps from index to the [SectionDetails], index stored in [SectionDetails].
     * Need for simpler getting [SectionDetails]s and their drawing.
     */
    private val sectionsDetailsMap: HashMap<Int, SectionDetails> = hashMapOf()

    /**
     * Indicates if selecting animation finished or not.
     *
     * We need this, for not overlapping animations.
     */
    private var animationFinished: Boolean = true

    /**
     * Sections selecting of that we have been called when animation has been not finished yet.
     *
     * We will run them immediately after current animation will be finished.
     */
    private val postponedSwitches: ArrayList<Section> = arrayListOf()

    /**
     * If this section is not null, it indicates that some selection animation is in progress and its
     * state should be used for drawing.
     */
    private var tmpSectionSweep: SectionSweep? = null

    /**
     * Angle by which the selected arc overlaps dividers on each side, or 0 if [mArcOverlapsDividers] is false.
     */
    private val dividerAngle: Float
        get() {
            return if (mArcOverlapsDividers) {
                cDividerAngle
            } else {
                0f
            }
        }

    /**
     * All other constructors end here. Attributes are read before calculateSections so the start
     * degree is applied to the default sections.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // We want to get onDraw() calls
        setWillNotDraw(false)
        // This is needed for PorterDuff.Mode.CLEAR
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.PieChartView,
            0, 0
        ).apply {

            try {
                // The numeric indices are positions in the R.styleable.PieChartView array. They
                // must follow that array's attribute order, or the wrong attributes are read.
                mShowText = getBoolean(9, true)
                mTextColor = getColor(3, Color.BLACK)
                mTextSize = getDimension(12, 60f)
                mFontFamilyId = getResourceId(0, 0)
                mUsePercentsForText = getBoolean(15, false)
                mHideValuesLessTheOne = getBoolean(5, false)
                mPostfix = getString(11) ?: ""
                mAnimDurationMs = getInt(1, 500).toLong()
                mSectionDividerWidth = getDimension(6, 20f)
                mUnselectedSectionWidth = getDimension(14, 80f)
                mSelectedSectionWidth = getDimension(8, 120f)
                mUnselectedSectionColor = getColor(13, Color.GREEN)
                mSelectedSectionColor = getColor(7, Color.RED)
                mChartStartDegree = getInt(10, 270).toFloat()
                mArcOverlapsDividers = getBoolean(2, true)
                mDesignChartSize = getDimension(4, 100f)

                applyAttrs()
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                recycle()
            }
        }

        calculateSections()
    }

    private fun applyAttrs() {
        unselectedSectionsPaint.apply {
            color = mUnselectedSectionColor
            isAntiAlias = true
            // Widths depend on view width, which is still 0 at construction. recalculate sets them
            // again on every draw.
            strokeWidth = adaptDimensionProperty(mUnselectedSectionWidth)
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }

        selectedSectionsPaint.apply {
            color = mSelectedSectionColor
            isAntiAlias = true
            strokeWidth = adaptDimensionProperty(mSelectedSectionWidth)
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            // BUTT caps keep the selected arc from spilling past its ends. The ROUND caps on the
            // full ring do not show, because the ring is a closed circle.
            strokeCap = Paint.Cap.BUTT
        }

        sectionDividerPaint.apply {
            color = Color.TRANSPARENT
            isAntiAlias = true
            strokeWidth = adaptDimensionProperty(mSectionDividerWidth)
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.BUTT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        clearPaint.apply {
            color = Color.TRANSPARENT
            style = Paint.Style.FILL
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        textPaint.apply {
            // A font id of 0 means no font attribute was set, and the default typeface is kept. A
            // failing font load is logged and does not stop construction.
            if (mFontFamilyId > 0) {
                try {
                    this.typeface = ResourcesCompat.getFont(context, mFontFamilyId)
                } catch (e: Exception) {
                    Log.e(LOG_TAG, "Can not get font", e)
                }
            }
            this.textAlign = Paint.Align.CENTER
            this.textSize = adaptDimensionProperty(mTextSize)
            this.color = mTextColor
            isAntiAlias = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view is forced square, using the smaller measured side. Every calculation below that
        // mixes width and height relies on this.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = measuredHeight
        if (width > height) {
            setMeasuredDimension(height, height)
        } else {
            setMeasuredDimension(width, width)
        }
    }

    /**
     * Children are never laid out. This ViewGroup only draws.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // We will calculate all needed things on the next onDraw() step
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Geometry is recomputed on every frame because dimensions scale with the current width.
        recalculate()

        // Draw unselected sections
        canvas.drawCircle(centerX, centerY, radius, unselectedSectionsPaint)

        // Draw sections dividers
        val dividerLineRadius = radius + adaptDimensionProperty(mUnselectedSectionWidth) * 0.5f
        sectionsDetailsMap.values.forEach { sectionDetails ->
            val x1 = centerX
            val y1 = centerY
            val x2 = centerX + (dividerLineRadius * cos((Math.PI * sectionDetails.drawEndAngle / 180).toFloat()))
            val y2 = centerY + (dividerLineRadius * sin((Math.PI * sectionDetails.drawEndAngle / 180).toFloat()))
            canvas.drawLine(x1, y1, x2, y2, sectionDividerPaint)
        }

        // "Cutout" small central circle
        canvas.drawCircle(centerX, centerY, centerRect.width() / 2f, clearPaint)

        // Draw selected section, or animate selection if needed
        if (tmpSectionSweep != null) {
            canvas.drawArc(
                arcBaseRect,
                tmpSectionSweep!!.drawStartAngle,
                tmpSectionSweep!!.drawSweepAngle,
                false,
                selectedSectionsPaint
            )
        } else {
            selectedSection?.let { selectedSection ->
                getSectionDetails(selectedSection)?.let { details ->
                    canvas.drawArc(
                        arcBaseRect,
                        details.drawStartAngle - dividerAngle,
                        details.sectionDegree + dividerAngle * 2f,
                        false,
                        selectedSectionsPaint
                    )
                }
            }
        }

        canvas.drawText(currentText, width / 2f, textY, textPaint)
    }

    private fun recalculate() {
        centerX = width / 2f
        centerY = height / 2f
        // The radius leaves room for half the thickest stroke on each side. For example, width 300
        // with a selected width of 10 in a design size of 100 gives a 30 px stroke and a radius of
        // 135.
        radius = (width - adaptDimensionProperty(mSelectedSectionWidth)) / 2f
        diameter = radius * 2f
        // This is the arc angle that the divider thickness takes up on the stroke's centre line.
        // For example, a divider of 2 at width 300 is 6 px, and 360 * 6 / (270π) ≈ 2.55 degrees.
        cDividerAngle = 360f * adaptDimensionProperty(mSectionDividerWidth) / (radius * 2f * Math.PI.toFloat())

        centerRect.left = adaptDimensionProperty(mSelectedSectionWidth) - (adaptDimensionProperty(mSelectedSectionWidth) - adaptDimensionProperty(mUnselectedSectionWidth)) / 2f
        centerRect.top = adaptDimensionProperty(mSelectedSectionWidth) - (adaptDimensionProperty(mSelectedSectionWidth) - adaptDimensionProperty(mUnselectedSectionWidth)) / 2f
        centerRect.right = width - centerRect.left
        centerRect.bottom = height - centerRect.top

        arcBaseRect.left = (width - diameter) / 2f
        arcBaseRect.top = (height - diameter) / 2f
        arcBaseRect.right = arcBaseRect.left + radius * 2f
        arcBaseRect.bottom = arcBaseRect.top + radius * 2f

        unselectedSectionsPaint.strokeWidth = adaptDimensionProperty(mUnselectedSectionWidth)
        selectedSectionsPaint.strokeWidth = adaptDimensionProperty(mSelectedSectionWidth)
        sectionDividerPaint.strokeWidth = adaptDimensionProperty(mSectionDividerWidth)
        textPaint.textSize = adaptDimensionProperty(mTextSize)

        val fm = textPaint.fontMetrics
        // Moves the baseline below the centre so the glyph box is vertically centred. For example,
        // with ascent -45 and descent 12, the offset is (57 - 12) / 2 = 22.5 px.
        textY = height / 2f + (ceil(fm.descent - fm.ascent) - fm.descent) / 2f
        textWidth = width / 2f
    }

    /**
     * Converts dimension properties that are given from [R.styleable.PieChartView] into dimensions for
     * @see[PieChartView.width].
     *
     * @param[value] a dimension given in the scale of [mDesignChartSize]; all dimension properties
     * must be in the same scale for correct results.
     *
     * @return an adapted dimension property that can be used for calculations.
     */
    private fun adaptDimensionProperty(value: Float): Float {
        // Scales a design-space size to the real width. For example, a value of 20 with a design
        // size of 100 at width 300 gives 60 px. The result is 0 before the first layout.
        return width * value / mDesignChartSize
    }

    /**
     * Rebuilds both maps from scratch so indices always match positions in sections. On an empty
     * list the loops do not run and both maps stay empty.
     */
    private fun calculateSections() {
        sectionsMap.clear()
        sectionsDetailsMap.clear()

        var totalValue = 0f
        for (section in sections) {
            totalValue += section.value
        }

        var startDegree: Float = mChartStartDegree
        var startMathDegree = 0f

        for ((index, section: Section) in sections.withIndex()) {
            // Each section's arc is its share of the total. With the default values 90, 45, 180
            // and 45 (total 360) and a start of 270, the first section spans draw angles 270..360
            // and math angles 0..90.
            val degreesValue = if (totalValue != 0f) 360f * section.value / totalValue else 0f
            val endDegree = startDegree + degreesValue
            // Math angles always start at 0 and are relative to mChartStartDegree. This is the
            // same frame convertTouchEventPointToAngle returns, so touches can be matched without
            // knowing the start degree.
            val endMathDegree = startMathDegree + degreesValue
            sectionsMap[index] = section
            sectionsDetailsMap[index] =
                SectionDetails(
                    index,
                    degreesValue,
                    startDegree, endDegree,
                    startMathDegree, endMathDegree,
                    section.value.toString().toBigDecimal().setScale(0, RoundingMode.HALF_EVEN).toFloat(),
                    (if (totalValue != 0f) 100 * section.value / totalValue else 0f).toString().toBigDecimal().setScale(0, RoundingMode.HALF_EVEN).toFloat()
                )
            startDegree = endDegree
            startMathDegree = endMathDegree
        }
    }

    private fun getSectionDetails(section: Section): SectionDetails? {
        // Lookup is by equality. Section is a data class with a random uuid, so two sections with
        // the same value and tag still match different entries.
        val sectionIndex = sectionsMap.entries.firstOrNull { it.value == section }?.key
        return try {
            if (sectionIndex != null) sectionsDetailsMap[sectionIndex] else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Gets index of the [Section])
     *
     * @param[section] a [Section] index for which we want to get.
     *
     * @return [Int]?, that contains index of the [Section] in [sections] or null.
     */
    private fun getSectionIndex(section: Section): Int? {
        return sectionsMap.entries.firstOrNull { it.value == section }?.key
    }

    /**
     * Helper method to find [Section] by its rotation angle.
     *
     * @param[angle] [Float] degree that represents angle.
     *
     * @return [Section] that contains [SectionDetails] in range of which given angle is present.
     * Returns null if there is no such [Section].
     */
    private fun findSectionByAngle(angle: Float): Section? {
        // Both bounds are inclusive and the first match wins, so a touch exactly on a boundary
        // selects the earlier section. Map iteration order is not guaranteed by HashMap, although
        // small Int keys usually come out in order.
        val sectionIndex =
            sectionsDetailsMap.entries.firstOrNull { angle <= it.value.mathEndAngle && angle >= it.value.mathStartAngle }?.key
        return try {
            if (sectionIndex != null) sectionsMap[sectionIndex] else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Takes a single touch event.
     *
     * @param[event] an Motion event.
     *
     * @return a boolean that indicates if event was processed or not.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // With no sections, touches never select anything.
        if (emptyState) {
            return super.onTouchEvent(event)
        }
        if (event != null && !touchesBlocked) {
            val touchCoordinateAngle = convertTouchEventPointToAngle(event.x, event.y)
            val section = findSectionByAngle(touchCoordinateAngle)
            // Tapping the section that is already selected does nothing. onSectionClicked fires at
            // once; onSectionSelected fires only after the animation ends.
            if (section != null && section != selectedSection) {
                sectionClickListener?.onSectionClicked(section)
                sweepToSection(section) {
                    selectedSection = section
                    currentText = generateText(getSectionDetails(section)!!.textValue, getSectionDetails(section)!!.textPercent)
                    invalidate()
                    sectionClickListener?.onSectionSelected(selectedSection!!)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Setups sections of the [PieChartView].
     *
     */
    fun setupSections(sections: List<Section>) {
        // With an empty list, the selection and text are left as they were. Only emptyState stops
        // touches.
        if(sections.isEmpty()){
            this.sections = sections
            calculateSections()
            emptyState = true
            invalidate()
            return
        }
        this.sections = sections
        emptyState = false
        calculateSections()
        // A non-empty list always selects its first section. The navigation methods and
        // sweepToSection rely on selectedSection being non-null after this.
        selectedSection = this.sections.getOrNull(0)
        currentText = generateText(getSectionDetails(selectedSection!!)!!.textValue, getSectionDetails(selectedSection!!)!!.textPercent)
        invalidate()
    }

    /**
     * Posts move to section.
     *
     * @param[index] an [Int] of index of [Section].
     *
     */
    fun postSelectSection(index: Int) {
        // Throws if index is outside sections.
        val section = sections[index]
        if (selectedSection == section) {
            return
        }
        // Only the last postponed selection will be applied.
        postponedSwitches.add(section)
        runPostponedSelection()
    }

    fun nextSection(): Section? {
        // Returns null and does nothing while a sweep is running. The same applies to lists with
        // fewer than two sections.
        if (tmpSectionSweep != null) {
            return null
        }
        if (sections.size < 2) {
            return null
        }

        val selectedIndex = getSectionIndex(selectedSection!!)!!
        // The index wraps from the last section back to the first.
        val newIndex = if (selectedIndex == sections.lastIndex) {
            0
        } else {
            selectedIndex + 1
        }
        val nextSection = sections[newIndex]
        sweepToSection(nextSection) {
            selectedSection = nextSection
            currentText = generateText(getSectionDetails(nextSection)!!.textValue, getSectionDetails(nextSection)!!.textPercent)
            invalidate()
        }
        return nextSection
    }

    fun prevSection(): Section? {
        if (tmpSectionSweep != null) {
            return null
        }
        if (sections.size < 2) {
            return null
        }

        val selectedIndex = getSectionIndex(selectedSection!!)!!
        // The index wraps from the first section to the last.
        val newIndex = if (selectedIndex == 0) {
            sections.lastIndex
        } else {
            selectedIndex - 1
        }
        val prevSection = sections[newIndex]
        sweepToSection(prevSection) {
            selectedSection = prevSection
            currentText = generateText(getSectionDetails(prevSection)!!.textValue, getSectionDetails(prevSection)!!.textPercent)
            invalidate()
        }
        return prevSection
    }

    private fun selectSection(section: Section) {
        sweepToSection(section) {
            selectedSection = section
            currentText = generateText(getSectionDetails(section)!!.textValue, getSectionDetails(section)!!.textPercent)
            invalidate()
        }
    }

    private fun runPostponedSelection() {
        if (animationFinished) {
            postponedSwitches.lastOrNull()?.let { lastPostponed ->
                selectSection(lastPostponed)
            }
            postponedSwitches.clear()
        }
    }

    /**
     * Converts coordinates of a touch event in terms of [PieChartView] size into chart angle.
     *
     * @param[xPos] x coordinate of the touch point event.
     * @param[yPos] y coordinate of the touch point event.
     *
     * @return a [Float] angle in degrees corresponding to [Section] that was clicked on.
     */
    private fun convertTouchEventPointToAngle(xPos: Float, yPos: Float): Float {
        val x = xPos - width / 2f
        // Uses width for y as well. This matches the centre only because onMeasure makes the view
        // square.
        val y = yPos - width / 2f
        var angle = Math.toDegrees(atan2(y, x).toDouble())
        angle = if (angle < 0) {
            angle + 360
        } else {
            angle
        }
        // Shifts the screen angle so 0 is the chart start. A touch straight right of centre has
        // atan2 0, and with a start of 270 that gives 0 - 270 + 360 = 90. Screen y grows downward,
        // so angles increase clockwise, as drawArc does.
        return (angle - mChartStartDegree).let { diff ->
            if (diff < 0) diff + 360 else diff
        }.toFloat()
    }

    private fun sweepToSection(section: Section, doOnFinish: () -> Unit) {
        // Without a previous selection there is nothing to sweep from, so the new one is applied
        // at once.
        if (selectedSection == null) {
            doOnFinish.invoke()
            return
        }
        // Blocks touches and marks the animation busy. Selections are then queued or ignored until
        // onAnimationEnd.
        touchesBlocked = true
        animationFinished = false

        // Animate text
        sweepText(selectedSection, section)

        val newSectionDetails = getSectionDetails(section)!!
        val oldSectionDetails = getSectionDetails(selectedSection!!)!!
        val oldIndex = getSectionIndex(selectedSection!!)!!
        val newIndex = getSectionIndex(section)!!

        val stretchAnimator: ValueAnimator
        val shrinkAnimator: ValueAnimator

        // Picks the direction with the smaller turn. It compares how far the start edges are apart
        // and how far the end edges are apart, and uses the sign of the smaller one.
        if (isClockwiseSweep(oldSectionDetails, newSectionDetails)) {
            // Degrees from the start of the old section to the end of the new one
            val sweepDegree = if (newIndex > oldIndex) {
                sectionsDetailsMap.filter { it.key in (oldIndex + 1)..newIndex }.values
                    .fold(oldSectionDetails.sectionDegree) { acc, details -> acc + details.sectionDegree }
            } else {
                sectionsDetailsMap.filterNot { it.key in (newIndex + 1)..oldIndex }.values
                    .fold(oldSectionDetails.sectionDegree) { acc, details -> acc + details.sectionDegree }
            }

            // Stretch selection forward up to the end of the new section
            stretchAnimator = ValueAnimator.ofFloat(oldSectionDetails.sectionDegree, sweepDegree).apply {
                addUpdateListener { valueAnimator ->
                    val v = valueAnimator.animatedValue as Float
                    val sweep = tmpSectionSweep
                    if (sweep == null) {
                        tmpSectionSweep = SectionSweep(oldSectionDetails.drawStartAngle - dividerAngle, v)
                    } else {
                        sweep.drawSweepAngle = v + dividerAngle * 2f
                    }
                    invalidate()
                }
            }

            // Move start of selection forward up to the new section
            shrinkAnimator = ValueAnimator.ofFloat(
                oldSectionDetails.drawStartAngle,
                if (newIndex > oldIndex) {
                    newSectionDetails.drawStartAngle
                } else {
                    // On a wrap, the end angle may exceed 360. drawArc accepts that, because start
                    // plus sweep still lands on the new section's start.
                    oldSectionDetails.drawStartAngle + sweepDegree - newSectionDetails.sectionDegree
                }
            ).apply {
                addUpdateListener { valueAnimator ->
                    val v = valueAnimator.animatedValue as Float
                    val sweep = tmpSectionSweep
                    if (sweep == null) {
                        tmpSectionSweep = SectionSweep(v, sweepDegree - (v - oldSectionDetails.drawStartAngle))
                    } else {
                        sweep.drawStartAngle = v - dividerAngle
                        sweep.drawSweepAngle = sweepDegree - (v - oldSectionDetails.drawStartAngle) + dividerAngle * 2f
                    }
                    invalidate()
                }
            }
        } else {
            // Degrees from the start of the new section to the end of the old one
            val sweepDegree = if (newIndex < oldIndex) {
                sectionsDetailsMap.filter { it.key in (newIndex + 1)..oldIndex }.values
                    .fold(newSectionDetails.sectionDegree) { acc, details -> acc + details.sectionDegree }
            } else {
                sectionsDetailsMap.filterNot { it.key in (oldIndex + 1)..newIndex }.values
                    .fold(newSectionDetails.sectionDegree) { acc, details -> acc + details.sectionDegree }
            }

            // Stretch selection backward up to the start of the new section
            stretchAnimator = ValueAnimator.ofFloat(
                oldSectionDetails.drawStartAngle - dividerAngle,
                if (newIndex < oldIndex) {
                    newSectionDetails.drawStartAngle - dividerAngle
                } else {
                    oldSectionDetails.drawEndAngle - sweepDegree - dividerAngle
                }
            ).apply {
                addUpdateListener { valueAnimator ->
                    val v = valueAnimator.animatedValue as Float
                    val sweep = tmpSectionSweep
                    if (sweep == null) {
                        tmpSectionSweep = SectionSweep(v, oldSectionDetails.drawEndAngle - v + dividerAngle)
                    } else {
                        sweep.drawStartAngle = v
                        sweep.drawSweepAngle = oldSectionDetails.drawEndAngle - v + dividerAngle
                    }
                    invalidate()
                }
            }

            // Shrink selection down to the new section
            shrinkAnimator = ValueAnimator.ofFloat(
                sweepDegree + dividerAngle,
                newSectionDetails.sectionDegree + dividerAngle * 2f
            ).apply {
                addUpdateListener { valueAnimator ->
                    val v = valueAnimator.animatedValue as Float
                    val sweep = tmpSectionSweep
                    if (sweep == null) {
                        tmpSectionSweep = SectionSweep(newSectionDetails.drawStartAngle, v)
                    } else {
                        sweep.drawSweepAngle = v
                    }
                    invalidate()
                }
            }
        }

        val animatorSet = AnimatorSet()

        // Stretch runs first, then shrink. Both get the same set duration, so the full move lasts
        // mAnimDurationMs times two. tmpSectionSweep is created by whichever listener fires first
        // and then mutated in place.
        animatorSet.playSequentially(
            stretchAnimator,
            shrinkAnimator
        )

        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Cleared before doOnFinish so the next onDraw falls back to drawing
                // selectedSection. Touches are unblocked only after the callback has updated
                // selectedSection. Queued selections then run.
                tmpSectionSweep = null
                doOnFinish.invoke()
                touchesBlocked = false
                animationFinished = true
                runPostponedSelection()
            }
        })
        animatorSet.duration = mAnimDurationMs
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.start()
    }

    /**
     * This is the arc currently drawn during an animation, in draw-angle degrees. It is mutable so
     * the update listeners can adjust it in place.
     */
    private class SectionSweep(var drawStartAngle: Float, var drawSweepAngle: Float)


    /**
     * Starts animating from [oldSection] to [section] and computing delta.
     * Than generates text value and percent values and delegates to
     * @see[generateRawText].
     *
     * @param[oldSection] a [Section] value for which we start to count.
     * @param[section] a [Section] value for which we generate a text.
     */
    private fun sweepText(oldSection: Section?, section: Section) {
        /**
         * Without a previous selection there is nothing to animate from, and the text is left
         * unchanged.
         */
        if (oldSection == null) {
            return
        }
        val animator = ValueAnimator.ofFloat(
            if (mUsePercentsForText) getSectionDetails(oldSection)!!.textPercent else getSectionDetails(oldSection)!!.textValue,
            if (mUsePercentsForText) getSectionDetails(section)!!.textPercent else getSectionDetails(section)!!.textValue
        )
        animator.addUpdateListener { animation: ValueAnimator ->
            currentText = generateRawText(animation.animatedValue as Float)
            invalidate()
        }
        animator.duration = mAnimDurationMs
        animator.start()
    }

    /**
     * Generates text on the chart computed for the current state of animation.
     *
     * @param[v] a [Float] value for which text will be generated.
     *
     * @return a [String] representation of [v].
     */
    private fun generateRawText(v: Float): String {
        return if (mUsePercentsForText) {
            when {
                // Values below 1, including 0 and negatives, show as "< 1%". Other values round
                // half to even.
                v < 1 -> "< 1%"
                else -> "${v.toBigDecimal().setScale(0, RoundingMode.HALF_EVEN).toInt()}%"
            }
        } else {
            (when {
                mHideValuesLessTheOne -> {
                    when {
                        // When values below 1 are hidden, they show as "< 1". Otherwise values are
                        // truncated toward zero, so 2.9 shows as 2.
                        v < 1 -> "< 1"
                        else -> v.toInt().toString()
                    }
                }
                else -> v.toInt().toString()
            }).let {
                // The postfix is added only in value mode, never to percent text.
                if (mPostfix.isNotEmpty()) it + mPostfix else it
            }
        }
    }


    /**
     * Generates text for the chart.
     *
     * @param[value] a [Float] value for which text will be generated;
     * @param[percent] a [Float] value for percent representation of value will be generated;
     *
     * @return a [String] representation of [value] or [percent].
     */
    private fun generateText(value: Float, percent: Float): String {
        return if (mUsePercentsForText) {
            when {
                percent < 1 -> "< 1%"
                else -> "${percent.toBigDecimal().setScale(0, RoundingMode.HALF_EVEN).toInt()}%"
            }
        } else {
            (when {
                mHideValuesLessTheOne -> {
                    when {
                        value < 1 -> "< 1"
                        else -> (value).toInt().toString()
                    }
                }
                else -> value.toInt().toString()
            }).let {
                if (mPostfix.isNotEmpty()) it + mPostfix else it
            }
        }
    }

    /**
     * Check if movement between start and end angles is clockwise or counterclockwise.
     *
     * @param[s1] a [SectionDetails] the starting position;
     * @param[s2] a [SectionDetails] the destination position;
     *
     * @return a [Boolean].
     */
    private fun isClockwiseSweep(s1: SectionDetails, s2: SectionDetails): Boolean {
        val startAngle = calculateAngleBetweenVectors(s1.drawStartAngle, s2.drawStartAngle)
        val endAngle = calculateAngleBetweenVectors(s1.drawEndAngle, s2.drawEndAngle)
        val absStartAngle = abs(startAngle)
        val absEndAngle = abs(endAngle)
        return if (absStartAngle < absEndAngle) {
            startAngle > 0
        } else {
            endAngle > 0
        }
    }

    /**
     * Signed angle in radians from the radius vector at [a1] to the one at [a2] (angles in degrees).
     */
    private fun calculateAngleBetweenVectors(a1: Float, a2: Float): Float {
        val x1 = edgeXForAngle(a1)
        val y1 = edgeYForAngle(a1)
        val x2 = edgeXForAngle(a2)
        val y2 = edgeYForAngle(a2)

        val theta1 = atan2(y1 - centerY, x1 - centerX)
        val theta2 = atan2(y2 - centerY, x2 - centerX)
        // The result is normalised to the range -π..π so the sign reflects the shorter way round.
        // It is negated so that clockwise on screen comes out positive.
        var angle = theta1 - theta2
        if (angle > Math.PI) {
            angle -= 2 * Math.PI.toFloat()
        } else if (angle < -Math.PI) {
            angle += 2 * Math.PI.toFloat()
        }
        return -angle
    }

    /**
     * Gives the point on the stroke circle at a draw angle in degrees, measured in screen
     * coordinates.
     */
    private fun edgeXForAngle(angle: Float): Float {
        return centerX + radius * cos((angle * Math.PI / 180).toFloat())
    }

    private fun edgeYForAngle(angle: Float): Float {
        return centerY + radius * sin((angle * Math.PI / 180).toFloat())
    }


    /**
     * Class that represents a 'part' of the [PieChartView] in terms of fraction value.
     *
     * @property[value] a [Float] value that represents fraction size. Can be considered as
     * percent of the [PieChartView].
     * @property[tag] a [Any] that can be anything. Can be used in [sectionClickListener] for example.
     */
    data class Section(
        val value: Float,
        val tag: Any? = null,
        private val uuid: String = UUID.randomUUID().toString()
    )

    /**
     * Class that represents angle-related details of the [Section].
     *
     * @property[index] a [Int] that indicates order of the [Section] in [List].
     */
    private data class SectionDetails(
        val index: Int,
        val sectionDegree: Float,
        val drawStartAngle: Float,
        val drawEndAngle: Float,
        val mathStartAngle: Float,
        val mathEndAngle: Float,
        val textValue: Float,
        val textPercent: Float
    )

    /**
     * Callback that will notify about results of interaction with [PieChartView].
     */
    interface SectionClickListener {

        /**
         * Called from [PieChartView.onTouchEvent] immediately after touches
         * were parsed and converted.
         *
         * @param[section] a [Section] that was touched.
         */
        fun onSectionClicked(section: Section)

        /**
         * Called after animation of selecting was finished.
         *
         * @param[section] a [Section] that was selected.
         */
        fun onSectionSelected(section: Section)
    }
}
