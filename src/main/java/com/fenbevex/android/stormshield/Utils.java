/*
 * Static helpers used across the screens: permission checks and a readable permission report, an
 * intent to the app's system settings page, bulleted text, number truncation, and strings built
 * from places and addresses. Two RxJava predicates are offered, one testing an Address for city,
 * state and zip and one inverting any predicate. The state table is filled once by the static
 * block and after that only read, by getStateAbbreviation.
 */
package com.fenbevex.android.stormshield;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenbevex.android.stormshield.domains.SavedLocation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.functions.Predicate;

/**
 * Small shared helpers: permissions, app settings, text formatting of places and numbers.
 */
public final class Utils {

    /**
     * Maps a lower-cased full state name to its two-letter code.
     */
    private static final Map<String, String> STATE_ABBREVIATIONS = new HashMap<>();

    static {
        String[] states = {
                "Alabama", "AL", "Alaska", "AK", "Arizona", "AZ", "Arkansas", "AR", "California", "CA",
                "Colorado", "CO", "Connecticut", "CT", "Delaware", "DE", "District of Columbia", "DC",
                "Florida", "FL", "Georgia", "GA", "Hawaii", "HI", "Idaho", "ID", "Illinois", "IL",
                "Indiana", "IN", "Iowa", "IA", "Kansas", "KS", "Kentucky", "KY", "Louisiana", "LA",
                "Maine", "ME", "Maryland", "MD", "Massachusetts", "MA", "Michigan", "MI",
                "Minnesota", "MN", "Mississippi", "MS", "Missouri", "MO", "Montana", "MT",
                "Nebraska", "NE", "Nevada", "NV", "New Hampshire", "NH", "New Jersey", "NJ",
                "New Mexico", "NM", "New York", "NY", "North Carolina", "NC", "North Dakota", "ND",
                "Ohio", "OH", "Oklahoma", "OK", "Oregon", "OR", "Pennsylvania", "PA",
                "Puerto Rico", "PR", "Rhode Island", "RI", "South Carolina", "SC",
                "South Dakota", "SD", "Tennessee", "TN", "Texas", "TX", "Utah", "UT",
                "Vermont", "VT", "Virginia", "VA", "Washington", "WA", "West Virginia", "WV",
                "Wisconsin", "WI", "Wyoming", "WY"};
        // The array alternates name and code, so the loop steps by two and the array must keep an
        // even length; an odd length would throw on states[i + 1].
        for (int i = 0; i < states.length; i += 2) {
            // Keys are lower-cased with Locale.US so lookups match whatever the case, and a device
            // locale such as Turkish can't change the letters.
            STATE_ABBREVIATIONS.put(states[i].toLowerCase(Locale.US), states[i + 1]);
        }
    }

    private Utils() {
    }

    /** True when every one of the permissions is granted. */
    public static boolean checkPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted; with no permissions given the loop never runs
        // and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** "NAME: granted" for each permission, one per line. */
    public static String getFormattedPermission(Context context, String... permissions) {
        List<String> lines = new ArrayList<>();
        for (String permission : permissions) {
            // Keeps the text after the last dot, so android.permission.ACCESS_FINE_LOCATION gives
            // ACCESS_FINE_LOCATION; for a name with no dot, -1 + 1 = 0 keeps it whole.
            String name = permission.substring(permission.lastIndexOf('.') + 1);
            lines.add(name + ": " + (checkPermissions(context, permission) ? "granted" : "denied"));
        }
        return TextUtils.join("\n", lines);
    }

    /** Opens this app's page in the system settings. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed because the context may be an Application rather than an Activity, and starting
        // an activity from such a context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Shows the lines as a bulleted list in the view. */
    public static void setBulletSpans(String[] lines, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < lines.length; i++) {
            int start = builder.length();
            builder.append(lines[i]);
            // Each line but the last carries its newline inside its span, so the text doesn't end
            // with an empty bulleted line.
            if (i < lines.length - 1) {
                builder.append('\n');
            }
            // 16 is the gap in pixels between the bullet and the text; exclusive edges keep text
            // inserted at a span's ends out of that span.
            builder.setSpan(new BulletSpan(16), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    /** Cuts the value to the given number of decimal places, without rounding. */
    public static double truncateDouble(double value, int places) {
        // RoundingMode.DOWN cuts toward zero, so 1.239 with places 2 gives 1.23 and -1.239 gives
        // -1.23; valueOf starts from the double's shortest decimal string, so 0.1 stays 0.1.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.DOWN).doubleValue();
    }

    /** "NW 12 mph". */
    public static String formattedWindDirection(String direction, String speed, String units) {
        return direction + " " + speed + " " + units;
    }

    /** The title the user gave the place, else "City, ST". */
    public static String formatSavedLocationTitle(SavedLocation savedLocation) {
        // isEmpty treats a null title and an empty one alike: with title null, city Tulsa and
        // state OK the result is "Tulsa, OK".
        return TextUtils.isEmpty(savedLocation.title())
                ? savedLocation.city() + ", " + savedLocation.state()
                : savedLocation.title();
    }

    /** "City, ST 12345". */
    public static String formatSavedLocationSubtitle(SavedLocation savedLocation) {
        return savedLocation.city() + ", " + savedLocation.state() + " " + savedLocation.zip();
    }

    /** The title the user gave the place, else the city alone. */
    public static String formatSavedLocationTitleAlternate(SavedLocation savedLocation) {
        return TextUtils.isEmpty(savedLocation.title()) ? savedLocation.city() : savedLocation.title();
    }

    /** The address lines joined, else "City, ST 12345". */
    public static String formatAddress(Address address) {
        List<String> lines = new ArrayList<>();
        // getMaxAddressLineIndex is -1 when the address has no lines, so the loop adds nothing and
        // the city, state and zip fallback below is used.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.add(address.getAddressLine(i));
        }
        if (lines.isEmpty()) {
            return address.getLocality() + ", " + address.getAdminArea() + " " + address.getPostalCode();
        }
        return TextUtils.join(", ", lines);
    }

    /** An address is complete when it has a city, a state and a zip code. */
    public static Predicate<Address> isComplete() {
        return new Predicate<Address>() {
            @Override
            public boolean test(Address address) {
                return !TextUtils.isEmpty(address.getLocality())
                        && !TextUtils.isEmpty(address.getAdminArea())
                        && !TextUtils.isEmpty(address.getPostalCode());
            }
        };
    }

    /**
     * Returns the opposite answer and lets any exception from the wrapped predicate pass through;
     * for example, not(isComplete()) keeps addresses that lack a city, state or zip.
     */
    public static <T> Predicate<T> not(final Predicate<T> predicate) {
        return new Predicate<T>() {
            @Override
            public boolean test(T t) throws Exception {
                return !predicate.test(t);
            }
        };
    }

    /** The two-letter code of a US state's name; anything else is returned as it is. */
    public static String getStateAbbreviation(String state) {
        if (state == null) {
            return null;
        }
        // Trims and lower-cases the name before the lookup, so " new york " gives NY; NY itself or
        // an unknown name has no key and comes back exactly as passed, untrimmed.
        String abbreviation = STATE_ABBREVIATIONS.get(state.trim().toLowerCase(Locale.US));
        return abbreviation != null ? abbreviation : state;
    }
}
