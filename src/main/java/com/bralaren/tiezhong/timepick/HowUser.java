/*
 * Declares a package-private class holding a single time picker view field.
 */
package com.bralaren.tiezhong.timepick;

class HowUser {
    TimePickerView pvTime;
}
