/*
 * Callback that receives the new state the moment the switch is toggled.
 */
package com.zaldaro.switchdn;

public interface DayNightSwitchListener {
    void onSwitch(boolean isNight);
}
