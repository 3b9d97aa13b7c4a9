/*
 * Bottom-sheet dialog that shows a list of category strings and passes the chosen one on.
 * newInstance puts the list in the arguments under "categories". onCreateDialog inflates the
 * content, copies the list into mCategories, finds the RecyclerView and wires the cancel button,
 * then attaches an AdapterCategory over mCategories. A tap reported by the adapter is forwarded to
 * this fragment's own listener, after which the sheet is dismissed.
 */
package com.dalteza.fusionapplication.feature.categoryfilter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class FragmentFilterCategory extends BottomSheetDialogFragment {

    private final ArrayList<String> mCategories = new ArrayList<>();
    private View mContentLayout;
    private RecyclerView mRecyclerView;
    private OnCategorySelectedListener mOnCategorySelectedListener;

    public static FragmentFilterCategory newInstance(ArrayList<String> categories) {
        Bundle args = new Bundle();
        args.putStringArrayList("categories", categories);
        FragmentFilterCategory fragment = new FragmentFilterCategory();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        mContentLayout = View.inflate(getContext(), R.layout.fragment_filter_category, null);
        dialog.setContentView(mContentLayout);
        // Order matters here: the content must be inflated before initializeControls looks up
        // views in it, and mRecyclerView must be set before initializeCategories uses it.
        getDataFromIntent();
        initializeControls(dialog);
        initializeCategories();
        return dialog;
    }

    private void getDataFromIntent() {
        if (getArguments() != null) {
            ArrayList<String> categories = getArguments().getStringArrayList("categories");
            // When arguments exist, they must carry "categories", since ArrayList.addAll throws
            // NullPointerException on a null list.
            mCategories.addAll(categories);
        }
    }

    private void initializeControls(final Dialog dialog) {
        mRecyclerView = mContentLayout.findViewById(R.id.rv_categories);
        mRecyclerView.setHasFixedSize(true);
        // Cancel goes through dialog.cancel, which closes the sheet without calling the category
        // listener.
        mContentLayout.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.cancel());
    }

    private void initializeCategories() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter reads the fragment's own list, which getDataFromIntent has already filled.
        AdapterCategory categoryAdapter = new AdapterCategory(mCategories);
        mRecyclerView.setAdapter(categoryAdapter);

        categoryAdapter.setOnCategorySelectedListener((category, position) -> {
            if (mOnCategorySelectedListener != null) {
                mOnCategorySelectedListener.onCategorySelected(category, position);
            }
            // The sheet is dismissed after every selection, whether or not a listener was set.
            dismiss();
        });
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener onCategorySelectedListener) {
        mOnCategorySelectedListener = onCategorySelectedListener;
    }

    public interface OnCategorySelectedListener {

        void onCategorySelected(String category, int position);
    }
}
