// Stand-in for the outside library class com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseMultiItemEntity (not served).
package com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter;

/**
 * A row of BaseRecyclerViewMultiItemAdapter; its type picks the row's layout.
 */
public interface BaseMultiItemEntity {
    int getItemViewType();
}
