package com.dalteza.fusionapplication.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.AndroidKeyStoreStandIn;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.utility.Utility;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every view binding inflates its layout and finds each view it binds there (bind() throws on a
 * missing id or a view of another type). A building is selected and a user stored first, as after
 * registration: the price fields read the building's currency, the profile header the user's name.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingFindsItsViewsInItsLayout() throws Exception {
        // inflated in an activity, as the app inflates them: a layout that holds a fragment needs one
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContextThemeWrapper context = new ContextThemeWrapper(activity, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        BuildingDataModel building = new BuildingDataModel();
        building.currencySymbol = "$";
        Utility.getCbreConfig(context).saveBuildingData(building);
        AndroidKeyStoreStandIn.install();
        Utility.getCbreConfig(context).saveUserDetails(new UserModel());
        List<String> failures = new ArrayList<>();
        String[] sources = new File("src/main/java/com/dalteza/fusionapplication/databinding").list();
        for (String source : sources) {
            Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + source.replaceAll("\\.java$", ""));
            try {
                try {
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class);
                    inflate.invoke(null, inflater);
                } catch (NoSuchMethodException merge) {
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    inflate.invoke(null, inflater, new FrameLayout(context));
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null && !(cause instanceof NullPointerException)) cause = cause.getCause();
                failures.add(binding.getSimpleName() + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
