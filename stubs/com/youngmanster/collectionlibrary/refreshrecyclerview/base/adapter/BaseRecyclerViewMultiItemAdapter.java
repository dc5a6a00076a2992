// Stand-in for the outside library class com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewMultiItemAdapter (not served).
package com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Rows of several kinds: each item's getItemViewType() picks the layout registered for it with addItemType(type, layout).
 */
public abstract class BaseRecyclerViewMultiItemAdapter<T extends BaseMultiItemEntity> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final List<T> data;
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseRecyclerViewMultiItemAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    protected void addItemType(int viewType, int layoutRes) {
        layouts.put(viewType, layoutRes);
    }

    protected abstract void bindData(BaseViewHolder holder, T item);

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemViewType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindData(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
