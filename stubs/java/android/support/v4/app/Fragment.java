// Stand-in for the support library's fragment: created, its view placed in its container, started
// once its activity has started, and destroyed when replaced or when the activity goes, by the
// activity's FragmentManager.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    private Bundle arguments;
    AppCompatActivity activity;
    ViewGroup container;
    View view;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return this.arguments;
    }

    public AppCompatActivity getActivity() {
        return this.activity;
    }

    public Context getContext() {
        return this.activity;
    }

    /**
     * Before the manager adds the fragment, activity is null, so this, getString and startActivity
     * throw NullPointerException; the support library throws IllegalStateException.
     */
    public Resources getResources() {
        return this.activity.getResources();
    }

    public String getString(int resId) {
        return this.activity.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return this.activity.getString(resId, formatArgs);
    }

    public void startActivity(Intent intent) {
        this.activity.startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

}
