/*
 * Static helpers shared across the package, built around the one Application stored by init: unit
 * conversion, screen metrics, locale and density overrides, view layer control, string lookups,
 * toasts and small string utilities. init must run first, because many helpers dereference the
 * stored application directly and throw while it is still null. Toasts are not shown here; they
 * are wrapped in ToastResource or ToastMessage runnables and handed to UiThread.post.
 */
package kr.co.sysavan.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import kr.co.sysavan.sspatcher.UiThread;

@SuppressWarnings("unused")
public class AppUtils {
    /**
     * Set only by init; other package classes such as ToastMessage and ToastResource read it
     * directly.
     */
    static Application application = null;

    public static int dpToPx(float dp) {
        // Rounds half up for positive values: at density 2.625, 10dp gives 26.25 + 0.5 = 26.75,
        // cast to 26. Negative results truncate toward zero, so -10dp gives -25.75, cast to -25.
        return (int) (application.getResources().getDisplayMetrics().density * dp + 0.5);
    }

    public static Application getApplication() {
        return application;
    }

    public static View findContentView(Activity activity) {
        View result = null;
        try {
            if (activity != null) {
                // android.R.id.content is the view that holds the activity's set layout; any
                // exception here yields null, the same as a null activity.
                result = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static String stackTraceToString(Throwable e) {
        String result = "";
        if (e != null) {
            try {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                e.printStackTrace(new PrintStream(os));
                os.flush();
                // Returns an empty string, never null, for a null throwable or on any failure.
                // Bytes are decoded with the platform default charset, matching the PrintStream
                // that wrote them.
                result = new String(os.toByteArray());
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Puts the delimiter only between items: [a, b, c] with ", " gives "a, b, c". An empty
     * collection gives "", and null items print as "null".
     */
    public static String join(Collection<?> items, String delimiter) {
        StringBuilder builder = new StringBuilder();
        Iterator<?> iter = items.iterator();
        while (iter.hasNext()) {
            builder.append(iter.next());
            if (!iter.hasNext()) {
                break;
            }
            builder.append(delimiter);
        }
        return builder.toString();
    }

    public static void showToast(int resId) {
        UiThread.post(new ToastResource(resId));
    }

    public static void init(Application app) {
        application = app;
        // Call once from the application before the other helpers and before
        // ContactManager.getInstance, which reads the stored application when it starts loading.
        UiThread.init(application);
    }

    @SuppressLint("NewApi")
    public static void setSoftwareLayer(View view) {
        // setLayerType exists from API 11; on older releases the view is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void showToast(String msg) {
        UiThread.post(new ToastMessage(msg));
    }

    public static void applyLocale(String locale, boolean useLdpi) {
        Resources resources = application.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        // Only the language changes; country and variant are carried over from the current locale.
        // A null or empty locale keeps the current language.
        if (locale != null && !locale.equals("")) {
            configuration.locale = new Locale(locale, configuration.locale.getCountry(), configuration.locale.getVariant());
        }
        if (useLdpi) {
            // The mask isolates the size bits, and the size constants rise from small to xlarge.
            // Every smaller or undefined size class is therefore forced to xlarge, while an xlarge
            // screen is left as it is, density included.
            if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                configuration.screenLayout &= ~Configuration.SCREENLAYOUT_SIZE_MASK;
                configuration.screenLayout |= Configuration.SCREENLAYOUT_SIZE_XLARGE;

                // These assignments change the DisplayMetrics object the resources themselves
                // return. Afterwards dpToPx(10) yields 10, and getDisplayMetrics reports density
                // 1.
                displayMetrics.density = 1;
                displayMetrics.densityDpi = DisplayMetrics.DENSITY_DEFAULT;
                displayMetrics.scaledDensity = 1;
            }
        }

        // Pushes the modified configuration and metrics into the application's Resources together.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return application.getResources().getDisplayMetrics();
    }

    public static String getString(int resId) {
        return application.getString(resId);
    }

    @SuppressLint("NewApi")
    public static LayerType getLayerType(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Hardware and software layers map to their enum values; any other layer type, or a
            // release before API 11, gives Unknown.
            int layer = view.getLayerType();
            if (layer == View.LAYER_TYPE_HARDWARE) {
                return LayerType.Hardware;
            } else if (layer == View.LAYER_TYPE_SOFTWARE) {
                return LayerType.Sofeware;
            }
        }
        return LayerType.Unknown;
    }

    public static void applySoftwareLayer(Activity activity) {
        View content = findContentView(activity);
        if (content != null) {
            setSoftwareLayer(content);
        }
    }

    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank: "  " and null are blank, but " a " is not.
        return (str == null || str.trim().length() == 0);
    }

    public static float pxToDp(int px) {
        // No rounding is done: 27px at density 2.625 gives about 10.29dp.
        return px / application.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static boolean isDebuggable() {
        boolean result = false;

        try {
            // A missing application throws here, and the catch turns that into false.
            int flags = application.getApplicationInfo().flags;
            if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                result = true;
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    public static boolean hasLeanbackFeature() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The leanback check runs only on API 21 and later; older releases always report
            // false.
            return application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        } else {
            return false;
        }
    }
}
