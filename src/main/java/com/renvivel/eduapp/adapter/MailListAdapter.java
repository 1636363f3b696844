/*
 * Drives a two-level expandable department list. Groups are the entries of dataList, and the
 * children are each entry's getChild() list. Group and child rows inflate the same
 * item_address_list layout; child rows also show an indent, a right arrow and a child icon.
 * Tapping a child opens AddressDetailActivity with that child's name and id and the type given
 * through setType.
 */
package com.renvivel.eduapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivel.eduapp.R;
import com.renvivel.eduapp.model.DeptInfo;
import com.renvivel.eduapp.view.activity.AddressDetailActivity;

import java.util.List;

public class MailListAdapter extends BaseExpandableListAdapter {
    public Context context;
    /**
     * This list is held by reference, and every entry needs a non-null getChild(), because
     * getChildrenCount calls size() on it.
     */
    private final List<DeptInfo> dataList;
    // 获取父组件传递的参数
    private String type;
    /**
     * The value is read only when a child is tapped, so calling this later still changes where the
     * next tap leads.
     */
    public void setType(String type) {
        this.type = type;
    }
    public MailListAdapter(Context context, List<DeptInfo> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // An empty dataList gives zero groups, and nothing is shown.
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataList.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //检查页面是否为空
        if (convertView == null) {
            // A recycled convertView skips inflation, so every view below is set again on each
            // call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, null);
        }

        TextView itemTitle = convertView.findViewById(R.id.address_item_title);
        ImageView img = convertView.findViewById(R.id.img);
        //判断是否为展开，就是用于根据标识符展示不同的图标
        if (isExpanded) {
            //利用背景图显示
            img.setBackgroundResource(R.drawable.arrow_up);
        } else {
            // The arrow is set in both branches, so a recycled group row never keeps the wrong
            // direction.
            img.setBackgroundResource(R.drawable.arrow_down);
        }
        //设置名字数据
        itemTitle.setText(dataList.get(groupPosition).getName());
        return convertView;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, null);
        }
        // 显示子项的缩进
        View line = convertView.findViewById(R.id.child_span);
        // Only child rows make the indent visible; group rows leave it as the layout defines it.
        line.setVisibility(View.VISIBLE);
        //初始化item中的控件
        TextView itemTitle = convertView.findViewById(R.id.address_item_title);
        ImageView img = convertView.findViewById(R.id.img);
        img.setBackgroundResource(R.drawable.right_click);
        ((ImageView) convertView.findViewById(R.id.address_icon))
                .setImageResource(R.drawable.address_child);
        //设置名字数据
        itemTitle.setText(dataList.get(groupPosition).getChild().get(childPosition).getName());

        // The listener is replaced on each call, so a recycled row always opens the child now at
        // these positions.
        convertView.setOnClickListener(
                view -> goDetailPage(dataList.get(groupPosition).getChild().get(childPosition))
        );

        return convertView;
    }

    /**
     * The extra keys "deptName", "deptId" and "type" must match what the detail screen reads;
     * rename them only together with that code.
     */
    private void goDetailPage(DeptInfo deptInfo) {
        // 页面跳转
        Intent intent =
                new Intent(context, AddressDetailActivity.class);
        intent.putExtra("deptName", deptInfo.getName());
        intent.putExtra("deptId", deptInfo.getId());
        intent.putExtra("type", this.type);

        context.startActivity(intent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child clicks are handled by the row's own listener set in getChildView.
        return true;
    }


}
