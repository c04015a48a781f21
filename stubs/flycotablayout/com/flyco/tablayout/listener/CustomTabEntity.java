// Working replacement of FlycoTabLayout's CustomTabEntity, written for this project: the data of one tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
