package org.sr.present.view;

import org.sr.present.business.BasePresenter;

/**
 * A screen with a presenter: the one createPresenter gives is attached to the screen as its view
 * during onCreate, and let go of in onDestroy unless another screen holds it by then.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mPresenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void attachView() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null && mPresenter.isViewAttached() && mPresenter.getView() == this) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
