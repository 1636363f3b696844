/*
 * Generic holder for one page of results: rows carries the page's items of type T, while page,
 * pageSize and total place that page within the whole result set.
 */
package com.renvivel.eduapp.model;

import java.util.List;

/**
 * A page of rows. hasNext tells whether a further page exists.
 */
public class NormalList<T> {
    /**
     * Not defaulted: getRows returns null until setRows is called, so callers must check before
     * iterating.
     */
    private List<T> rows;
    private int page;
    private int pageSize;
    private int total;
    private boolean hasNext;

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<T> getRows() {
        return rows;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
