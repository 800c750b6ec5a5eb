// Stand-in for the SmartRefreshLayout 1.x API: the 1.x name of the served 2.1.0 RefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
