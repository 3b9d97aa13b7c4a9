/*
 * Fetches a space's availability one month at a time from SharedSpacesRepository, caches each
 * month's response, and turns it into either per-day decorators or one day's list of blocks. The
 * caller first asks isMonthAvailable, then passes that answer to getCapacity or getAvailability. A
 * true answer reads the cache without a request; a false answer sends a request and caches a
 * non-null result. Every outcome is reported through OnCallbackListener, and nothing is reported
 * while no listener is set.
 */
package com.dalteza.fusionapplication.feature.sharedspace.calendar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.customview.calendar.DayDecorator;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.sharedspace.SpaceAvailabilityRequest;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.data.model.response.sharedspace.SpaceAvailabilityResponse;
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

class SpaceCalendarInteractor extends BaseInteractor {
    private final String spaceId;
    private final SharedSpacesRepository repository;
    /**
     * Month responses keyed by createKey. Entries are only added, never removed, so a month's data
     * is fetched once for the life of this object.
     */
    private final HashMap<String, SpaceAvailabilityResponse> monthlyAvailability;
    private final DateFormats dateFormats;
    private OnCallbackListener callbackListener;

    SpaceCalendarInteractor(SharedSpacesRepository repository, String spaceId, DateFormats dateFormats) {
        this.repository = repository;
        this.spaceId = spaceId;
        monthlyAvailability = new HashMap<>();
        this.dateFormats = dateFormats;
    }

    void setCallbackListener(OnCallbackListener listener) {
        this.callbackListener = listener;
    }

    boolean isMonthAvailable(int year, int month) {
        return monthlyAvailability.containsKey(createKey(year, month));
    }

    /**
     * isMonthAvailable must come from isMonthAvailable for the same year and month. If it is true
     * but nothing is cached, the null response ends in onCapacityError.
     */
    void getCapacity(boolean isMonthAvailable, int year, int month) {
        String key = createKey(year, month);
        if (isMonthAvailable) {
            SpaceAvailabilityResponse response = monthlyAvailability.get(key);
            handleCapacityResponse(response);
        } else {
            SpaceAvailabilityRequest requestModel = new SpaceAvailabilityRequest(spaceId, month, year);
            repository.getMonthlyAvailability(requestModel, new RequestListener<SpaceAvailabilityResponse>() {
                @Override
                public void onError(@NonNull ErrorResponse errorResponse) {
                    if (callbackListener != null) {
                        callbackListener.onCapacityError(errorResponse.errorMessage);
                    }
                }

                @Override
                public void onSuccess(@Nullable SpaceAvailabilityResponse responseModel) {
                    // A null success is not cached, so the month is requested again next time, and
                    // handleCapacityResponse reports it as an error.
                    if (responseModel != null) {
                        monthlyAvailability.put(key, responseModel);
                    }
                    handleCapacityResponse(responseModel);
                }
            });
        }
    }

    /**
     * Shares the month cache with getCapacity. Two uncached calls for the same month, one from
     * each method, each send their own request.
     */
    void getAvailability(boolean isMonthAvailable, int year, int month, int day) {
        String key = createKey(year, month);
        if (isMonthAvailable) {
            SpaceAvailabilityResponse response = monthlyAvailability.get(key);
            handleAvailabilityResponse(response, day);
        } else {
            SpaceAvailabilityRequest requestModel = new SpaceAvailabilityRequest(spaceId, month, year);
            repository.getMonthlyAvailability(requestModel, new RequestListener<SpaceAvailabilityResponse>() {
                @Override
                public void onError(@NonNull ErrorResponse errorResponse) {
                    if (callbackListener != null) {
                        callbackListener.onAvailabilityError(errorResponse.errorMessage);
                    }
                }

                @Override
                public void onSuccess(@Nullable SpaceAvailabilityResponse responseModel) {
                    if (responseModel != null) {
                        monthlyAvailability.put(key, responseModel);
                    }
                    // day is captured from the call, so the response is read for the day that was
                    // asked for, even if the user has since picked another.
                    handleAvailabilityResponse(responseModel, day);
                }
            });
        }
    }

    /**
     * Joins year and month with no padding or separator: year 2023 and month 4 give "20234".
     */
    private String createKey(int year, int month) {
        return String.valueOf(year) + month;
    }

    /**
     * A null response, a missing day in response.days, or a failure while mapping all throw inside
     * the try and are reported as the same generic availability error, with the exception logged.
     */
    private void handleAvailabilityResponse(@Nullable SpaceAvailabilityResponse response, int day) {
        if (callbackListener != null) {
            try {
                List<SpaceAvailabilityItem> itemList = response.days.get(day).mapToSpaceAvailabilityItemList(dateFormats);
                callbackListener.onAvailabilitySuccess(day, itemList);
            } catch (Exception exception) {
                Timber.e(exception);
                callbackListener.onAvailabilityError("Unexpected Calendar Error");
            }
        }
    }

    /**
     * A null response turns into a capacity error and is never a success with an empty map.
     */
    private void handleCapacityResponse(@Nullable SpaceAvailabilityResponse response) {
        if (callbackListener != null) {
            if (response != null) {
                callbackListener.onCapacitySuccess(response.mapToDailyEventViewModels());
            } else {
                callbackListener.onCapacityError("Unexpected Calendar Error");
            }
        }
    }

    /**
     * The ViewModel-side receiver: capacity results feed the calendar decorators and availability
     * results feed the day list, each with its own error path.
     */
    interface OnCallbackListener {
        void onAvailabilitySuccess(int day, List<SpaceAvailabilityItem> availabilityItems);

        void onAvailabilityError(String message);

        void onCapacitySuccess(HashMap<String, DayDecorator> dayDecorators);

        void onCapacityError(String message);
    }
}
