/*
 * RecyclerView adapter that turns BookedSpaceItem rows into booking cards and forwards their
 * button taps through one OnClickListener. Each SpaceViewHolder looks up its views once.
 * doBindView then fills in the status, reference, creation date, cancellation policy, date-time
 * and location, and wires the details, unlock and cancel clicks. Each tap reads the adapter's
 * current listener at the moment it happens, so the listener can be set or replaced after rows are
 * bound, and a null listener makes taps do nothing.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookings;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.ResourceWrapper;
import com.dalteza.fusionapplication.common.base.list.BaseAdapter;
import com.dalteza.fusionapplication.common.base.list.BaseViewHolder;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;
import com.dalteza.fusionapplication.utility.DateTimeUtil;

import java.util.List;

class BookedSpacesAdapter extends BaseAdapter<BookedSpaceItem> {

    /**
     * Read at click time, not at bind time, so setting the listener after the adapter is attached
     * still takes effect.
     */
    private OnClickListener onClickListener;

    BookedSpacesAdapter(@NonNull final List<BookedSpaceItem> data) {
        super(data);
    }

    @NonNull
    @Override
    public SpaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpaceViewHolder(parent);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onUnlockClicked(String bookingId);

        void onCancelClicked(String bookingId, String title, String date, boolean isPastCancellationCutOff, int cancellationCutoffMinutes);

        void onSpaceClicked(@NonNull BookedSpaceItem spaceItem);
    }

    /**
     * A non-static inner class, so the click lambdas can reach the adapter's onClickListener
     * field.
     */
    private class SpaceViewHolder extends BaseViewHolder<BookedSpaceItem> {

        private final ImageSlider imageSlider = itemView.findViewById(R.id.image_slider);
        private final CustomTextView createDateTime = itemView.findViewById(R.id.space_create_date);
        private final CustomTextView reference = itemView.findViewById(R.id.space_reference);
        private final View unlockBtn = itemView.findViewById(R.id.unlockBtn);
        private final View cancelBtn = itemView.findViewById(R.id.cancel_btn);
        private final View detailsBtn = itemView.findViewById(R.id.detailsBtn);
        private final CustomTextView statusLabel = itemView.findViewById(R.id.statusLabel);
        private final HeaderWithIconView dateTime = itemView.findViewById(R.id.space_datetime);
        private final HeaderWithIconView address = itemView.findViewById(R.id.space_address);
        private final HeaderWithIconView cancellation = itemView.findViewById(R.id.space_cancellation);

        private SpaceViewHolder(@NonNull ViewGroup viewGroup) {
            // attachToRoot is false because RecyclerView attaches rows itself. The view fields
            // above are looked up after super() has set itemView.
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_booked_space, viewGroup, false));
        }

        @Override
        public void doBindView(BookedSpaceItem viewModel, int position) {
            imageSlider.load(viewModel.imageSlider, viewModel.title, viewModel.location);
            Context context = itemView.getContext();
            // A switch on an enum throws NullPointerException when the value is null, so every
            // item needs a status.
            switch (viewModel.status) {
                case PENDING -> {
                    statusLabel.setVisibility(View.VISIBLE);
                    statusLabel.setText(context.getString(R.string.spaces_pending_approval));
                    statusLabel.setTextColor(ContextCompat.getColor(context, R.color.text_grey_2));
                }
                case APPROVED -> {
                    statusLabel.setVisibility(View.VISIBLE);
                    statusLabel.setText(context.getString(R.string.spaces_booking_confirmed));
                    statusLabel.setTextColor(ContextCompat.getColor(context, R.color.success_text));
                }
                // Hiding the label here matters because holders are recycled and may still show a
                // label from an earlier row.
                default -> statusLabel.setVisibility(View.GONE);
            }

            reference.setText(context.getString(R.string.spaces_reference_id, viewModel.bookId));
            // The creation line appears only when there is a date. A missing time becomes an empty
            // string, so the format string still gets both arguments.
            if (TextUtils.isEmpty(viewModel.createDate)) {
                createDateTime.setVisibility(View.GONE);
            } else {
                String time = TextUtils.isEmpty(viewModel.createTime) ? "" : viewModel.createTime;
                createDateTime.setText(context.getString(R.string.spaces_create_date_time, viewModel.createDate, time));
                createDateTime.setVisibility(View.VISIBLE);
            }
            // Listeners are replaced on every bind, so a recycled holder reports the item it now
            // shows and not the one it showed before.
            detailsBtn.setOnClickListener(view -> {
                if (onClickListener != null) {
                    onClickListener.onSpaceClicked(viewModel);
                }
            });
            unlockBtn.setVisibility(viewModel.canOpenDoor ? View.VISIBLE : View.GONE);
            unlockBtn.setOnClickListener(view -> {
                if (onClickListener != null) {
                    onClickListener.onUnlockClicked(viewModel.bookId);
                }
            });
            // The cancel button stays clickable even past the cutoff. The flag and the minutes go
            // to the listener, which decides what to show.
            cancelBtn.setOnClickListener(view -> {
                if (onClickListener != null) {
                    onClickListener.onCancelClicked(viewModel.bookId, viewModel.title, viewModel.date,
                            viewModel.isPastCancellationCutOff, viewModel.cancellationCutoffMinutes);
                }
            });

            // Three cases. Past the cutoff, a not-allowed notice is shown with no subtitle. With a
            // positive cutoff such as 1440, a cancel-within line is shown, using the minutes
            // formatted by convertMinToDayHourMin. With zero or a negative value, the row is
            // hidden.
            if (viewModel.isPastCancellationCutOff) {
                cancellation.render(context.getString(R.string.spaces_cancellation_not_allowed), null,
                        R.drawable.ic_calendar_remove);
                cancellation.setVisibility(View.VISIBLE);
            } else if (viewModel.cancellationCutoffMinutes > 0) {
                cancellation.setVisibility(View.VISIBLE);
                String cancelWindow = DateTimeUtil.convertMinToDayHourMin(
                        ResourceWrapper.getInstance(), viewModel.cancellationCutoffMinutes, true);
                cancellation.render(context.getString(R.string.cancellation_allowed),
                        context.getString(R.string.spaces_cancel_within, cancelWindow), R.drawable.ic_calendar_remove);
            } else {
                cancellation.setVisibility(View.GONE);
            }
            // The time line joins the display start time with the duration. The duration goes
            // through the two-argument convertMinToDayHourMin call, unlike the cancel window
            // above.
            String time = context.getString(R.string.spaces_time, viewModel.displayTime,
                    DateTimeUtil.convertMinToDayHourMin(ResourceWrapper.getInstance(), viewModel.durationMins));
            dateTime.render(viewModel.date, time, R.drawable.ic_calendar);
            // trim() strips whitespace around the location; a null location would throw here.
            address.render(context.getString(R.string.common_location), viewModel.location.trim(), R.drawable.ic_location);
        }
    }
}
