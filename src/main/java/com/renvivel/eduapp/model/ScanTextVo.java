package com.renvivel.eduapp.model;

/**
 * Result of scan/analyse: the id to execute (empty when nothing can be done), its type and a hint text.
 */
public class ScanTextVo {
    private String id;
    /**
     * type is an Integer, so an absent type stays null; unboxing it to int throws
     * NullPointerException.
     */
    private Integer type;
    private String hint;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getHint() {
        return hint;
    }
}
