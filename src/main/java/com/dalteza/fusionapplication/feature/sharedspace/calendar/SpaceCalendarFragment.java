/*
 * Shows a month calendar for one shared space together with the bookable blocks of the selected
 * day, and leads from a tapped block to the booking screen. The fragment reads its arguments, then
 * observes four LiveData streams from SpaceCalendarViewModel: loading, the day's list, per-day
 * decorators and errors. Month and date changes on the calendar call into the view model. The
 * results come back through the observers and update the list, the empty or out-of-range messages,
 * and the decorators. selectedDay is shared state: it filters decorators, decides whether a late
 * list is still shown, and sets the day passed to the booking form.
 */
package com.dalteza.fusionapplication.feature.sharedspace.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.SpaceItemDecoration;
import com.dalteza.fusionapplication.customview.calendar.DayDecorator;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository;
import com.dalteza.fusionapplication.feature.sharedspace.ShareSpaceConst;
import com.dalteza.fusionapplication.feature.sharedspace.SpacesUtil;
import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceFragment;
import com.dalteza.fusionapplication.feature.sharedspace.model.FormInputModel;
import com.dalteza.fusionapplication.utility.DateTimeUtil;
import com.dalteza.fusionapplication.utility.FragmentUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

import timber.log.Timber;

@AndroidEntryPoint
public class SpaceCalendarFragment extends Hilt_SpaceCalendarFragment {
    /**
     * Argument keys must match between newInstance and onCreate, or onCreate reads null or 0.
     */
    private static final String SPACE_ID_KEY = "space_id_key";
    private static final String SPACE_SCREEN_TITLE_KEY = "screen_title";
    private static final String SPACE_DAYS_IN_ADVANCE_KEY = "SPACE_DAYS_IN_ADVANCE_KEY";

    private String spaceId;
    private String screenTitle;
    /**
     * Number of days past today that can still be booked, and the upper bound used by
     * showNoAvailabilityText.
     */
    private int daysInAdvance;
    private RecyclerView spaceAvailabilityList;
    private SpaceAvailabilityAdapter adapter;
    private CustomTextView availabilityHeader;
    private InfoLabelView unavailableWarning;
    private CustomTextView noAvailabilityText;
    /**
     * Latest decorators from the view model, kept so that updateDecorators can re-apply them
     * whenever the selection changes.
     */
    private Map<String, DayDecorator> dayDecorators;
    private MaterialCalendarView calendarView;
    @Nullable
    private CalendarDay selectedDay;
    private SpaceCalendarViewModel viewModel;
    /**
     * Set in onViewCreated from the building time zone, and read later by showNoAvailabilityText.
     * It is null until the view has been created.
     */
    LocalDate timeZonedToday;

    @NonNull
    public static SpaceCalendarFragment newInstance(@NonNull String spaceId, int position, @NonNull String title, int daysInAdvance) {
        Bundle bundle = new Bundle();
        bundle.putString(SPACE_ID_KEY, spaceId);
        bundle.putInt("SPACE_POSITION_KEY", position);
        bundle.putString(SPACE_SCREEN_TITLE_KEY, title);
        bundle.putInt(SPACE_DAYS_IN_ADVANCE_KEY, daysInAdvance);

        SpaceCalendarFragment fragment = new SpaceCalendarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments() is only filled when the fragment comes from newInstance; any other
        // construction makes this line throw.
        spaceId = arguments.getString(SPACE_ID_KEY);
        screenTitle = arguments.getString(SPACE_SCREEN_TITLE_KEY);
        daysInAdvance = arguments.getInt(SPACE_DAYS_IN_ADVANCE_KEY);
        DateFormats formats = cbreConfig.getBuildingData().dateFormats;
        viewModel = new ViewModelProvider(this).get(SpaceCalendarViewModel.class);
        viewModel.initialiseInteractor(new SharedSpacesRepository(), spaceId, formats);
        // The observers are bound to the fragment lifecycle, not the view lifecycle, so they can
        // fire while there is no view; the getView() check covers the loading case.
        viewModel.loadingState.observe(this, state -> {
            if (state) {
                showLoading();
            } else {
                View view = getView();
                if (view != null) {
                    // Hiding is delayed by 250 ms so that a fast load does not flash the spinner.
                    view.postDelayed(this::hideLoading, 250);
                }
            }
        });
        viewModel.availabilityItems.observe(this, this::handleAvailabilityData);
        viewModel.capacityData.observe(this, this::showCalendarCapacity);
        viewModel.errorMessage.observe(this, this::showError);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_space_calendar, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (cbreToolbar != null) {
            cbreToolbar.setTitle(screenTitle);
            cbreToolbar.hideLogo();
        }

        calendarView = view.findViewById(R.id.calendar_view);
        calendarView.setWeekDayFormatter(SpacesUtil.getWeekDayFormatter(Locale.getDefault()));
        // A month change only asks for that month's data when Utility.ifNetworkConnected runs the
        // callback.
        calendarView.setOnMonthChangedListener((widget, day) -> Utility.ifNetworkConnected(getContext(), () -> viewModel.onMonthSelected(day.getYear(), day.getMonth())));
        // Deselection events are ignored. selectedDay is updated inside the network check, so an
        // offline tap leaves the previous day as the one used for filtering and booking.
        calendarView.setOnDateChangedListener((widget, day, selected) -> {
            if (selected) {
                Utility.ifNetworkConnected(getContext(), () -> {
                    selectedDay = day;
                    viewModel.onDateSelected(day);
                    updateDecorators();
                });
            }
        });
        // "Today" is taken in the building's time zone and used as the minimum selectable date
        BuildingDataModel buildingDataModel = cbreConfig.getBuildingData();
        try {
            // ZoneId.of throws on an invalid or null zone id, and the device's default zone is
            // then used instead.
            timeZonedToday = LocalDate.now(ZoneId.of(buildingDataModel.buildingTimeZone));
        } catch (Exception exception) {
            Timber.e(exception);
            timeZonedToday = LocalDate.now();
        }
        CalendarDay today = CalendarDay.from(timeZonedToday);
        // Both selectedDay and the calendar's own selection below are reset to today.
        selectedDay = today;
        calendarView.setSelectedDate(today);
        calendarView.setCurrentDate(today);
        // Setting the minimum date stops the calendar from selecting days before today in the
        // building's zone.
        calendarView.state().edit()
                .setMinimumDate(today)
                .commit();
        calendarView.setSelectionColor(cbreConfig.getTheme().mobileDark);
        calendarView.setWeekDayTextAppearance(R.style.CalendarDayTextAppearance_WeekDay);
        calendarView.setHeaderTextAppearance(R.style.CalendarDayTextAppearance);

        spaceAvailabilityList = view.findViewById(R.id.space_availability_list);
        // The spacing between rows comes from the list_space_condensed dimension, converted to
        // whole pixels.
        spaceAvailabilityList.addItemDecoration(new SpaceItemDecoration((int) requireContext().getResources().getDimension(R.dimen.list_space_condensed)));
        availabilityHeader = view.findViewById(R.id.availabilityHeader);
        noAvailabilityText = view.findViewById(R.id.no_availability_text);
        unavailableWarning = view.findViewById(R.id.unavailableWarning);

        // The first load requests the current month's decorators and today's list, the same calls
        // a user's month change and date tap would make.
        Utility.ifNetworkConnected(getContext(), () -> {
            viewModel.onMonthSelected(today.getYear(), today.getMonth());
            viewModel.onDateSelected(today);
        });
    }

    /**
     * Rebuilds every decorator from dayDecorators and skips the entry whose key equals
     * selectedDay.toString(), so the selected day shows the selection colour and not its capacity
     * mark. The map keys must use CalendarDay.toString() text for that skip to match.
     */
    private void updateDecorators() {
        calendarView.removeDecorators();
        if (dayDecorators != null) {
            for (Map.Entry<String, DayDecorator> entry : dayDecorators.entrySet()) {
                if (selectedDay != null && entry.getKey().equals(selectedDay.toString())) continue;
                calendarView.addDecorator(entry.getValue());
            }
        }
    }

    /**
     * The pair's first value is the day of month the list was loaded for, and the second is that
     * day's items. A list that JavaUtil.isValidList rejects shows the empty state.
     */
    private void handleAvailabilityData(Pair<Integer, List<SpaceAvailabilityItem>> dayListPair) {
        if (JavaUtil.isValidList(dayListPair.getSecond())) {
            showAvailabilityList(dayListPair.getFirst(), dayListPair.getSecond());
        } else {
            showNoAvailabilityText();
        }
    }

    /**
     * The parameter selectedDay is a day-of-month number and shadows the field, so the field is
     * written this.selectedDay inside. The work is posted 125 ms later through calendarView, and
     * the null checks guard against the view being torn down in that time.
     */
    private void showAvailabilityList(int selectedDay, List<SpaceAvailabilityItem> availabilityItems) {
        calendarView.postDelayed(() -> {
            if (spaceAvailabilityList == null || noAvailabilityText == null) {
                return;
            }
            // Only show the list if it still belongs to the currently selected day
            if (this.selectedDay != null && this.selectedDay.getDay() == selectedDay) {
                spaceAvailabilityList.setVisibility(View.VISIBLE);
                noAvailabilityText.setVisibility(View.GONE);
                unavailableWarning.setVisibility(View.GONE);
                availabilityHeader.setVisibility(View.VISIBLE);

                // The adapter and its click listener are created once; later results only swap the
                // data.
                if (adapter == null) {
                    adapter = new SpaceAvailabilityAdapter(availabilityItems);
                    spaceAvailabilityList.setAdapter(adapter);
                    adapter.setOnItemClickListener(spaceAvailabilityItem -> {
                        // The booking form uses the day the list was loaded for. A null form
                        // opens nothing.
                        FormInputModel formInputModel = viewModel.getFormInputModel(this.selectedDay, spaceAvailabilityItem);
                        if (formInputModel != null) {
                            navigateToBookSpaceScreen(formInputModel);
                        }
                    });
                } else {
                    // The list can lose its adapter when the view is rebuilt, so it is attached
                    // again before the data is refreshed.
                    if (spaceAvailabilityList.getAdapter() != adapter) {
                        spaceAvailabilityList.setAdapter(adapter);
                    }
                    adapter.updateData(availabilityItems);
                    adapter.notifyDataSetChanged();
                }
            }
        }, 125L);
    }

    /**
     * The list and header are always hidden here. One of two messages is shown, depending on
     * whether the selected day is beyond the booking window.
     */
    private void showNoAvailabilityText() {
        if (spaceAvailabilityList == null || noAvailabilityText == null || selectedDay == null) {
            return;
        }
        // For example, on day 10 with daysInAdvance 14, maxDate is day 24: selecting day 25 shows
        // the warning, and selecting day 24 shows the plain no-availability text, because isAfter
        // is strict.
        LocalDate maxDate = timeZonedToday.plusDays(daysInAdvance);

        if (selectedDay.getDate().isAfter(maxDate)) {
            String formattedCurrentDate = DateTimeUtil.convertToDayMonthFormat(timeZonedToday);
            String formattedMaxDate = DateTimeUtil.convertToDayMonthFormat(maxDate);
            // The string resource receives, in order, the day count, today and the last bookable
            // day.
            String unavailableDateMessage = getStringFromResourceWrapper(R.string.space_unavailable_message, daysInAdvance, formattedCurrentDate, formattedMaxDate);

            unavailableWarning.setLabel(unavailableDateMessage);
            noAvailabilityText.setVisibility(View.GONE);
            unavailableWarning.setVisibility(View.VISIBLE);
        } else {
            noAvailabilityText.setVisibility(View.VISIBLE);
            unavailableWarning.setVisibility(View.GONE);
        }

        availabilityHeader.setVisibility(View.GONE);
        spaceAvailabilityList.setVisibility(View.GONE);
    }

    /**
     * Stores the map before redrawing so that later date taps can filter it again.
     */
    private void showCalendarCapacity(Map<String, DayDecorator> map) {
        dayDecorators = map;
        updateDecorators();
    }

    /**
     * If a BookSpaceFragment already exists, the form is delivered to it and this screen is left;
     * otherwise a new booking screen is opened with the form.
     */
    private void navigateToBookSpaceScreen(FormInputModel formInputModel) {
        BookSpaceFragment fragment = FragmentUtil.findFragment(BookSpaceFragment.class, this);

        if (fragment == null) {
            BookSpaceFragment.newInstance(spaceId, screenTitle, formInputModel, null).display(getActivity());
        } else {
            // Hand the selection back to the existing booking screen and return to it
            Intent intent = new Intent();
            intent.putExtra("FORM_INPUT_DATA_KEY", formInputModel);
            // The result is passed by calling onActivityResult directly with the
            // NAVIGATE_TO_BOOK_SPACE request code and RESULT_OK, and the form is under
            // FORM_INPUT_DATA_KEY, which the receiver must read with the same key.
            fragment.onActivityResult(ShareSpaceConst.NAVIGATE_TO_BOOK_SPACE, Activity.RESULT_OK, intent);
            onBackPressed();
        }
    }
}
