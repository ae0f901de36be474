package com.hs.ucoal.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    private View mView;

    /** The layout that onCreateView inflates. */
    public abstract int getContentLayout();

    /** Called once the layout is inflated; findViewById works from here on. */
    protected abstract void findView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getContentLayout(), container, false);
        findView();
        return mView;
    }

    public View findViewById(int id) {
        return mView == null ? null : mView.findViewById(id);
    }

    /**
     * Started through the host activity, so a BaseActivity host applies its double-click guard.
     */
    public void setIntent(Class<? extends Activity> ativity) {
        Intent intent = new Intent(getActivity(), ativity);
        getActivity().startActivity(intent);
    }
}
