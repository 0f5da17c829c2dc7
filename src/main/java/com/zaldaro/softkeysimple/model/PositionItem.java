/*
 * Immutable pair of a position's display name and drawable id, read directly by PositionAdapter.
 */
package com.zaldaro.softkeysimple.model;

/**
 * One choice of the position spinner: its name and its arrow image.
 */
public class PositionItem {
    final String name;
    final int iconRes;

    public PositionItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
