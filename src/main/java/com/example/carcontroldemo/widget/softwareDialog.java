/*
 * Fills an about dialog from the package manager: the app's label goes in the title, and
 * versionName, formatted through software_version, goes in the version line. It is an androidx
 * DialogFragment, so it is shown through the support fragment manager.
 */
package com.example.carcontroldemo.widget;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.carcontroldemo.R;

/**
 * About: the app's name and its version, read from the package manager.
 */
public class softwareDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_software_layout, container, false);
        PackageManager packageManager = requireContext().getPackageManager();
        PackageInfo info;
        try {
            // Flag 0 asks only for basic package info, which includes versionName and
            // applicationInfo.
            info = packageManager.getPackageInfo(requireContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
        ((TextView) view.findViewById(R.id.dialog_title)).setText(info.applicationInfo.loadLabel(packageManager));
        ((TextView) view.findViewById(R.id.version_software))
                .setText(getString(R.string.software_version, info.versionName));
        return view;
    }
}
