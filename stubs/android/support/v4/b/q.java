/*
 * Stand-in for the support library's fragment base class under its shrunk name, which no registry
 * serves. It hands each call on to the platform's android.app.Fragment.
 */
package android.support.v4.b;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class q extends Fragment {

    /** View creation. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** Start. */
    public void n_() {
        super.onStart();
    }

    @Override
    public void onStart() {
        n_();
    }

    /** Activity result. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    /** The activity this fragment is attached to. */
    public final Activity g() {
        return getActivity();
    }

    /** A string resource. */
    public final String a(int resId) {
        return getString(resId);
    }
}
