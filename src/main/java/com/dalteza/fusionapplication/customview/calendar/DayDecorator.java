/*
 * Marks one calendar day in a MaterialCalendarView according to a capacity code. Code 0 greys the
 * day's text, codes 2 and 3 draw a small coloured dot under it, and any other code leaves the day
 * unchanged. The dot colour is resolved once, at construction, from app resources. shouldDecorate
 * matches only the stored day, and willDisplay reports whether decorate would add anything for
 * this code.
 */
package com.dalteza.fusionapplication.customview.calendar;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.ContextWrapper;
import com.dalteza.fusionapplication.utility.Utility;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

public class DayDecorator implements DayViewDecorator {

  @ColorInt
  private final int color;
  private final int capacity;
  @NonNull
  private final CalendarDay day;


  public DayDecorator(int capacity, @NonNull CalendarDay day) {
    this.capacity = capacity;
    // The colour is fetched through the ContextWrapper singleton's application context, so that
    // context must already be available when the decorator is built; codes 0 and unknown codes
    // give 0, which decorate never reads.
    this.color = mapCapacityToColor(capacity);
    this.day = day;
  }

  @ColorInt
  private int mapCapacityToColor(int capacity) {
    switch (capacity) {
      case 2:
        return ContextCompat.getColor(ContextWrapper.getInstance().getAppContext(), R.color.spaces_limited);
      case 3:
        return ContextCompat.getColor(ContextWrapper.getInstance().getAppContext(), R.color.spaces_busy);
      case 0:
      default:
        return 0;
    }
  }

  @Override
  public boolean shouldDecorate(@Nullable CalendarDay day) {
    // The stored day is non-null, so a null argument simply compares unequal and returns false.
    return this.day.equals(day);
  }

  @Override
  public void decorate(@NonNull DayViewFacade view) {
    switch (capacity){
      case 0:
        view.addSpan(new ForegroundColorSpan(Color.GRAY));
        break;
      case 2:
      case 3:
        // The dot radius is 2.5dp converted to pixels for the current screen density.
        view.addSpan(new DotSpan(Utility.getPixelFromDp(2.5f, ContextWrapper.getInstance().getAppContext()), color));
        break;
    }

  }

  public boolean willDisplay() {
    // Must list exactly the codes that decorate handles, or callers would be told a day is
    // decorated when nothing is drawn.
    return capacity == 0 || capacity == 2 || capacity == 3;
  }
}
