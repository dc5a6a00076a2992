/*
 * Shows a two-column grid of categories for the attribute chosen in SexSelectView, starting from
 * attr 1. requestData shows a loading dialog and asks the presenter for that attribute's
 * categories. The presenter answers through refreshUI or onError, and both hide the dialog. The
 * classifies list is shared with the adapter and refilled in place. Tapping a cell opens
 * ClassifyDetailActivity with that Classify and the current attr.
 */
package com.ralnelin.free.ui.classify.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.classify.ClassifyContract;
import com.ralnelin.free.domain.Classify;
import com.ralnelin.free.presenter.classify.ClassifyPresenter;
import com.ralnelin.free.ui.classify.adapter.ClassifyAdapter;
import com.ralnelin.free.ui.search.activity.BookSearchActivity;
import com.ralnelin.free.view.SexSelectView;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:分类页
 **/
public class ClassifyActivity extends BaseActivity<ClassifyPresenter> implements ClassifyContract.ClassifyView, SexSelectView.SelectSexListener, BaseRecyclerViewAdapter.OnItemClickListener {
    @BindView(R.id.sexSearchView)
    SexSelectView sexSearchView;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.classifyRv)
    RecyclerView classifyRv;
    private ClassifyAdapter classifyAdapter;
    private List<Classify> classifies = new ArrayList<>();
    /**
     * The current attribute: setSelectSex changes it, and it is sent both to the presenter and to
     * the detail screen.
     */
    private int attr = 1;
    /**
     * Only the search menu item assigns this field; onItemClick uses its own local Intent.
     */
    private Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.classify_title));
        setHomeAsUpIcon(R.mipmap.nav_back);
        sexSearchView.setSelectSexListener(this);
        stateView.showViewByState(1);
        classifyRv.setLayoutManager(new GridLayoutManager(this,2));
    }

    @Override
    public void requestData() {
        showLoadingDialog();
        mPresenter.requestClassifyData(attr);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rank, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_search:
                intent = new Intent(this, BookSearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

        // Super runs after the switch, so every item, search included, is also handed to the base
        // class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setSelectSex(int sex) {
        // Every selection reloads, even when the same value is picked again.
        this.attr = sex;
        requestData();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(this, ClassifyDetailActivity.class);

        // position indexes classifies, the same list the adapter was built on.
        intent.putExtra("classify", classifies.get(position));
        intent.putExtra("attr", attr);
        startActivity(intent);
    }

    @Override
    public void onError(String mes) {
        hideLoadingDialog();
        // The state view changes, and its retry callback re-runs requestData with the current
        // attr.
        setDisconnect();
        ToastUtils.showToast(this, mes);
    }

    private void setDisconnect() {
        stateView.showViewByState(3);
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                requestData();
            }
        });
    }

    @Override
    public void refreshUI(List<Classify> classifyLv1List) {
        hideLoadingDialog();
        // A null result keeps the previous categories; a non-null one, even an empty one, replaces
        // them.
        if (classifyLv1List != null) {
            classifies.clear();
            classifies.addAll(classifyLv1List);
        }
        if (classifyAdapter == null) {
            // The empty-list state 2 is chosen only on the first response; later responses always
            // use state 0 and just notify the existing adapter.
            if (classifyLv1List != null && classifyLv1List.size() == 0) {
                stateView.showViewByState(2);
            } else {
                stateView.showViewByState(0);
            }
            classifyAdapter = new ClassifyAdapter(this, classifies);
            classifyAdapter.setOnItemClickListener(this);
            classifyRv.setAdapter(classifyAdapter);
        } else {
            stateView.showViewByState(0);
            classifyAdapter.notifyDataSetChanged();
            scrollLvTop();
        }
    }

    private void scrollLvTop() {
        // The Handler uses the calling thread's looper, and the scroll to the first item runs 200
        // ms later, not at once.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                classifyRv.smoothScrollToPosition(0);
            }
        },200);
    }
}
