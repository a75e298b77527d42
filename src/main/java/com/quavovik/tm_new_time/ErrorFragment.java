/*
 * Shows a static error screen: the fragment only inflates the fragment_tm_error layout into its
 * container, without attaching it there itself, and adds no other behaviour.
 */
package com.quavovik.tm_new_time;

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
