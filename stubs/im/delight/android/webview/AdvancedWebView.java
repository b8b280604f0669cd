// Stand-in for the AdvancedWebView library (not served by any registry here): a plain WebView
// with the constructors code and layouts use.
package im.delight.android.webview;

import android.content.Context;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {
    public AdvancedWebView(Context context) {
        super(context);
    }
}
