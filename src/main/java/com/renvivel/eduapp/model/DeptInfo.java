package com.renvivel.eduapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A department of the address book with its sub-departments.
 */
public class DeptInfo {
    private String id;
    private String name;
    private List<DeptInfo> child;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChild(List<DeptInfo> child) {
        this.child = child;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Never null: MailListAdapter counts the children of every group.
     */
    public List<DeptInfo> getChild() {
        // Creates the list once and keeps it, so later calls return the same instance and
        // additions to it persist.
        if (child == null) {
            child = new ArrayList<>();
        }
        return child;
    }
}
