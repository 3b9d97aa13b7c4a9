/*
 * Second step of the wizard: the user picks a tenant, a category and, when the chosen category has
 * any, a subcategory, all taken from the TSRFormModel passed in. strFrom selects listIssue
 * ("issue") or listRequest ("request") as the category source. Each list gets a placeholder entry
 * inserted at index 0 in the shared model, so spinner position n maps directly to list index n,
 * and position 0 means nothing chosen. A category choice drives setSubCategory, which shows or
 * hides the subcategory spinner and the continue button. Continue resolves IDs from the selected
 * positions and opens step three, or step four directly when the TSR integration preference is
 * "Response".
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.spinner.SpinnerAdapterInitial;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.extensions.AppExtensions;
import com.dalteza.fusionapplication.utility.listener.SimpleOnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class FragmentTSRWizardTwo extends CbreFragment
{
    /**
     * Shown and hidden together with dummy_subcategory, only when the chosen category has
     * subcategories.
     */
    RelativeLayout rlSubCategory;
    Spinner spinner_category, spinner_subcategory, spinner_tenant;
    CustomTextView dummy_subcategory;
    private String strFrom;
    private TSRFormModel tsrFormModel;
    private ThemeModel themeModel;
    private CustomTextView btn_continue;

    /**
     * Keys here must match those read in getDataFromModel.
     */
    @NonNull
    public static FragmentTSRWizardTwo newInstance(@NonNull TSRFormModel tsrFormModel, @Nullable String strFrom)
    {
        FragmentTSRWizardTwo fragmentTSRWizardTwo = new FragmentTSRWizardTwo();
        Bundle args = new Bundle();
        args.putString("strFrom", strFrom);
        args.putParcelable(TSRFormModel.class.getName(), tsrFormModel);

        fragmentTSRWizardTwo.setArguments(args);
        return fragmentTSRWizardTwo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_tsr_wizard_two, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The model and theme must be loaded before initControls builds the spinners and borders
        // from them.
        getDataFromModel();
        initControls();
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_WIZARD_2.getKey());
    }

    private void initControls()
    {
        View view = requireView();
        cbreToolbar.setTitle(getStringFromResourceWrapper(R.string.tenant_request));
        btn_continue = view.findViewById(R.id.btn_continue);
        btn_continue.setOnClickListener(v -> startWizardThree());
        CustomTextView tsrStepHeading = view.findViewById(R.id.tsrStepHeading);
        tsrStepHeading.setText(AppExtensions.getTsrStepTitle(requireContext(), 2));
        RelativeLayout rlTenant = view.findViewById(R.id.rlTenant);
        Utility.setBorder(rlTenant, themeModel);

        spinner_tenant = view.findViewById(R.id.spinner_tenant);
        spinner_tenant.getBackground().setColorFilter(themeModel.mobileDark, PorterDuff.Mode.SRC_ATOP);
        // Tenant names in spinner order, with the placeholder at index 0.
        List<String> listTenantAdapter = new ArrayList<>();

        // Placeholder entry whose name is the localized select-company text.
        TSRTenantModel tsrTenantModel = new TSRTenantModel();
        tsrTenantModel.tenantName = getStringFromResourceWrapper(R.string.tsr_select_company);


        if (tsrFormModel.listTenant != null)
        {

            // The placeholder is inserted only when index 0 does not already hold that text.
            // Reopening this step with the same model therefore does not add a second one. The
            // model itself is changed, so tenant position n indexes listTenant directly in later
            // steps.
            if (!Objects.equals(tsrFormModel.listTenant.get(0).tenantName, tsrTenantModel.tenantName))
            {
                tsrFormModel.listTenant.add(0, tsrTenantModel);
            }

            for (int i = 0; i < tsrFormModel.listTenant.size(); i++)
            {
                listTenantAdapter.add(tsrFormModel.listTenant.get(i).tenantName);
            }
        }
        SpinnerAdapterInitial adapterTenant = new SpinnerAdapterInitial(listTenantAdapter, themeModel, "tsr");
        spinner_tenant.setAdapter(adapterTenant);
        // Size 2 means the placeholder plus one real entry, and that entry is selected
        // automatically. For example, [placeholder, one tenant] selects position 1.
        if (listTenantAdapter.size() == 2)
            spinner_tenant.setSelection(1);//auto selection if only 1 just to validate
        RelativeLayout rlCategory = view.findViewById(R.id.rlCategory);
        Utility.setBorder(rlCategory, themeModel);
        spinner_category = view.findViewById(R.id.spinner_category);
        // Selection callbacks are delivered when the spinner lays out, after this method has set
        // rlSubCategory and dummy_subcategory further down.
        spinner_category.setOnItemSelectedListener(new SimpleOnItemSelectedListener()
        {
            @Override
            public void onItemSelected(@Nullable AdapterView<?> parent, @Nullable View view, int position, long id)
            {
                setSubCategory(position);
            }
        });
        spinner_category.getBackground().setColorFilter(themeModel.mobileDark, PorterDuff.Mode.SRC_ATOP);
        List<String> listCategory = new ArrayList<>();
        TSRCategory tSRCategory = new TSRCategory();
        tSRCategory.categoryName = getStringFromResourceWrapper(R.string.tsr_select_category);
        // With a strFrom other than issue or request, listCategory stays empty and the category
        // spinner shows nothing.
        if (strFrom.equalsIgnoreCase("issue"))
        {
            // Same rule as for tenants: at most one placeholder at index 0, kept in the model list
            // so positions match indices.
            if (!Objects.equals(tsrFormModel.listIssue.get(0).categoryName, tSRCategory.categoryName))
            {
                tsrFormModel.listIssue.add(0, tSRCategory);
            }
            for (int i = 0; i < tsrFormModel.listIssue.size(); i++)
            {
                listCategory.add(tsrFormModel.listIssue.get(i).categoryName);
            }
        } else if (strFrom.equalsIgnoreCase("request"))
        {
            if (!Objects.equals(tsrFormModel.listRequest.get(0).categoryName, tSRCategory.categoryName))
            {
                tsrFormModel.listRequest.add(0, tSRCategory);
            }
            for (int i = 0; i < tsrFormModel.listRequest.size(); i++)
            {
                listCategory.add(tsrFormModel.listRequest.get(i).categoryName);
            }
        }
        SpinnerAdapterInitial adapterCategory = new SpinnerAdapterInitial(listCategory, themeModel, "tsr");
        spinner_category.setAdapter(adapterCategory);
        // A single real category is auto-selected. Its selection callback then runs setSubCategory
        // for position 1.
        if (listCategory.size() == 2)
            spinner_category.setSelection(1);//auto selection if only 1 just to validate

        dummy_subcategory = view.findViewById(R.id.dummy_subcategory);
        rlSubCategory = view.findViewById(R.id.rlSubCategory);
        Utility.setBorder(rlSubCategory, themeModel);
        spinner_subcategory = view.findViewById(R.id.spinner_subcategory);
        spinner_subcategory.getBackground().setColorFilter(themeModel.mobileDark, PorterDuff.Mode.SRC_ATOP);
        // Position 0 is the subcategory placeholder, so continue stays hidden until a real
        // subcategory is chosen.
        spinner_subcategory.setOnItemSelectedListener(new SimpleOnItemSelectedListener()
        {
            @Override
            public void onItemSelected(@Nullable AdapterView<?> parent, @Nullable View view, int position, long id)
            {
                showHideNextButton(position);
            }
        });
    }

    private void getDataFromModel()
    {
        Bundle args = requireArguments();
        tsrFormModel = args.getParcelable(TSRFormModel.class.getName());
        themeModel = cbreConfig.getTheme();
        strFrom = args.getString("strFrom");
    }

    private void startWizardThree()
    {
        String category_id;
        String subcategory_id;

        // Spinner positions index the model lists directly, because the placeholder occupies index
        // 0 of both the list and the adapter.
        if (strFrom.equalsIgnoreCase("issue"))
        {
            category_id = tsrFormModel.listIssue.get(spinner_category.getSelectedItemPosition()).categoryID;
            // A category without subcategories sends "1" as the subcategory ID.
            if (tsrFormModel.listIssue.get(spinner_category.getSelectedItemPosition()).listSubCategory != null && tsrFormModel.listIssue.get(spinner_category.getSelectedItemPosition()).listSubCategory.size() > 0)
                subcategory_id = tsrFormModel.listIssue.get(spinner_category.getSelectedItemPosition()).listSubCategory.get(spinner_subcategory.getSelectedItemPosition()).subCategoryID;
            else subcategory_id = "1";
        } else if (strFrom.equalsIgnoreCase("request"))
        {
            category_id = tsrFormModel.listRequest.get(spinner_category.getSelectedItemPosition()).categoryID;
            if (tsrFormModel.listRequest.get(spinner_category.getSelectedItemPosition()).listSubCategory != null && tsrFormModel.listRequest.get(spinner_category.getSelectedItemPosition()).listSubCategory.size() > 0)
                subcategory_id = tsrFormModel.listRequest.get(spinner_category.getSelectedItemPosition()).listSubCategory.get(spinner_subcategory.getSelectedItemPosition()).subCategoryID;
            else subcategory_id = "1";
        } else
        {
            // Any other strFrom sends null for both IDs.
            category_id = null;
            subcategory_id = null;
        }

        // With the "Response" integration the photo step is skipped and step four gets a null
        // image URI. The two newInstance calls take the tenant position at different argument
        // positions.
        if (sharedPrefWrapper.getTSRIntegration().equalsIgnoreCase("Response"))
        {
            FragmentTSRWizardFour.newInstance(
                    strFrom,
                    spinner_tenant.getSelectedItemPosition(),
                    category_id,
                    subcategory_id,
                    null,
                    tsrFormModel)
                    .display(requireActivity());
        } else
        {
            FragmentTSRWizardThree.newInstance(
                    strFrom,
                    category_id,
                    subcategory_id,
                    spinner_tenant.getSelectedItemPosition(),
                    tsrFormModel)
                    .display(requireActivity());
        }
    }


    /**
     * Position 0 is the placeholder, so only a real choice shows the continue button.
     */
    private void showHideNextButton(final int position)
    {

        if (position == 0)
        {
            btn_continue.setVisibility(View.GONE);
        } else
        {
            btn_continue.setVisibility(View.VISIBLE);
        }
    }

    private void setSubCategory(final int position)
    {
        // The placeholder hides the subcategory views and continue. A category with a non-empty
        // subcategory list shows the subcategory spinner and keeps continue hidden until a
        // subcategory is picked. A category without one shows continue at once. For example,
        // choosing position 2 with an empty listSubCategory shows continue immediately.
        if (position == 0)
        {
            dummy_subcategory.setVisibility(View.GONE);
            rlSubCategory.setVisibility(View.GONE);
            btn_continue.setVisibility(View.GONE);
        } else
        if (strFrom.equalsIgnoreCase("issue"))
        {
            if (tsrFormModel.listIssue.get(position).listSubCategory != null && tsrFormModel.listIssue.get(position).listSubCategory.size() > 0)
            {
                dummy_subcategory.setVisibility(View.VISIBLE);
                rlSubCategory.setVisibility(View.VISIBLE);
                // The adapter is rebuilt on each category change. Continue is hidden here, and the
                // subcategory listener shows it again once a non-placeholder row is selected,
                // including an auto-selected single entry.
                setSubCategorySpinner(position);
                btn_continue.setVisibility(View.GONE);
            } else
            {
                dummy_subcategory.setVisibility(View.GONE);
                rlSubCategory.setVisibility(View.GONE);
                btn_continue.setVisibility(View.VISIBLE);
            }
        } else if (strFrom.equalsIgnoreCase("request"))
        {
            if (tsrFormModel.listRequest.get(position).listSubCategory != null && tsrFormModel.listRequest.get(position).listSubCategory.size() > 0)
            {
                dummy_subcategory.setVisibility(View.VISIBLE);
                rlSubCategory.setVisibility(View.VISIBLE);
                setSubCategorySpinner(position);
                btn_continue.setVisibility(View.GONE);
            } else
            {
                dummy_subcategory.setVisibility(View.GONE);
                rlSubCategory.setVisibility(View.GONE);
                btn_continue.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callers must have checked that listSubCategory is non-null and non-empty, because get(0) is
     * read before the placeholder check.
     */
    private void setSubCategorySpinner(int position)
    {
        List<String> listSubCategoryAdapter = new ArrayList<>();
        TSRSubCategory tSRSubCategory = new TSRSubCategory();
        tSRSubCategory.name = getStringFromResourceWrapper(R.string.tsr_select_subcategory);

        if (strFrom.equalsIgnoreCase("issue"))
        {
            if (!Objects.equals(tsrFormModel.listIssue.get(position).listSubCategory.get(0).name, tSRSubCategory.name))
            {
                // The placeholder goes into the model's subcategory list, so spinner_subcategory
                // positions index that list directly in startWizardThree.
                tsrFormModel.listIssue.get(position).listSubCategory.add(0, tSRSubCategory);
            }
            for (int i = 0; i < tsrFormModel.listIssue.get(position).listSubCategory.size(); i++)
            {
                listSubCategoryAdapter.add(tsrFormModel.listIssue.get(position).listSubCategory.get(i).name);
            }
        } else if (strFrom.equalsIgnoreCase("request"))
        {
            if (!Objects.equals(tsrFormModel.listRequest.get(position).listSubCategory.get(0).name, tSRSubCategory.name))
            {
                tsrFormModel.listRequest.get(position).listSubCategory.add(0, tSRSubCategory);
            }
            for (int i = 0; i < tsrFormModel.listRequest.get(position).listSubCategory.size(); i++)
            {
                listSubCategoryAdapter.add(tsrFormModel.listRequest.get(position).listSubCategory.get(i).name);
            }
        }
        SpinnerAdapterInitial adapterSubCategory = new SpinnerAdapterInitial(listSubCategoryAdapter, themeModel, "tsr");
        spinner_subcategory.setAdapter(adapterSubCategory);
        // Size 2 means one real subcategory, which is auto-selected. The selection then makes
        // continue visible through showHideNextButton.
        if (listSubCategoryAdapter.size() == 2)
            spinner_subcategory.setSelection(1);//auto selection if only 1 just to validate
    }
}
