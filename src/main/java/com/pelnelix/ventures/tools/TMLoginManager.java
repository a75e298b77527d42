/*
 * Process-wide singleton that keeps a list of login listeners and calls onLoginChanged on each one
 * whenever notifyLoginChanged runs.
 */
package com.pelnelix.ventures.tools;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登录状态变化（登录、退出）时通知登记的页面
 */
public class TMLoginManager {
    public interface OnLoginListener {
        void onLoginChanged();
    }

    private static final TMLoginManager INSTANCE = new TMLoginManager();
    /**
     * A copy-on-write list lets a listener add or remove listeners during a notify without a
     * ConcurrentModificationException; the loop sees the list as it was when it began.
     */
    private final List<OnLoginListener> listeners = new CopyOnWriteArrayList<>();

    public static TMLoginManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnLoginListener listener) {
        // Adding the same listener twice keeps one entry, so it is notified once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnLoginListener listener) {
        listeners.remove(listener);
    }

    public void notifyLoginChanged() {
        for (OnLoginListener listener : listeners) {
            listener.onLoginChanged();
        }
    }
}
