/*
 * Part of the stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview, on ThreeTenBP),
 * which no registry here serves; written from its callers (feature/sharedspace, customview/calendar/DayDecorator,
 * data/model/response/sharedspace/SpaceAvailabilityResponse).
 * A month grid: a header with the month's name and previous/next buttons, a row of weekday labels (Monday
 * first) and the month's days in weeks. Days before the minimum date are greyed and cannot be picked; a
 * tapped day becomes the single selected day, drawn on a circle of the selection colour, and is reported to
 * the date listener; moving to another month is reported to the month listener. Decorators add spans to
 * the days they match. Calls from code (setSelectedDate, setCurrentDate) report nothing.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds a fixed grid of text views once, in the constructor, and refills it on every change:
 * updateMonth maps the shown month onto dayDates, then updateDays repaints each cell from
 * dayDates, the selection, the minimum date and the decorators. Months change only through the two
 * arrow buttons, unlike the library, whose pager also lets the user swipe between months.
 */
public class MaterialCalendarView extends LinearLayout {

    private static final int DAYS_PER_WEEK = 7;
    private static final int MAX_WEEKS = 6;
    private static final float DAY_HEIGHT_DP = 44f;
    private static final float DAY_CIRCLE_DP = 36f;
    private static final float DISABLED_ALPHA = 0.38f;

    private final TextView previousButton;
    private final TextView titleView;
    private final TextView nextButton;
    private final TextView[] weekDayViews = new TextView[DAYS_PER_WEEK];
    private final LinearLayout[] weekRows = new LinearLayout[MAX_WEEKS];
    private final TextView[] dayViews = new TextView[DAYS_PER_WEEK * MAX_WEEKS];
    private final LocalDate[] dayDates = new LocalDate[DAYS_PER_WEEK * MAX_WEEKS];
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final ColorStateList dayTextColors;

    /** The first day of the month on show. */
    private LocalDate shownMonth;
    @Nullable private CalendarDay selectedDate;
    @Nullable private CalendarDay minimumDate;
    @ColorInt private int selectionColor = Color.DKGRAY;
    @Nullable private WeekDayFormatter weekDayFormatter;
    @Nullable private OnMonthChangedListener monthChangedListener;
    @Nullable private OnDateSelectedListener dateSelectedListener;
    private State state = new State(null);

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int dayHeight = dp(DAY_HEIGHT_DP);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previousButton = headerButton(context, "\u2039");
        previousButton.setOnClickListener(v -> showMonthByUser(shownMonth.minusMonths(1)));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nextButton = headerButton(context, "\u203A");
        nextButton.setOnClickListener(v -> showMonthByUser(shownMonth.plusMonths(1)));
        header.addView(previousButton, new LayoutParams(dayHeight, dayHeight));
        header.addView(titleView, new LayoutParams(0, dayHeight, 1f));
        header.addView(nextButton, new LayoutParams(dayHeight, dayHeight));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekDayRow = new LinearLayout(context);
        weekDayRow.setOrientation(HORIZONTAL);
        for (int column = 0; column < DAYS_PER_WEEK; column++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            weekDayViews[column] = label;
            weekDayRow.addView(label, new LayoutParams(0, dayHeight, 1f));
        }
        addView(weekDayRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int week = 0; week < MAX_WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int column = 0; column < DAYS_PER_WEEK; column++) {
                int cell = week * DAYS_PER_WEEK + column;
                TextView dayView = new TextView(context);
                dayView.setGravity(Gravity.CENTER);
                dayView.setOnClickListener(v -> onDayTapped(cell));
                dayViews[cell] = dayView;
                row.addView(dayView, new LayoutParams(0, dayHeight, 1f));
            }
            weekRows[week] = row;
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        dayTextColors = dayViews[0].getTextColors();
        shownMonth = LocalDate.now().withDayOfMonth(1);
        updateWeekDayLabels();
        updateMonth();
    }

    // ---- settings ----

    public void setWeekDayFormatter(@Nullable WeekDayFormatter formatter) {
        weekDayFormatter = formatter;
        updateWeekDayLabels();
    }

    public void setOnMonthChangedListener(@Nullable OnMonthChangedListener listener) {
        monthChangedListener = listener;
    }

    public void setOnDateChangedListener(@Nullable OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    /** Makes the given day the selected one (null clears the selection); the listener is not told. */
    public void setSelectedDate(@Nullable CalendarDay day) {
        selectedDate = day;
        updateDays();
    }

    @Nullable
    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    /** Shows the month that holds the given day; the listener is not told. */
    public void setCurrentDate(@Nullable CalendarDay day) {
        if (day != null) {
            shownMonth = day.getDate().withDayOfMonth(1);
            updateMonth();
        }
    }

    public void setSelectionColor(@ColorInt int color) {
        selectionColor = color;
        updateDays();
    }

    public void setWeekDayTextAppearance(@StyleRes int resId) {
        for (TextView label : weekDayViews) {
            label.setTextAppearance(resId);
        }
    }

    public void setHeaderTextAppearance(@StyleRes int resId) {
        titleView.setTextAppearance(resId);
    }

    public void addDecorator(@NonNull DayViewDecorator decorator) {
        decorators.add(decorator);
        updateDays();
    }

    public void removeDecorators() {
        decorators.clear();
        updateDays();
    }

    /** The settings changed through {@link State#edit()}: for now the minimum date. */
    @NonNull
    public State state() {
        return state;
    }

    private void commit(State newState) {
        state = newState;
        minimumDate = newState.minimumDate;
        if (minimumDate != null && shownMonth.isBefore(minimumDate.getDate().withDayOfMonth(1))) {
            shownMonth = minimumDate.getDate().withDayOfMonth(1);
        }
        updateMonth();
    }

    /** The committed settings; edit() starts a builder from them. */
    public class State {

        @Nullable final CalendarDay minimumDate;

        State(@Nullable CalendarDay minimumDate) {
            this.minimumDate = minimumDate;
        }

        @NonNull
        public StateBuilder edit() {
            return new StateBuilder(minimumDate);
        }
    }

    /** Collects settings; commit() applies them to the calendar. */
    public class StateBuilder {

        @Nullable private CalendarDay minimumDate;

        StateBuilder(@Nullable CalendarDay minimumDate) {
            this.minimumDate = minimumDate;
        }

        /** Days before this one cannot be picked, and months before its month cannot be shown. */
        @NonNull
        public StateBuilder setMinimumDate(@Nullable CalendarDay day) {
            minimumDate = day;
            return this;
        }

        public void commit() {
            MaterialCalendarView.this.commit(new State(minimumDate));
        }
    }

    // ---- user actions ----

    private void showMonthByUser(LocalDate firstOfMonth) {
        if (!canShow(firstOfMonth)) {
            return;
        }
        shownMonth = firstOfMonth;
        updateMonth();
        if (monthChangedListener != null) {
            monthChangedListener.onMonthChanged(this, CalendarDay.from(firstOfMonth));
        }
    }

    private void onDayTapped(int cell) {
        LocalDate date = dayDates[cell];
        if (date == null || !isSelectable(date)) {
            return;
        }
        CalendarDay day = CalendarDay.from(date);
        selectedDate = day;
        updateDays();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(this, day, true);
        }
    }

    // ---- drawing ----

    private boolean canShow(LocalDate firstOfMonth) {
        return minimumDate == null || !firstOfMonth.isBefore(minimumDate.getDate().withDayOfMonth(1));
    }

    private boolean isSelectable(LocalDate date) {
        return minimumDate == null || !date.isBefore(minimumDate.getDate());
    }

    private void updateWeekDayLabels() {
        for (int column = 0; column < DAYS_PER_WEEK; column++) {
            // Columns always run Monday to Sunday; the library instead takes the first day of the
            // week from the locale or from its state builder.
            DayOfWeek dayOfWeek = DayOfWeek.MONDAY.plus(column);
            CharSequence label = weekDayFormatter != null
                    ? weekDayFormatter.format(dayOfWeek)
                    : dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault());
            weekDayViews[column].setText(label);
        }
    }

    private void updateMonth() {
        titleView.setText(shownMonth.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())));
        setButtonEnabled(previousButton, canShow(shownMonth.minusMonths(1)));
        setButtonEnabled(nextButton, true);

        int leadingBlanks = shownMonth.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue();
        int daysInMonth = shownMonth.lengthOfMonth();
        for (int cell = 0; cell < dayDates.length; cell++) {
            int dayOfMonth = cell - leadingBlanks + 1;
            dayDates[cell] = dayOfMonth >= 1 && dayOfMonth <= daysInMonth ? shownMonth.withDayOfMonth(dayOfMonth) : null;
        }
        // Weeks past the month's last day are hidden, so the view's height changes from month to
        // month; the library by default keeps six week rows for every month.
        for (int week = 0; week < MAX_WEEKS; week++) {
            boolean used = week * DAYS_PER_WEEK < leadingBlanks + daysInMonth;
            weekRows[week].setVisibility(used ? VISIBLE : GONE);
        }
        updateDays();
    }

    private void updateDays() {
        for (int cell = 0; cell < dayViews.length; cell++) {
            TextView dayView = dayViews[cell];
            LocalDate date = dayDates[cell];
            if (date == null) {
                dayView.setText(null);
                dayView.setBackground(null);
                dayView.setEnabled(false);
                continue;
            }
            CalendarDay day = CalendarDay.from(date);
            boolean selectable = isSelectable(date);
            boolean selected = day.equals(selectedDate);

            SpannableString label = new SpannableString(String.valueOf(date.getDayOfMonth()));
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            for (Object span : facade.getSpans()) {
                label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            dayView.setText(label);
            dayView.setEnabled(selectable);
            dayView.setAlpha(selectable ? 1f : DISABLED_ALPHA);
            if (selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(selectionColor);
                int circleSize = dp(DAY_CIRCLE_DP);
                circle.setSize(circleSize, circleSize);
                LayerDrawable background = new LayerDrawable(new Drawable[]{circle});
                background.setLayerGravity(0, Gravity.CENTER);
                background.setLayerSize(0, circleSize, circleSize);
                dayView.setBackground(background);
                dayView.setTextColor(Color.WHITE);
            } else {
                dayView.setBackground(null);
                dayView.setTextColor(dayTextColors);
            }
        }
    }

    private TextView headerButton(Context context, String arrow) {
        TextView button = new TextView(context);
        button.setText(arrow);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        return button;
    }

    private static void setButtonEnabled(View button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
