/*
 * ListView adapter with one row per entry in the model's listTSR. Each row shows a title, a badge
 * counting the items in the entry's first data list, an arrow and a divider. getView inflates a
 * row and caches its views in a ViewHolder only when no recycled view is given, and setDataInViews
 * then fills the row on every call. The badge colour comes from the theme: negative when the count
 * is zero, positive otherwise.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;

public class AdapterServiceRequest extends BaseAdapter {
	final ThemeModel themeModel;
	final TSRModel tsrModel;

	public AdapterServiceRequest(ThemeModel themeModel, TSRModel tsrModel) {
		super();
		this.themeModel = themeModel;
		this.tsrModel = tsrModel;
	}

	@Override
	public int getCount() {
		return tsrModel.listTSR.size();
	}

	@Override
	public TSRListModel getItem(int position) {
		return tsrModel.listTSR.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		// Only new views get a holder; recycled views already carry one in their tag, which
		// setDataInViews reads back.
		if(convertView == null){
			final ViewHolder holder = new ViewHolder();
			convertView = View.inflate(parent.getContext(),
					R.layout.row_service_request, null);
			setHolderObj(holder, convertView);
			convertView.setTag(holder);
		}
		setDataInViews(convertView,getItem(position),position);
		return convertView;
	}
	private void setDataInViews(View convertView, TSRListModel model,
								int position) {
		final ViewHolder holder = (ViewHolder) convertView.getTag();

		holder.tvService.setText(convertView.getResources().getString(R.string.tsr_requests,model.tsrTitle));

		// The count comes from element 0 of listTSRData, so each entry needs at least one data
		// element. For example, a list of 3 shows "3" with the arrow visible and the positive
		// colour.
		holder.tv_badge.setText(String.valueOf(model.listTSRData.get(0).list.size()));

		if (model.listTSRData.get(0).list.size() == 0){
            holder.ivArrowImage.setVisibility(View.GONE);
            Utility.changeBackgroundThemeColor(holder.tv_badge, themeModel.mobileNegative);
        } else{
            holder.ivArrowImage.setVisibility(View.VISIBLE);
            Utility.changeBackgroundThemeColor(holder.tv_badge, themeModel.mobilePositive);
        }

		// the divider is hidden on the last row
		if (position == tsrModel.listTSR.size() - 1)
		{
			holder.view.setVisibility(View.GONE);
		}
		else
		{
			holder.view.setVisibility(View.VISIBLE);
		}
	}

	private void setHolderObj(ViewHolder holder,
			View convertView) {
		holder.tvService = convertView.findViewById(R.id.tvService);

        // Runs once per newly inflated row rather than on each bind, using this adapter's theme.
        Utility.changeDrawableColor(R.drawable.right_arrow, convertView.getContext(),themeModel);

        holder.tv_badge=convertView.findViewById(R.id.tv_badge);
        holder.view = convertView.findViewById(R.id.view);
        holder.ivArrowImage = convertView.findViewById(R.id.ivArrowImage);
	}

	private static class ViewHolder {
		CustomTextView tvService,tv_badge;
		View view;
		ImageView ivArrowImage;
	}

}
