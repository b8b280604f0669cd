// Stand-in for the Google Cast framework's SessionProvider (the framework needs Google Play
// services and a Cast device): only named as the element type of extra session providers.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
