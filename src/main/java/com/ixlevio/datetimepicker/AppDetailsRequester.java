package com.ixlevio.datetimepicker;

import java.util.Locale;

/**
 * What the pickers ask the application about the user: the time zone the user works in, the
 * language the app shows, and whether this is the white-label build. Written in Java so that Kotlin
 * callers may read these as properties or call the getters.
 */
public interface AppDetailsRequester {
    String getUserTimezone();

    Locale getLocale();

    boolean isFpApp();
}
