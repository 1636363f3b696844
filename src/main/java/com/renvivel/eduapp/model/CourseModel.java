package com.renvivel.eduapp.model;

import java.io.Serializable;

/**
 * 课程表课程数据类
 *
 */
public class CourseModel implements Comparable<CourseModel>, Serializable {
    private String bjmc;//班级
    private String zj;//周次字符串
    private String kclx;//课程类型
    private String xq;//星期
    private String qsz;//起始周
    private String jc;//节次
    private String lsgh;//老师工号
    private String kcmc;//课程名称
    private String jsmc;//教师名称
    private String lsmc;//老师名称

    /**
     * Sets bjmc.
     *
     * @param bjmc the bjmc
     */
    public void setBjmc(String bjmc) {
        this.bjmc = bjmc;
    }

    /**
     * Sets jc.
     *
     * @param jc the jc
     */
    public void setJc(String jc) {
        this.jc = jc;
    }

    /**
     * Sets jsmc.
     *
     * @param jsmc the jsmc
     */
    public void setJsmc(String jsmc) {
        this.jsmc = jsmc;
    }

    /**
     * Sets kclx.
     *
     * @param kclx the kclx
     */
    public void setKclx(String kclx) {
        this.kclx = kclx;
    }

    /**
     * Sets kcmc.
     *
     * @param kcmc the kcmc
     */
    public void setKcmc(String kcmc) {
        this.kcmc = kcmc;
    }

    /**
     * Sets lsgh.
     *
     * @param lsgh the lsgh
     */
    public void setLsgh(String lsgh) {
        this.lsgh = lsgh;
    }

    /**
     * Sets lsmc.
     *
     * @param lsmc the lsmc
     */
    public void setLsmc(String lsmc) {
        this.lsmc = lsmc;
    }

    /**
     * Sets qsz.
     *
     * @param qsz the qsz
     */
    public void setQsz(String qsz) {
        this.qsz = qsz;
    }

    /**
     * Sets xq.
     *
     * @param xq the xq
     */
    public void setXq(String xq) {
        this.xq = xq;
    }

    /**
     * Sets zj.
     *
     * @param zj the zj
     */
    public void setZj(String zj) {
        this.zj = zj;
    }

    /**
     * Gets bjmc.
     *
     * @return the bjmc
     */
    public String getBjmc() {
        return bjmc;
    }

    /**
     * Gets zj.
     *
     * @return the zj
     */
    public String getZj() {
        return zj;
    }

    /**
     * Gets kclx.
     *
     * @return the kclx
     */
    public String getKclx() {
        return kclx;
    }

    /**
     * Gets xq.
     *
     * @return the xq
     */
    public String getXq() {
        return xq;
    }

    /**
     * Gets qsz.
     *
     * @return the qsz
     */
    public String getQsz() {
        return qsz;
    }

    /**
     * Gets jc.
     *
     * @return the jc
     */
    public String getJc() {
        return jc;
    }

    /**
     * Gets lsgh.
     *
     * @return the lsgh
     */
    public String getLsgh() {
        return lsgh;
    }

    /**
     * Gets kcmc.
     *
     * @return the kcmc
     */
    public String getKcmc() {
        return kcmc;
    }

    /**
     * Gets jsmc.
     *
     * @return the jsmc
     */
    public String getJsmc() {
        return jsmc;
    }

    /**
     * Gets lsmc.
     *
     * @return the lsmc
     */
    public String getLsmc() {
        return lsmc;
    }

    /**
     * Compare to int.
     *
     * @param model the model
     * @return the int
     */
    @Override
    public int compareTo(CourseModel model) {
        // Sorts by the number before the first "-" in jc. Example: "3-4" sorts after "1-2" because
        // 3 - 1 = 2 is positive. A null jc throws NullPointerException, and a non-numeric start
        // throws NumberFormatException.
        String[] jc = this.jc.split("-");
        String[] compareJc = model.getJc().split("-");
        // Plain subtraction of small section numbers; very large values could overflow and reverse
        // the order.
        return Integer.parseInt(jc[0]) - Integer.parseInt(compareJc[0]);
    }
}
