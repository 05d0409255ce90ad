package com.base.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.library.adapter.MultiTypeAdapter;

import java.util.List;

/**
 * A list of MultiTypeAdapter rows and its empty state: addNormal lists rows and shows them,
 * showNoDataView shows the empty text in their place, showSuccess shows the rows again.
 */
public class ListViewBase extends FrameLayout {
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private final RecyclerView recyclerView;
    private final TextView emptyView;

    public ListViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public MultiTypeAdapter getAdapter() {
        return adapter;
    }

    /**
     * Lists the rows and shows them: appended to those listed, or (append false) in their place.
     */
    public void addNormal(boolean append, List<MultiTypeAdapter.IItem> items) {
        if (append) {
            adapter.addItems(items);
        } else {
            adapter.setItems(items);
        }
        showSuccess();
    }

    public void showNoDataView() {
        recyclerView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }

    public void showSuccess() {
        emptyView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }
}
