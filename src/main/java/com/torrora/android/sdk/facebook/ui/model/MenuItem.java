/*
 * Immutable row data for the invite reward list. All six values are set once in the constructor
 * and only read through the getters.
 */
package com.torrora.android.sdk.facebook.ui.model;

/**
 * 邀请奖励列表的一行：已领取时显示领奖图标，否则显示进度
 */
public class MenuItem {
    private final String title;
    private final String subtitle;
    private final int iconRes;
    /**
     * Boxed so that it can be null. Callers must null-check before unboxing it to int, since
     * unboxing null throws.
     */
    private final Integer actionIconRes;
    private final String badgeText;
    private final String statusText;

    /**
     * @param actionIconRes 领奖图标，为null时显示进度
     */
    public MenuItem(String title, String subtitle, int iconRes, Integer actionIconRes, String badgeText, String statusText) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.actionIconRes = actionIconRes;
        this.badgeText = badgeText;
        this.statusText = statusText;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Integer getActionIconRes() {
        return actionIconRes;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public String getStatusText() {
        return statusText;
    }
}
