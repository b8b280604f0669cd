// Stand-in for the Google Cast framework's ExpandedControllerActivity (the framework needs Google
// Play services and a Cast device): a plain activity for the app's expanded controls to extend.
package com.google.android.gms.cast.framework.media.widget;

import androidx.appcompat.app.AppCompatActivity;

public class ExpandedControllerActivity extends AppCompatActivity {
}
