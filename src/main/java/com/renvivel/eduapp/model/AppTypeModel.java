package com.renvivel.eduapp.model;

import java.util.List;

/**
 * A type of app with its list of apps. typeSeq is an int, so it defaults to 0 when never set.
 */
public class AppTypeModel {
    private String typeId;
    private String typeName;
    private int typeSeq;
    private List<AppModel> appList;

    /**
     * Gets type id.
     *
     * @return the type id
     */
    public String getTypeId() {
        return this.typeId;
    }

    /**
     * Gets type name.
     *
     * @return the type name
     */
    public String getTypeName() {
        return this.typeName;
    }

    /**
     * Gets type seq.
     *
     * @return the type seq
     */
    public int getTypeSeq() {
        return this.typeSeq;
    }

    /**
     * Gets app list.
     *
     * @return the app list
     */
    public List<AppModel> getAppList() {
        // Returns the stored list itself, so changes made by the caller show up in this model, in
        // equals and in hashCode.
        return this.appList;
    }

    /**
     * Sets app list.
     *
     * @param appList the app list
     */
    public void setAppList(final List<AppModel> appList) {
        this.appList = appList;
    }

    /**
     * Sets type id.
     *
     * @param typeId the type id
     */
    public void setTypeId(final String typeId) {
        this.typeId = typeId;
    }

    /**
     * Sets type name.
     *
     * @param typeName the type name
     */
    public void setTypeName(final String typeName) {
        this.typeName = typeName;
    }

    /**
     * Sets type seq.
     *
     * @param typeSeq the type seq
     */
    public void setTypeSeq(final int typeSeq) {
        this.typeSeq = typeSeq;
    }

    /**
     * Instantiates a new App type model.
     */
    public AppTypeModel() {
    }

    /**
     * To string string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        return "AppTypeModel(typeId=" + this.getTypeId() + ", typeName=" + this.getTypeName() + ", typeSeq=" + this.getTypeSeq() + ", appList=" + this.getAppList() + ")";
    }

    /**
     * Equals boolean.
     *
     * @param o the o
     * @return the boolean
     */
    @Override
    public boolean equals(final Object o) {
        // Equality compares typeSeq, typeId, typeName and appList. Nulls are equal only to nulls.
        if (o == this) return true;
        if (!(o instanceof AppTypeModel)) return false;
        final AppTypeModel other = (AppTypeModel) o;
        // canEqual lets a subclass that overrides it refuse to equal a plain AppTypeModel, which
        // keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        if (this.getTypeSeq() != other.getTypeSeq()) return false;
        final Object this$typeId = this.getTypeId();
        final Object other$typeId = other.getTypeId();
        if (this$typeId == null ? other$typeId != null : !this$typeId.equals(other$typeId)) return false;
        final Object this$typeName = this.getTypeName();
        final Object other$typeName = other.getTypeName();
        if (this$typeName == null ? other$typeName != null : !this$typeName.equals(other$typeName)) return false;
        final Object this$appList = this.getAppList();
        final Object other$appList = other.getAppList();
        if (this$appList == null ? other$appList != null : !this$appList.equals(other$appList)) return false;
        return true;
    }

    /**
     * Can equal boolean.
     *
     * @param other the other
     * @return the boolean
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AppTypeModel;
    }

    /**
     * Hash code int.
     *
     * @return the int
     */
    @Override
    public int hashCode() {
        // Folds the fields with multiplier 59 and uses 43 for a null field. For typeSeq 2 and all
        // other fields null, the steps give 61, 3642, 214921, 12680382.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getTypeSeq();
        final Object $typeId = this.getTypeId();
        result = result * PRIME + ($typeId == null ? 43 : $typeId.hashCode());
        final Object $typeName = this.getTypeName();
        result = result * PRIME + ($typeName == null ? 43 : $typeName.hashCode());
        final Object $appList = this.getAppList();
        result = result * PRIME + ($appList == null ? 43 : $appList.hashCode());
        return result;
    }
}
