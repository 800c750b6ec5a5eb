package com.pellarix.parent.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pellarix.parent.R;
import com.pellarix.parent.base.BasePageFragmenet;

/**
 * Tab "经验履历" of OrganTeacherDetailsActivity. The host hands it no teacher, so it shows the empty page.
 */
public class TeacherExperienceResumeFragment extends BasePageFragmenet {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teacher_page, container, false);
    }
}
