/*
 * Fills a grid of recommended search keywords, each cell showing the keyword and its 1-based rank.
 * getView inflates a new cell on every call rather than reusing convertView, and it casts the
 * stored context to Activity to reach its layout inflater, so the adapter must be built with an
 * Activity. The list passed to the constructor is both given to ArrayAdapter and read directly in
 * getView.
 */
package com.ralnelin.free.ui.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.SearchRecommendKey;

import java.util.List;

public class RecommendGridViewAdapter extends ArrayAdapter<SearchRecommendKey> {

    private List<SearchRecommendKey> data;
    private Context context;

    public RecommendGridViewAdapter(@NonNull Context context, List<SearchRecommendKey> data) {
        super(context, R.layout.item_search_recommend, data);
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View thisView = ((Activity) context).getLayoutInflater().inflate(
                R.layout.item_search_recommend, parent, false);
        TextView name = thisView.findViewById(R.id.recommendTv);
        TextView desc = thisView.findViewById(R.id.recommendNumTv);
        name.setText(data.get(position).getKeyword());
        // Rank is position plus one, e.g. position 0 shows "1".
        desc.setText((position+1)+"");
        return thisView;
    }
}
