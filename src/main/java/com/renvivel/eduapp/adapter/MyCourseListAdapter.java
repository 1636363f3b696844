/*
 * Shows a list of CourseModel rows, each with its own nested list of section rows and a colour
 * pair picked by position. Each MyHolder builds its SectionModel list and CourseSectionListAdapter
 * once, in the constructor. On every bind, fillSections rebuilds that list from getJc and the
 * stored COURSE_TIME times and then notifies the nested adapter. A row whose getKcmc is empty
 * keeps its sections but hides the course area.
 */
package com.renvivel.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.adapter.BaseListAdapter;
import com.renvivel.base.adapter.BaseListHolder;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.databinding.ItemCourseListBinding;
import com.renvivel.eduapp.model.CourseModel;
import com.renvivel.eduapp.model.SectionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyCourseListAdapter extends BaseListAdapter<CourseModel> {

    public MyCourseListAdapter(List<CourseModel> dataList, Context context) {
        super(dataList, context);
    }

    @Override
    protected int setItemView(int viewType) {
        return R.layout.item_course_list;
    }

    @Override
    protected BaseListHolder<CourseModel> setHolder(View view, int viewType) {
        return new MyHolder(view);
    }

    class MyHolder extends BaseListHolder<CourseModel>{

        ItemCourseListBinding binding;
        /**
         * This array and colorIndicator are both indexed by position % 4, so each needs at least
         * four entries and their orders stay paired.
         */
        private final int[] colorArr = {
                R.color.course_one,
                R.color.course_two,
                R.color.course_three,
                R.color.course_four
        };

        private final int[] colorIndicator = {
                R.color.indicator_one,
                R.color.indicator_two,
                R.color.indicator_three,
                R.color.indicator_four
        };

        /**
         * This list is shared with sectionListAdapter; fillSections clears and refills it in
         * place, so the nested adapter keeps the same list across binds.
         */
        private final List<SectionModel> sections;
        private final CourseSectionListAdapter sectionListAdapter;

        protected MyHolder(View itemView) {
            super(itemView);
            sections = new ArrayList<>();
            binding = ItemCourseListBinding.bind(itemView);
            sectionListAdapter = new CourseSectionListAdapter(sections,ctx);
            binding.courseSection.setAdapter(sectionListAdapter);
        }

        @Override
        protected void bindData(CourseModel data) {
            super.bindData(data);
            // Sections are rebuilt before the empty-name check, so a row with a hidden course area
            // still replaces the sections left over from a recycled row.
            fillSections(sections,data.getJc(),sectionListAdapter);
            if(TextUtils.isEmpty(data.getKcmc())){
                // INVISIBLE hides the area but keeps the space it takes in the layout.
                binding.courseArea.setVisibility(View.INVISIBLE);
                return;
            }
            binding.courseArea.setVisibility(View.VISIBLE);
            // Example: position 5 gives 5 % 4 = 1, so the row uses course_two with indicator_two.
            int color = colorArr[position%4];
            binding.courseArea.setBackgroundColor(ResourcesCompat.getColor(ctx.getResources(),color,null));
            binding.courseColor.setBackgroundColor(ResourcesCompat.getColor(ctx.getResources(),
                    colorIndicator[position%4],null));
            binding.courseName.setText(data.getKcmc());
            String location = data.getXq()+data.getJsmc()+data.getLsmc();
            binding.courseLocation.setText(location);
            binding.courseClass.setText(data.getBjmc());
        }
    }

    // Builds the section rows for a range like "3-5", attaching stored start times when available
    private void fillSections(List<SectionModel> sections,String text,CourseSectionListAdapter adapter){
        sections.clear();
        // Entry i of this stored JSON string array becomes the start time of section i + 1, which
        // is why both branches read it with a zero-based index.
        List<String> timeArr = JSON.parseArray(PublicUtil.getUserData(ctx,"COURSE_TIME"),String.class);
        // The text must hold a '-', otherwise range[1] throws; a non-numeric part makes parseInt
        // throw.
        String[] range = text.split("-");
        String start = range[0];
        String end = range[1];
        int startNum = Integer.parseInt(start);
        // The parts are compared as strings, so "3-3" gives one row, while "3-03" takes the range
        // branch.
        if(Objects.equals(start,end)){
            SectionModel sectionModel = new SectionModel();
            sectionModel.setSequence(start);
            if(CollUtil.isNotEmpty(timeArr)){
                sectionModel.setStartTime(timeArr.get(startNum-1));
            }
            sections.add(sectionModel);
        }else{
            int endNum = Integer.parseInt(end);
            // For "3-5", startNum 3 and endNum 5 make index run 2, 3, 4, which adds sequences "3",
            // "4", "5" with timeArr entries 2 to 4; an end below the start adds no rows.
            for(int index=startNum-1;index<endNum;index++){
                SectionModel sectionModel = new SectionModel();
                sectionModel.setSequence(String.valueOf(index+1));
                if(CollUtil.isNotEmpty(timeArr)){
                    sectionModel.setStartTime(timeArr.get(index));
                }
                sections.add(sectionModel);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
