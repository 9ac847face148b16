package com.cyvitia.speed.test.ui.fragments;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvitia.speed.test.interfaces.IConstants;
import com.cyvitia.speed.test.ui.activities.MainActivity;

/**
 * Base class for all fragment classes.
 */
public abstract class BaseFragment extends Fragment implements IConstants, Observer<Integer> {

    /*** Represents the activity listener */
    protected MainActivity mListenerActivity;

    /*** Represents the current view of fragment */
    protected View mCurrentView;

    /*** Represents the own object to unbind */
    protected Unbinder mUnbinder;

    /**
     * Will be called when attach to activity.
     */
    @Override
    public void onAttach(Context context) {
        // mListenerActivity stays null when the host is not a MainActivity, so subclasses check it
        // before use.
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mListenerActivity = (MainActivity) context;
        }
    }

    /**
     * Responsible for bind Butterknife.
     */
    protected void bindButterKnife() {
        // Requires mCurrentView to be inflated first. Subclasses call this right after inflating
        // in onCreateView.
        mUnbinder = ButterKnife.bind(this, mCurrentView);
    }

    @Override
    public void onDestroy() {
        // Stays null for fragments that never call bindButterKnife, such as LoadingScreenFragment.
        if (mUnbinder != null) {
            // Unbind runs before super.onDestroy so the bound view fields are cleared while the
            // fragment is still torn down in order.
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    /*** The method is responsible for the initialization of all components. */
    protected abstract void initView();

    /**
     * Must be implemented by every fragment to create its view.
     */
    @Override
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /*** Does not save any fragment state. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

}
