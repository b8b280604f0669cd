/*
 * Runs an HtmlParser over a page's HTML while showing a progress dialog, then hands the result to
 * the subclass. execute builds the dialog and starts the parse. The listener shows the dialog on
 * start, updates it on progress, and dismisses it after the subclass's onParseCompleted has run.
 */
package com.example.sa.mirror.activities.browser.parser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.AppPreferences;

import java.util.concurrent.Future;

public abstract class ParseTask {

    private final Context context;
    private final String baseUrl;
    private final AppPreferences prefs;
    private final String html;

    private Future<HtmlParser.ParseResult> parseFuture;
    public ProgressDialog dialog;

    public ParseTask(Context context,
                     String baseUrl,
                     AppPreferences prefs,
                     String html) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.prefs = prefs;
        this.html = html;
    }

    public void execute() {

        try {
            // The context is cast to Activity; any failure here, including a context that is not
            // an Activity, is only printed and leaves dialog null.
            if (!((Activity) context).isFinishing()) {

                createDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        parseFuture = HtmlParser.parse(baseUrl, html, new HtmlParser.ParseListener() {
            @Override
            public void onParseStart() {

                // Without a dialog, show throws and the exception is printed, so the parse goes on
                // with no dialog.
                try {
                    if (!((Activity) context).isFinishing()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressChange(final int progress) {
                // HtmlParser sends whole values from 1 up to MAX_PROGRESS, so this check only
                // screens out zero.
                if (progress > 0) {
                    try {
                        dialog.setProgress(progress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onParseCompleted(final HtmlParser.ParseResult parseResult) {
                Log.e("ParseTask", "Parse task completed. Media: {}; Files: {} " + parseResult.getMedia().size() + "-" + parseResult.getFiles().size());
                // The subclass receives the result before the dialog is dismissed.
                ParseTask.this.onParseCompleted(parseResult);

                // No dialog exists when the parse started without a running activity.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }

            }
        });
    }

    private void createDialog() {
        // The dialog is indeterminate and not cancelable, so the user cannot close it with back.
        // The custom layout replaces the default content on a transparent window.
        dialog = ProgressDialog.show(context, null, null, true, false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.progress_layout);
    }

    public abstract void onParseCompleted(final HtmlParser.ParseResult parseResult);
}
