package com.renvivel.eduapp.model;

import java.util.List;

/**
 * One section of the home page. sequence is the view type of its holder; dataList holds the
 * section's items (school cards or AI entries), so it is typed List<?>.
 */
public class LayoutModel {
    private String name;
    /**
     * sequence is a primitive, so a section without one reads as 0, which is itself a view type.
     */
    private int sequence;
    private String type;
    /**
     * Items must be cast by the reader according to the section; nothing here checks their type.
     */
    private List<?> dataList;

    public void setName(String name) {
        this.name = name;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDataList(List<?> dataList) {
        this.dataList = dataList;
    }

    public String getName() {
        return name;
    }

    public int getSequence() {
        return sequence;
    }

    public String getType() {
        return type;
    }

    public List<?> getDataList() {
        return dataList;
    }
}
