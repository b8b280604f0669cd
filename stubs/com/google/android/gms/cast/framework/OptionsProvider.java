// Stand-in for the Google Cast framework's OptionsProvider (the framework needs Google Play
// services and a Cast device): what the app implements for CastContext to build its options from.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
