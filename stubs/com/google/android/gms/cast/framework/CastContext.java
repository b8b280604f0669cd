// Stand-in for the Google Cast framework's CastContext (the framework needs Google Play services
// and a Cast device): builds, once per application, the OptionsProvider that the manifest names in
// its meta-data, keeps its CastOptions, and holds the SessionManager. These machines have no Cast
// device, so it publishes a stand-in one to androidx MediaRouter: one route, named "Stand-in Cast
// device", in the category of the app's route buttons. Selecting it in the route chooser starts a
// session; unselecting it (stop casting, disconnect) ends the session.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

public class CastContext {
    static final String OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static CastContext instance;

    private final Context context;
    private final CastOptions castOptions;
    private final SessionManager sessionManager;

    private CastContext(Context context, CastOptions castOptions) {
        this.context = context;
        this.castOptions = castOptions;
        this.sessionManager = new SessionManager();
        MediaRouter.getInstance(context).addProvider(new StandInDevice(context, castOptions.getReceiverApplicationId(), sessionManager));
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            OptionsProvider provider = optionsProvider(app);
            instance = new CastContext(app, provider.getCastOptions(app));
        }
        return instance;
    }

    private static OptionsProvider optionsProvider(Context context) {
        String className;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            className = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Failed to read the application's meta-data", e);
        }
        if (className == null) {
            throw new IllegalStateException("The manifest must name the OptionsProvider in meta-data " + OPTIONS_PROVIDER_KEY);
        }
        try {
            return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Failed to build the OptionsProvider " + className, e);
        }
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /** The stand-in Cast device: its one route's controller starts a session on select and ends it on unselect. */
    private static final class StandInDevice extends MediaRouteProvider {
        private final SessionManager sessionManager;

        StandInDevice(Context context, String appId, SessionManager sessionManager) {
            super(context);
            this.sessionManager = sessionManager;
            IntentFilter filter = new IntentFilter();
            filter.addCategory(CastButtonFactory.category(appId));
            setDescriptor(new MediaRouteProviderDescriptor.Builder()
                    .addRoute(new MediaRouteDescriptor.Builder("stand-in-cast-device", "Stand-in Cast device")
                            .addControlFilter(filter).build())
                    .build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return new RouteController() {
                @Override
                public void onSelect() {
                    sessionManager.startSession();
                }

                @Override
                public void onUnselect(int reason) {
                    sessionManager.endCurrentSession();
                }
            };
        }
    }
}
