/*
 * Holds ten nullable String fields describing one person in a department: name, position, phone,
 * office, three landline numbers, department and parent department names, and a sex value. Nothing
 * is derived or validated. equals, hashCode and toString all read through the getters and cover
 * the same ten fields. Two instances therefore match only when every field matches, with nulls
 * counted as equal to each other.
 */
package com.renvivel.eduapp.model;

public class DeptAddress {

    private String name;

    private String position;

    private String phone;

    private String office;

    private String landLine;

    private String landLineOne;

    private String landLineTwo;

    private String deptName;

    private String parentDeptName;

    private String sexValue;


    /**
     * Lets equals stay symmetric with subclasses. A subclass that overrides this to reject plain
     * DeptAddress makes equals false in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DeptAddress;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DeptAddress)) return false;
        final DeptAddress other = (DeptAddress) o;
        if (!other.canEqual(this)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$position = this.getPosition();
        final Object other$position = other.getPosition();
        if (this$position == null ? other$position != null : !this$position.equals(other$position)) return false;
        final Object this$phone = this.getPhone();
        final Object other$phone = other.getPhone();
        if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
        final Object this$office = this.getOffice();
        final Object other$office = other.getOffice();
        if (this$office == null ? other$office != null : !this$office.equals(other$office)) return false;
        final Object this$landLine = this.getLandLine();
        final Object other$landLine = other.getLandLine();
        if (this$landLine == null ? other$landLine != null : !this$landLine.equals(other$landLine)) return false;
        final Object this$landLineOne = this.getLandLineOne();
        final Object other$landLineOne = other.getLandLineOne();
        if (this$landLineOne == null ? other$landLineOne != null : !this$landLineOne.equals(other$landLineOne))
            return false;
        final Object this$landLineTwo = this.getLandLineTwo();
        final Object other$landLineTwo = other.getLandLineTwo();
        if (this$landLineTwo == null ? other$landLineTwo != null : !this$landLineTwo.equals(other$landLineTwo))
            return false;
        final Object this$deptName = this.getDeptName();
        final Object other$deptName = other.getDeptName();
        if (this$deptName == null ? other$deptName != null : !this$deptName.equals(other$deptName)) return false;
        final Object this$parentDeptName = this.getParentDeptName();
        final Object other$parentDeptName = other.getParentDeptName();
        if (this$parentDeptName == null ? other$parentDeptName != null : !this$parentDeptName.equals(other$parentDeptName))
            return false;
        final Object this$sexValue = this.getSexValue();
        final Object other$sexValue = other.getSexValue();
        if (this$sexValue == null ? other$sexValue != null : !this$sexValue.equals(other$sexValue)) return false;
        return true;
    }

    /**
     * Starts at 1, then for each field multiplies by 59 and adds that field's hash, or 43 when the
     * field is null, so objects equal under equals get equal codes. With all fields null, the
     * first steps give 1*59+43=102 and then 102*59+43=6061. Later steps overflow int silently,
     * which hashCode allows.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $position = this.getPosition();
        result = result * PRIME + ($position == null ? 43 : $position.hashCode());
        final Object $phone = this.getPhone();
        result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
        final Object $office = this.getOffice();
        result = result * PRIME + ($office == null ? 43 : $office.hashCode());
        final Object $landLine = this.getLandLine();
        result = result * PRIME + ($landLine == null ? 43 : $landLine.hashCode());
        final Object $landLineOne = this.getLandLineOne();
        result = result * PRIME + ($landLineOne == null ? 43 : $landLineOne.hashCode());
        final Object $landLineTwo = this.getLandLineTwo();
        result = result * PRIME + ($landLineTwo == null ? 43 : $landLineTwo.hashCode());
        final Object $deptName = this.getDeptName();
        result = result * PRIME + ($deptName == null ? 43 : $deptName.hashCode());
        final Object $parentDeptName = this.getParentDeptName();
        result = result * PRIME + ($parentDeptName == null ? 43 : $parentDeptName.hashCode());
        final Object $sexValue = this.getSexValue();
        result = result * PRIME + ($sexValue == null ? 43 : $sexValue.hashCode());
        return result;
    }

    //Setter
    public void setDeptName(String deptName) {
        // Setters overwrite without checks. Changing any field after the object is stored in a
        // HashSet, or used as a HashMap key, changes its hashCode and the entry can no longer be
        // found.
        this.deptName = deptName;
    }

    public void setLandLine(String landLine) {
        this.landLine = landLine;
    }

    public void setLandLineOne(String landLineOne) {
        this.landLineOne = landLineOne;
    }

    public void setLandLineTwo(String landLineTwo) {
        this.landLineTwo = landLineTwo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public void setParentDeptName(String parentDeptName) {
        this.parentDeptName = parentDeptName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSexValue(String sexValue) {
        this.sexValue = sexValue;
    }

    //Getter
    public String getName() {
        // Getters return the stored reference as is, possibly null. equals, hashCode and toString
        // call them, so a subclass overriding a getter also changes those results.
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getPhone() {
        return phone;
    }

    public String getOffice() {
        return office;
    }

    public String getLandLine() {
        return landLine;
    }

    public String getLandLineOne() {
        return landLineOne;
    }

    public String getLandLineTwo() {
        return landLineTwo;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getParentDeptName() {
        return parentDeptName;
    }

    public String getSexValue() {
        return sexValue;
    }

    @Override
    public String toString() {
        // Lists every field as name=value. Null fields appear as the text null through string
        // concatenation.
        return "DeptAddress(name=" + this.getName() + ", position=" + this.getPosition() + ", phone=" + this.getPhone() + ", office=" + this.getOffice() + ", landLine=" + this.getLandLine() + ", landLineOne=" + this.getLandLineOne() + ", landLineTwo=" + this.getLandLineTwo() + ", deptName=" + this.getDeptName() + ", parentDeptName=" + this.getParentDeptName() + ", sexValue=" + this.getSexValue() + ")";
    }
}
