/*
 * Immutable row data for the like reward list: title, subtitle and two icon resource ids, fixed in
 * the constructor.
 */
package com.torrora.android.sdk.facebook.ui.model;

/**
 * 点赞奖励列表的一行
 */
public class RewardItem {
    private final String title;
    private final String subtitle;
    private final int iconRes;
    /**
     * A plain int, unlike MenuItem, so every row must supply an action icon.
     */
    private final int actionIconRes;

    public RewardItem(String title, String subtitle, int iconRes, int actionIconRes) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.actionIconRes = actionIconRes;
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

    public int getActionIconRes() {
        return actionIconRes;
    }
}
