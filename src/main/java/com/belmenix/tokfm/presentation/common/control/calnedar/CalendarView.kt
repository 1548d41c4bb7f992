/*
 * Builds a month view from two GridLayouts: a fixed row of weekday labels and a day grid that
 * showMonth rebuilds from scratch. The shown year, the 1-based month and the selected day are the
 * shared state. moveMonth and selectDate change the month and select changes the selection. Each
 * calls showMonth before notifying listeners, so the grid is already current when they run.
 */
package com.belmenix.tokfm.presentation.common.control.calnedar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import fm.tokfm.android.R
import java.util.Calendar
import java.util.Date

/**
 * Month grid, weeks starting on Monday. A tap on a day selects it: the listener set with
 * [setOnDateSelectedListener] hears the old day with false and the new one with true. Changing the
 * shown month reports the year and the 1-based month to the month listener.
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val weekDays = GridLayout(context).apply { columnCount = DAYS_IN_WEEK }
    private val days = GridLayout(context).apply { columnCount = DAYS_IN_WEEK }

    /**
     * Filled in init from today's date before the first showMonth.
     */
    private var shownYear: Int
    private var shownMonth: Int
    private var selected: CalendarDay? = null

    private var onDateSelected: ((CalendarDay, Boolean) -> Unit)? = null
    private var onMonthChange: ((Int, Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(weekDays, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(days, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The labels are placed in the array's order, so the array has to start with Monday to
        // line up with the Monday-first day grid.
        context.resources.getStringArray(R.array.calendar_week_days_short).forEach {
            weekDays.addView(createCell(it, R.color.calendar_week_day_text))
        }
        val today = CalendarDay.today()
        shownYear = today.year
        shownMonth = today.month
        showMonth()
    }

    fun setOnDateSelectedListener(listener: (CalendarDay, Boolean) -> Unit) {
        onDateSelected = listener
    }

    fun setOnMonthChangeListener(listener: (Int, Int) -> Unit) {
        onMonthChange = listener
    }

    fun getSelectedDate(): CalendarDay? = selected

    fun goToPreviousMonth(animate: Boolean) {
        moveMonth(-1)
    }

    fun goToNextMonth(animate: Boolean) {
        moveMonth(1)
    }

    /**
     * Selects [date] and shows its month, without telling the date listener.
     */
    fun selectDate(date: Date) {
        val day = CalendarDay.from(date)
        selected = day
        // Only a real month change notifies the month listener; within the same month the grid is
        // just redrawn to move the highlight.
        if (day.year != shownYear || day.month != shownMonth) {
            shownYear = day.year
            shownMonth = day.month
            showMonth()
            onMonthChange?.invoke(shownYear, shownMonth)
        } else {
            showMonth()
        }
    }

    /**
     * Goes through Calendar so that stepping past December or before January rolls the year: shown
     * year 2024, month 12 and delta 1 give year 2025, month 1.
     */
    private fun moveMonth(delta: Int) {
        val calendar = Calendar.getInstance().apply {
            clear()
            set(shownYear, shownMonth - 1, 1)
            add(Calendar.MONTH, delta)
        }
        shownYear = calendar[Calendar.YEAR]
        shownMonth = calendar[Calendar.MONTH] + 1
        showMonth()
        onMonthChange?.invoke(shownYear, shownMonth)
    }

    private fun select(day: CalendarDay) {
        val old = selected
        // Tapping the day that is already selected redraws nothing and notifies no one.
        if (old == day) return
        selected = day
        showMonth()
        // The old day is reported as deselected before the new one is reported as selected.
        old?.let { onDateSelected?.invoke(it, false) }
        onDateSelected?.invoke(day, true)
    }

    private fun showMonth() {
        days.removeAllViews()
        val calendar = Calendar.getInstance().apply {
            clear()
            set(shownYear, shownMonth - 1, 1)
        }
        // Calendar.MONDAY is 2; Monday opens the week, so it gets no leading blanks.
        val leadingBlanks = (calendar[Calendar.DAY_OF_WEEK] + 5) % DAYS_IN_WEEK
        // Worked example: a month starting on Sunday has DAY_OF_WEEK 1, which gives (1 + 5) % 7 =
        // 6 blanks; one starting on Wednesday (4) gives 2; Monday (2) gives 0.
        repeat(leadingBlanks) { days.addView(createCell("", R.color.calendar_day_text)) }
        // getActualMaximum gives the month's real length, e.g. 29 for February of a leap year.
        for (dayOfMonth in 1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            val day = CalendarDay(shownYear, shownMonth, dayOfMonth)
            // Data class equality compares year, month and day, so the highlight appears only in
            // the selected day's own month.
            val isSelected = day == selected
            days.addView(
                createCell(
                    dayOfMonth.toString(),
                    if (isSelected) R.color.calendar_selected_day_text else R.color.calendar_day_text
                ).apply {
                    if (isSelected) setBackgroundResource(R.drawable.calendar_selected_day)
                    isSelected.also { this.isSelected = it }
                    setOnClickListener { select(day) }
                }
            )
        }
    }

    private fun createCell(text: String, colorRes: Int): TextView =
        TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, colorRes))
            val size = (CELL_HEIGHT_DP * resources.displayMetrics.density).toInt()
            // Width 0 with a column weight of 1 splits the grid's width evenly over the seven
            // columns; the height is a fixed 40 dp in pixels.
            layoutParams = GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f)
            ).apply {
                width = 0
                height = size
            }
        }

    private companion object {
        const val DAYS_IN_WEEK = 7
        const val CELL_HEIGHT_DP = 40
    }
}
