// Stand-in for the update library's UpdateCallback (com.vector.update_app), written from this app's callers.
// UpdateAppManager calls these on the main thread.
package com.vector.update_app;

public abstract class UpdateCallback {

    /** 解析更新接口返回的 json；返回 null 或 update 不为 "Yes" 表示没有新版本 */
    protected abstract UpdateAppBean parseJson(String json);

    /** 有新版本 */
    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    /** 没有新版本，或请求出错（error 为原因） */
    protected void noNewApp(String error) {
    }

    /** 网络请求之前 */
    protected void onBefore() {
    }

    /** 网络请求之后 */
    protected void onAfter() {
    }
}
