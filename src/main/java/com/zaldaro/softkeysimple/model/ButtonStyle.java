/*
 * Immutable holder for one spinner row; fields are package-private so ButtonStyleAdapter reads
 * them directly, and both icons are drawable resource ids.
 */
package com.zaldaro.softkeysimple.model;

/**
 * One choice of the style spinner: its title, subtitle, status image and preview image.
 */
public class ButtonStyle {
    final String title;
    final String subtitle;
    final int statusIcon;
    final int previewIcon;

    public ButtonStyle(String title, String subtitle, int statusIcon, int previewIcon) {
        this.title = title;
        this.subtitle = subtitle;
        this.statusIcon = statusIcon;
        this.previewIcon = previewIcon;
    }
}
