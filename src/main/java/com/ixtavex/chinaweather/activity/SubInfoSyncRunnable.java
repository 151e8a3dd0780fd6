/*
 * Applies the user's guide selections to local storage. Each entry of selectedStates maps a
 * service key to a state string, and each entry is written through guideItemDao.
 */
package com.ixtavex.chinaweather.activity;

import java.util.Map;

/**
 * 服务器信息同步任务
 */
final class SubInfoSyncRunnable implements Runnable {
    final GuideSetActivity activity;
    
    SubInfoSyncRunnable(final GuideSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 逐个更改服务的订阅状态,默认为服务器提交信息的开关
        for (final Map.Entry<String, String> next : ((Map<String, String>) this.activity.selectedStates).entrySet()) {
            // A value of "1" turns the service on; any other value, such as "0", turns it off.
            this.activity.guideItemDao.changeSubInfo(next.getValue().equals("1"), next.getKey(), true);
        }
    }
}
