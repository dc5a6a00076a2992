// Stand-in for the outside library class com.youngmanster.collectionlibrary.base.IBaseActivity (not served).
package com.youngmanster.collectionlibrary.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A screen with its layout and presenter. onCreate sets the content view from getLayoutId() and creates mPresenter
 * from the type argument the subclass gives (none for a raw or abstract one), with this screen as its view.
 * init() and requestData() run once at the first onStart: after the subclasses' onCreate (which binds the views)
 * and before their own onStart code. onDestroy disposes the presenter's requests.
 */
public abstract class IBaseActivity<T extends BasePresenter> extends AppCompatActivity {
    protected T mPresenter;
    private boolean started;

    public abstract int getLayoutId();

    public abstract void init();

    public abstract void requestData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        mPresenter = createPresenter(getClass(), IBaseActivity.class, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!started) {
            started = true;
            init();
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /** The presenter named by the first type argument found between cls and top, attached to host. */
    @SuppressWarnings("unchecked")
    static <P extends BasePresenter> P createPresenter(Class<?> cls, Class<?> top, Object host) {
        for (Class<?> c = cls; c != null && c != top; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)
                    && !Modifier.isAbstract(((Class<?>) arg).getModifiers())) {
                try {
                    P presenter = (P) ((Class<?>) arg).newInstance();
                    if (host instanceof BaseView) {
                        presenter.attachView((BaseView) host);
                    }
                    return presenter;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + arg, e);
                }
            }
        }
        return null;
    }
}
