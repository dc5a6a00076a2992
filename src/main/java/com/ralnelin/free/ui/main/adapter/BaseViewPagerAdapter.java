/*
 * Shows a list in a ViewPager whose page count is the list length divided by a subclass-chosen
 * page size, rounded up. Page views are inflated once, held in viewList by page index, and handed
 * to the container as the pager adds and removes pages; subclasses fill each one in init. Because
 * getItemPosition always answers POSITION_NONE, the notifyDataSetChanged in setData makes the
 * pager drop and re-create every page, which calls init again.
 */
package com.ralnelin.free.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the data into pages and inflates one view per page up front (setData adds any it lacks);
 * these views are kept and reused for the adapter's whole life.
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {

    private List<View> viewList;
    private List<T> dataList;
    private int pageSize;
    private int pageCount;
    private Context context;
    private int layoutId;

    public BaseViewPagerAdapter(Context context, int layoutId, List<T> mList) {
        this.context = context;
        this.layoutId = layoutId;
        viewList = new ArrayList<>();
        dataList = mList;
        // A null list leaves pageCount at 0 and pageSize unset, so the pager starts empty until
        // setData is called.
        if (dataList != null) {
            pageSize = setPageSize();
            // Rounds up: 10 items with a page size of 4 give 10 / 4 = 2 full pages plus 1 for the
            // remainder, so 3. setPageSize must return a positive number, as zero throws
            // ArithmeticException here.
            pageCount = dataList.size() / pageSize + (dataList.size() % pageSize == 0 ? 0 : 1);
            LogUtils.info("init:默认每页数据条数" + pageCount);
            for (int i = 0; i < pageCount; i++) {
                viewList.add(LayoutInflater.from(context).inflate(layoutId, null));

            }
        }
    }

    public abstract void init(View view, T data);

    public abstract int setPageSize();

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LogUtils.info("instantiateItem position" + position);
        // init gets the single item at the page's own index in dataList.
        init(viewList.get(position), dataList.get(position));
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view leaves the container but stays in viewList, so instantiateItem reuses it for
        // that position.
        container.removeView(viewList.get(position));
        LogUtils.info("pager", "No." + position + "被删除了");
    }

    /** Pages follow the new list's length, and every page is bound again. */
    public void setData(List<T> list) {
        dataList = list;
        pageSize = setPageSize();
        pageCount = dataList == null ? 0 : dataList.size() / pageSize + (dataList.size() % pageSize == 0 ? 0 : 1);
        // viewList only grows; spare views left from a longer earlier list are kept but lie beyond
        // getCount.
        while (viewList.size() < pageCount) {
            viewList.add(LayoutInflater.from(context).inflate(layoutId, null));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }


}
