/*
 * Wraps the me.leolin ShortcutBadger library so callers see only this package's exception type.
 */
package com.pelnelix.ventures.navigation.util.shortcutbadger;

import android.content.Context;

/**
 * 桌面图标徽标，交给me.leolin的ShortcutBadger按厂商处理
 */
public final class ShortcutBadger {

    private ShortcutBadger() {
    }

    public static void applyCountOrThrow(Context context, int badgeCount) throws ShortcutBadgeException {
        try {
            me.leolin.shortcutbadger.ShortcutBadger.applyCountOrThrow(context, badgeCount);
        } catch (me.leolin.shortcutbadger.ShortcutBadgeException e) {
            // The library exception is kept as the cause, so its message and stack stay available.
            throw new ShortcutBadgeException("Unable to execute badge", e);
        }
    }

    /**
     * Clears the badge by setting a count of 0 and reports success as a boolean instead of
     * throwing.
     */
    public static boolean removeCount(Context context) {
        try {
            applyCountOrThrow(context, 0);
            return true;
        } catch (ShortcutBadgeException e) {
            return false;
        }
    }
}
