/*
 * Resizes a RelativeLayout between a collapsed and a compact height in response to overscroll
 * events. onScroll passes each delta to scrollBy, which clamps the new height between
 * collapsedHeight and compactHeight and hands it to animateTo; animateTo writes
 * layoutParams.height, reports an expanded fraction, requests layout and re-derives currentState.
 * When a drag ends, onDragFinished picks COLLAPSED or COMPACT and runs a ValueAnimator that steps
 * through the same animateTo path. The expanded height is captured from the first measure pass,
 * after which the collapsed height is applied.
 */
package com.belmenix.tokfm.presentation.common.control

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.RelativeLayout
import com.belmenix.tokfm.presentation.common.adapter.OverscrollListener
import fm.tokfm.android.R.styleable as Styleable

/**
 * JvmOverloads produces the one- and two-argument constructors, so the view can be created from
 * code or inflated from XML.
 */
class CollapsingContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs), Animator.AnimatorListener,
    OverscrollListener {

    enum class Direction(private val dir: Int) {
        NORTH(0),
        SOUTH(1)
    }

    /**
     * UNSPECIFIED marks a height matching none of the stored heights; every animateTo step sets it
     * before re-deriving the state.
     */
    enum class State(private val stat: Int) {
        COLLAPSED(0),
        EXPANDED(1),
        COMPACT(2),
        UNSPECIFIED(-1)
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class OverscrollSide

    /**
     * Direction in which this view collapses
     */
    var collapseDirection: Direction = Direction.NORTH
    /**
     * Height of the collapsed state
     */
    private var collapsedHeight: Int = 0
    /**
     * Height of the expanded state
     */
    private var expandHeight = Int.MIN_VALUE
    /**
     * Height of the compact state
     */
    private var compactHeight: Int = 0
    /**
     * State this view was in before it started animating
     */
    private var previousState = State.EXPANDED

    /**
     * When true, onScroll reports the event as not consumed and leaves the height alone.
     */
    private var scrollLocked = false
    private var firstMeasure = true
    /**
     * True when the first height measure spec was not EXACTLY; it lets onFirstMeasure refresh
     * expandHeight on later passes while expanded.
     */
    private var wrapHeight = false
    /**
     * Interpolator held by this view
     */
    protected var mInterpolator: Interpolator = AccelerateDecelerateInterpolator()
    private var externalUpdateListener: ValueAnimator.AnimatorUpdateListener? = null
    private var externalAnimatorListener: Animator.AnimatorListener? = null
    private var progressConsumer: Consumer<Float>? = null
    protected val animatorSet: AnimatorSet = AnimatorSet()
    /**
     * Current state of this view
     */
    var currentState = State.COLLAPSED

    init {
        // Without attrs the attribute block is skipped and the field defaults stay in effect.
        initAttributes(context, attrs, 0, 0)
    }

    override fun onScroll(dx: Int, dy: Int): Boolean {
        return if (scrollLocked) {
            false
        } else scrollBy(dy)
    }

    /**
     * With collapsedHeight 100 and compactHeight 300, at height 250 a dy of 80 gives 330 and is
     * clamped to 300, a dy of -200 gives 50 and is clamped to 100, and a dy of 20 moves to 270.
     */
    private fun scrollBy(dy: Int): Boolean {
        if (layoutParams.height + dy < collapsedHeight) {
            return animateTo(collapsedHeight)
        }
        return if (layoutParams.height + dy > compactHeight) {
            animateTo(compactHeight)
        } else animateTo(layoutParams.height + dy)
    }

    /**
     * Returns whether the height actually changed, so a clamped, unchanged height makes onScroll
     * report the event as not consumed.
     */
    private fun animateTo(targetHeight: Int): Boolean {
        previousState = currentState
        currentState = State.UNSPECIFIED
        Log.v("n7.CollapsingContainer", "Animate to $targetHeight")
        // The height must be written first, because calculateExpandedFraction reads
        // layoutParams.height.
        val changed = setHeight(targetHeight)
        notifyProgress(calculateExpandedFraction())
        requestLayout()
        updateStateFromHeight()
        return changed
    }

    /**
     * Maps height linearly to 1 at collapsedHeight and 0 at compactHeight: with 100 and 300,
     * height 200 gives (200-300)/(100-300) = 0.5. Equal heights divide by zero and give NaN or
     * infinity.
     */
    private fun calculateExpandedFraction(): Float {
        val compactedHeight = collapsedHeight - compactHeight
        return (layoutParams.height - compactHeight) / compactedHeight.toFloat()
    }

    /**
     * Any state other than COMPACT targets collapsedHeight, EXPANDED included, and durations below
     * 200 ms are raised to 200 ms.
     */
    private fun animateToState(newState: State, duration: Long) {
        val animator = ValueAnimator.ofInt(
            layoutParams.height,
            if (newState == State.COMPACT) compactHeight else collapsedHeight
        )
        animator.interpolator = DecelerateInterpolator()
        animator.duration = Math.max(duration, 200L)
        animator.addListener(this)
        animator.addUpdateListener { valueAnimator ->
            val height = valueAnimator.animatedValue as Int
            // Each frame takes the same path as a scroll, so progress reports and state updates
            // match manual dragging.
            animateTo(height)
            externalUpdateListener?.onAnimationUpdate(valueAnimator)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animator: Animator) {
                super.onAnimationCancel(animator)
                updateStateFromHeight()
            }

            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                updateStateFromHeight()
            }
        })
        animator.start()
    }

    /**
     * Reads the collapsed and compact heights from the CollapsingContainer styleable; dimensions
     * absent from the XML default to 0.
     */
    private fun initAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        Log.v("n7.CollapsingContainer", "init: ")
        try {
            if (attrs != null) {
                val typedArray = context.theme.obtainStyledAttributes(
                    attrs, Styleable.CollapsingContainer,
                    defStyleAttr, defStyleRes
                )
                collapseDirection = Direction.NORTH

                collapsedHeight = typedArray.getDimension(Styleable.CollapsingContainer_ccCollapsedHeight, 0f).toInt()
                compactHeight = typedArray.getDimension(Styleable.CollapsingContainer_ccCompactHeight, 0f).toInt()

                currentState = State.COLLAPSED
                typedArray.recycle()
            }
        } catch (e: Throwable) {
            // Errors while reading the attributes are ignored
        }
    }

    private fun setHeight(height: Int): Boolean {
        var changed = false
        if (layoutParams.height != height) {
            layoutParams.height = height
            changed = true
        }
        return changed
    }

    /**
     * The checks are independent, so if stored heights coincide the last match wins and
     * onStateChanged fires once per match. expandHeight starts at Int.MIN_VALUE, so EXPANDED
     * cannot match until it is measured or set.
     */
    private fun updateStateFromHeight() {
        if (layoutParams.height == collapsedHeight) {
            currentState = State.COLLAPSED
            onStateChanged(currentState)
        }
        if (layoutParams.height == expandHeight) {
            currentState = State.EXPANDED
            onStateChanged(currentState)
        }
        if (layoutParams.height == compactHeight) {
            currentState = State.COMPACT
            onStateChanged(currentState)
        }
    }

    protected fun notifyProgress(factor: Float) {
        if (progressConsumer != null) progressConsumer!!.accept(factor)
    }

    /**
     * Rising settles on COLLAPSED only at a fraction of at least 0.98, otherwise on COMPACT;
     * falling settles on COMPACT only at 0.02 or less, otherwise on COLLAPSED. Rising with
     * duration 400 and fraction 0.5 gives 200 ms. Returns true only in the two otherwise branches.
     */
    override fun onDragFinished(duration: Long, rising: Boolean): Boolean {
        val factor = calculateExpandedFraction()
        var ret = false
        if (rising) {
            if (factor >= .98f) {
                animateToState(State.COLLAPSED, (duration * factor).toLong())
            } else {
                animateToState(State.COMPACT, (duration * factor).toLong())
                ret = true
            }
        } else {
            if (factor <= .02f) {
                animateToState(State.COMPACT, (duration * (1 - factor)).toLong())
            } else {
                animateToState(State.COLLAPSED, (duration * (1 - factor)).toLong())
                ret = true
            }
        }
        return ret
    }

    protected fun measureHeight(): Int {
        return measuredHeight
    }

    /**
     * Records the expanded height on the first measure, or when expanded with a wrapped height.
     *
     * @param w
     * @param h
     */
    protected fun onFirstMeasure(w: Int, h: Int) {
        Log.v(
            "n7.CollapsingContainer",
            "onFirstMeasure? " + currentState + ", " + wrapHeight + " with initial height " + expandHeight
        )
        if (firstMeasure || currentState == State.EXPANDED && wrapHeight) {
            expandHeight = measureHeight()
        }
        firstMeasure = false
    }

    /**
     * Applies the collapsed height while the view is collapsed
     */
    protected fun restoreCollapsedHeight() {
        if (currentState == State.COLLAPSED) {
            layoutParams.height = collapsedHeight
            requestLayout()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * The first flag is captured before onFirstMeasure clears it. On that pass the natural
     * measured height becomes expandHeight, then the initial COLLAPSED state shrinks the view to
     * collapsedHeight and requests another layout.
     */
    override fun onMeasure(w: Int, h: Int) {
        super.onMeasure(w, h)
        val first = firstMeasure
        onFirstMeasure(w, h)
        if (first) {
            wrapHeight = MeasureSpec.getMode(h) != MeasureSpec.EXACTLY
            restoreCollapsedHeight()
        }
    }

    /**
     * Called when the view settles into a new state
     */
    protected fun onStateChanged(state: State) {}

    /**
     * _ANIMATION LISTENERS_
     */
    override fun onAnimationStart(animation: Animator) {
        // Forwards to externalAnimatorListener when one is set; the repeat, end and cancel
        // callbacks below do the same.
        if (externalAnimatorListener != null) if (externalAnimatorListener != null) externalAnimatorListener!!.onAnimationStart(
            animation
        )
    }

    fun setExternalAnimatorListener(listener: Animator.AnimatorListener?) {
        externalAnimatorListener = listener
    }

    override fun onAnimationRepeat(animation: Animator) {
        if (externalAnimatorListener != null) if (externalAnimatorListener != null) externalAnimatorListener!!.onAnimationRepeat(
            animation
        )
    }

    override fun onAnimationEnd(animation: Animator) {
        if (externalAnimatorListener != null) if (externalAnimatorListener != null) externalAnimatorListener!!.onAnimationEnd(
            animation
        )
    }

    override fun onAnimationCancel(animation: Animator) {
        if (externalAnimatorListener != null) if (externalAnimatorListener != null) externalAnimatorListener!!.onAnimationCancel(
            animation
        )
    }

    /**
     * Stores an external animator update listener
     *
     * @param listener
     */
    fun setExternalUpdateListener(listener: ValueAnimator.AnimatorUpdateListener?) {
        externalUpdateListener = listener
    }

    /**
     * Sets the height of the expanded state
     *
     * @param expandHeight
     */
    fun setExpandHeight(expandHeight: Int) {
        // Compared with the current height in updateStateFromHeight; a first measure, or a pass
        // while expanded with a wrapped height, overwrites it.
        this.expandHeight = expandHeight
    }

    protected fun setInterpolator(interpolator: Interpolator) {
        mInterpolator = interpolator
    }

    fun interface Consumer<T> {
        fun accept(t: T)
    }

    companion object
}
