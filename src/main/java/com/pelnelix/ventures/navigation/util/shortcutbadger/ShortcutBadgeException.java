/*
 * Checked exception that carries a message and can wrap the exception that caused the failure.
 */
package com.pelnelix.ventures.navigation.util.shortcutbadger;

/**
 * 徽标异常
 *
 */
public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception e) {
        super(message, e);
    }
}
