/*
 * Shows a static error screen: the fragment inflates the fragment_tm_error layout without
 * attaching it to the container, and adds nothing beyond what TMFragment provides.
 */
package com.pelnelix.ventures.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnelix.ventures.base.TMFragment;

public class ErrorFragment extends TMFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tm_error, container, false);
    }

}
