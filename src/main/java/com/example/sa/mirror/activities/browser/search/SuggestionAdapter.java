/*
 * Adapter that renders search suggestions as rows with a title line, a URL line and a button that
 * hands the row position back to its owner through SuggestionItemCallback. getView recycles rows
 * through a ViewHolder stored as the view tag. setSearchedText records the current query so the
 * row whose URL equals it hides its button.
 */
package com.example.sa.mirror.activities.browser.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.util.UrlUtils;

import org.apache.commons.lang3.StringUtils;

class SuggestionAdapter extends ArrayAdapter<SuggestionItem> {
    private final SuggestionItemCallback callback;

    /**
     * The query the current items belong to; null after the field is cleared, so no row matches
     * it.
     */
    private String searchedText;

    interface SuggestionItemCallback {
        void useItemText(int position);
    }

    static class ViewHolder {
        private final TextView text;
        private final TextView url;
        private final View btnUseItemText;

        public ViewHolder(View view) {
            text = view.findViewById(R.id.text);
            url = view.findViewById(R.id.url);
            btnUseItemText = view.findViewById(R.id.useItemText);
        }
    }

    SuggestionAdapter(Context context, SuggestionItemCallback callback) {
        super(context, R.layout.search_suggestion_item);
        // A null callback is rejected here, so getView can call it without checking.
        if (callback == null) {
            throw new IllegalArgumentException("SuggestionItemCallback cannot be null");
        }
        this.callback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SuggestionItem item = this.getItem(position);

        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_suggestion_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows show the title when there is one, otherwise the URL stripped of its scheme and
        // slash.
        boolean isTextSetted = !TextUtils.isEmpty(item.getTitle());
        String urlWithoutSchemeAndSlash = UrlUtils.removeSchemeAndSlash(item.getUrl());
        holder.text.setText(isTextSetted ? item.getTitle() : urlWithoutSchemeAndSlash);

        // The second line appears for web URLs or titled items; https URLs are shown in full,
        // others stripped.
        if (Patterns.WEB_URL.matcher(item.getUrl()).matches() || isTextSetted) {
            holder.url.setVisibility(View.VISIBLE);
            holder.url.setText(StringUtils.startsWithIgnoreCase(item.getUrl(), "https://") ? item.getUrl() : urlWithoutSchemeAndSlash);
        } else {
            holder.url.setVisibility(View.GONE);
        }

        // The comparison ignores case; INVISIBLE keeps the button's space so rows stay aligned.
        if (item.getUrl().equalsIgnoreCase(searchedText)) {
            holder.btnUseItemText.setVisibility(View.INVISIBLE);
        } else {
            holder.btnUseItemText.setVisibility(View.VISIBLE);
            // The listener is reattached on every bind because a recycled row would otherwise
            // report a stale position.
            holder.btnUseItemText.setOnClickListener(view -> callback.useItemText(position));
        }

        return convertView;
    }

    void setSearchedText(String searchedText) {
        this.searchedText = searchedText;
    }

}
