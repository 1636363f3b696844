/*
 * Lists course sections, binding each SectionModel's start time and sequence into an
 * item_course_jieci row. setHolder builds one MyHolder per inflated row, and bindData refills it
 * for whichever section the list passes in.
 */
package com.renvivel.eduapp.adapter;

import android.content.Context;
import android.view.View;

import com.renvivel.base.adapter.BaseListAdapter;
import com.renvivel.base.adapter.BaseListHolder;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.databinding.ItemCourseJieciBinding;
import com.renvivel.eduapp.model.SectionModel;

import java.util.List;

public class CourseSectionListAdapter extends BaseListAdapter<SectionModel> {

    public CourseSectionListAdapter(List<SectionModel> list, Context mCtx) {
        super(list, mCtx);
    }

    @Override
    protected int setItemView(int viewType) {
        return R.layout.item_course_jieci;
    }

    @Override
    protected BaseListHolder<SectionModel> setHolder(View v, int viewType) {
        return new MyHolder(v);
    }

    static class MyHolder extends BaseListHolder<SectionModel> {
        ItemCourseJieciBinding binding;

        protected MyHolder(View view) {
            super(view);

            // The binding is created once per row, so each bindData call only sets the two texts.
            binding = ItemCourseJieciBinding.bind(view);
        }

        @Override
        protected void bindData(SectionModel data) {
            super.bindData(data);

            binding.sectionStartTime.setText(data.getStartTime());
            // Both texts are overwritten on every bind, so a recycled row never keeps an earlier
            // section's values.
            binding.sectionSequence.setText(data.getSequence());
        }
    }
}
