/*
 * Callbacks for a switch animation: its start, each progress value from 0 to 1, and its end.
 */
package com.zaldaro.switchdn;

public interface DayNightSwitchAnimListener {
    void onAnimStart();

    void onAnimValueChanged(float progress);

    void onAnimEnd();
}
