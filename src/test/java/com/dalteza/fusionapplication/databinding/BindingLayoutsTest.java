package com.dalteza.fusionapplication.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.AndroidKeyStoreStandIn;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every view binding inflates its layout and finds each view it binds there (bind() throws on a
 * missing id or a view of another type), and the layout shows no view's name as text. A building
 * is selected and a user stored first, as after registration: the price fields read the building's
 * currency, the profile header the user's name.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    private ContextThemeWrapper context;
    private LayoutInflater inflater;

    @Before
    public void storeBuildingAndUser() {
        // inflated in an activity, as the app inflates them: a layout that holds a fragment needs one
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        context = new ContextThemeWrapper(activity, R.style.AppTheme);
        inflater = LayoutInflater.from(context);
        BuildingDataModel building = new BuildingDataModel();
        building.currencySymbol = "$";
        Utility.getCbreConfig(context).saveBuildingData(building);
        AndroidKeyStoreStandIn.install();
        Utility.getCbreConfig(context).saveUserDetails(new UserModel());
        // The system creates the manifest's providers before the app starts; the profile header's
        // image goes through Picasso.get(), which needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dalteza.hostcore.com.squareup.picasso");
    }

    @Test
    public void everyBindingFindsItsViewsInItsLayout() throws Exception {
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

    /**
     * A text the code never sets is copy for its screen, not its view's name ("Tool bar title" in
     * tvToolBarTitle, "Dummy state", "Count" in countLabel): no text a bound layout shows is its
     * own view's id in words.
     */
    @Test
    public void noBoundLayoutShowsTheNamesOfItsViews() throws Exception {
        List<String> named = new ArrayList<>();
        for (String source : new File("src/main/java/com/dalteza/fusionapplication/databinding").list()) {
            Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + source.replaceAll("\\.java$", ""));
            ViewBinding bound;
            try {
                bound = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (NoSuchMethodException merge) {
                bound = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, new FrameLayout(context));
            }
            collectViewNames(bound.getRoot(), binding.getSimpleName(), named);
        }
        assertEquals(String.join("\n", named), 0, named.size());
    }

    private static final List<String> PREFIXES = Arrays.asList("tv", "txt", "lbl", "label", "btn", "et", "cb", "rb");
    private static final List<String> KINDS = Arrays.asList("label", "view", "text", "field");
    private static final List<String> NAME_WORDS = Arrays.asList("label", "view", "text", "field", "button", "btn",
            "title", "subtitle", "heading", "header", "msg", "message", "description", "caption", "cta", "prompt",
            "value", "warning", "error", "switch", "explanation");

    private static List<String> words(String s) {
        List<String> out = new ArrayList<>();
        for (String w : s.replaceAll("([a-z0-9])([A-Z])", "$1 $2").toLowerCase(Locale.ROOT).split("[^a-z0-9]+")) {
            if (!w.isEmpty()) out.add(w);
        }
        return out;
    }

    /**
     * Shown texts under view that are their view's id in words: the id less a prefix, ending in a
     * kind of text (tvTitle: "Title") or holding "dummy", or a one-word text less a kind
     * (countLabel: "Count").
     */
    private static void collectViewNames(View view, String binding, List<String> named) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && view.getId() > 0 && ((TextView) view).getText().toString().trim().length() > 0) {
            String entry = view.getResources().getResourceEntryName(view.getId());
            List<String> id = words(entry);
            while (!id.isEmpty() && PREFIXES.contains(id.get(0))) id.remove(0);
            List<String> text = words(((TextView) view).getText().toString());
            boolean name = text.equals(id) && (NAME_WORDS.contains(id.get(id.size() - 1)) || id.contains("dummy"));
            // "Count" in countLabel; a label of two words or more ("Delivery time") is copy.
            for (String kind : text.size() == 1 ? KINDS : new ArrayList<String>()) {
                List<String> withKind = new ArrayList<>(text);
                withKind.add(kind);
                name |= withKind.equals(id);
            }
            if (name) named.add(binding + ": " + ((TextView) view).getText() + " (" + entry + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectViewNames(((ViewGroup) view).getChildAt(i), binding, named);
            }
        }
    }
}
