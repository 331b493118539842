/*
 * Mutable holder for a list's first and last visible and completely visible adapter positions. The
 * setters are package-private and return this, so only code in this package fills the holder.
 * Outside code reads lastVisible and toString.
 */
package com.smart.system.commonlib.widget;

public class VisiblePositions {
    /**
     * All four fields start at 0. Each keeps its previous value whenever a layout-manager branch
     * does not update it.
     */
    private int firstCompletelyVisible;
    private int firstVisible;
    private int lastCompletelyVisible;
    private int lastVisible;

    public int getLastVisible() {
        return this.lastVisible;
    }

    VisiblePositions setFirstCompletelyVisible(int firstCompletelyVisible) {
        this.firstCompletelyVisible = firstCompletelyVisible;
        return this;
    }

    VisiblePositions setFirstVisible(int firstVisible) {
        this.firstVisible = firstVisible;
        return this;
    }

    VisiblePositions setLastCompletelyVisible(int lastCompletelyVisible) {
        this.lastCompletelyVisible = lastCompletelyVisible;
        return this;
    }

    VisiblePositions setLastVisible(int lastVisible) {
        this.lastVisible = lastVisible;
        return this;
    }

    @Override
    public String toString() {
        return "{firstVisible=" + this.firstVisible + ", lastVisible=" + this.lastVisible + ", firstCompletelyVisible=" + this.firstCompletelyVisible + ", lastCompletelyVisible=" + this.lastCompletelyVisible + '}';
    }
}
