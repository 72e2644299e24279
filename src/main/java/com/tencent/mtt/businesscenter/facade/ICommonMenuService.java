/*
 * A service contract for showing a menu built from MenuItem entries, with an overload that carries
 * an extra untyped object.
 */
package com.tencent.mtt.businesscenter.facade;

import com.tencent.common.manifest.annotation.Service;

import java.util.List;

@Service
public interface ICommonMenuService {

    void showCommonMenu(boolean isShowUp, List<MenuItem> menuItemList);

    void showCommonMenu(boolean isShowUp, List<MenuItem> menuItemList, Object object);
}
