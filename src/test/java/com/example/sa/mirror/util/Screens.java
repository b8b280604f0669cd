package com.example.sa.mirror.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sa.mirror.activities.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Walks the app as a user does: opens what an activity started, clicks views, reads what they show. */
public final class Screens {
    private Screens() {
    }

    public static MainActivity main() {
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Clicks the view and returns the activity it started, or null. */
    public static Intent click(Activity activity, View view) {
        view.performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    public static Intent click(Activity activity, int id) {
        return click(activity, activity.findViewById(id));
    }

    public static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** Opens the main screen, grants the media permissions, clicks the button and opens the folders screen. */
    public static Activity folders(int button) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.Permissions.INSTANCE.getPERMISSIONS_OPEN_FOLDER());
        MainActivity main = main();
        return open(click(main, button));
    }

    /** Clicks the route button and returns the dialog it opened: the route chooser, or the selected route's controls. */
    public static Dialog routeDialog(FragmentActivity activity, int button) {
        click(activity, button);
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        return ((DialogFragment) shown.get(shown.size() - 1)).getDialog();
    }

    /** Clicks the route button and, in the chooser, the stand-in Cast device. */
    public static void connect(FragmentActivity activity, int button) {
        ListView routes = routeDialog(activity, button).findViewById(androidx.mediarouter.R.id.mr_chooser_list);
        for (int i = 0; i < routes.getCount(); i++) {
            if (((MediaRouter.RouteInfo) routes.getItemAtPosition(i)).getName().equals("Stand-in Cast device")) {
                shadowOf(routes).performItemClick(i);
            }
        }
        idle();
    }
}
