// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), written from this app's callers (MineFragment).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** 有权限被授予；all 表示所申请的权限全部授予 */
    void onGranted(List<String> permissions, boolean all);

    /** 有权限被拒绝；never 表示其中有被“不再询问”永久拒绝的 */
    void onDenied(List<String> permissions, boolean never);
}
