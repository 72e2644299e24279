package com.tencent.mtt.browser.homepage.facade;

import android.graphics.Canvas;
import android.view.View;

import com.tencent.common.loader.Releasable;
import com.tencent.mtt.browser.window.WindowEventListener;

import java.util.HashMap;

/**
 * 首页界面定义
 */
public interface HomePageView extends Releasable, WindowEventListener {

    /**
     * Shared static map on the interface; HashMap has no synchronization, so concurrent users must
     * coordinate access.
     */
    public final static HashMap<String, Object> valueMap = new HashMap<String, Object>();

    /**
     * 切换首页模式
     *
     * @param mode 模式类型
     */
    void setMode(byte mode);

    /**
     * 激活前的准备, 在active之前调用
     */
    void preActive();

    /**
     * 激活首页
     */
    void active();

    /**
     * 返回当前模式
     *
     * @return 当前模式
     */
    int getCurrentMode();

    /**
     * 设置/关闭编辑模式
     *
     * @param editMode 是否编辑模式
     */
    void setEditMode(boolean editMode);

    /**
     * 返回快捷收藏网格屏幕坐标
     *
     * @param insertCount 即将插入的数量
     * @return 屏幕坐标数组
     */
    int[] getItemPosition(int insertCount);

    /**
     * 返回屏幕坐标和大小
     *
     * @return 屏幕坐标和大小数组
     */
    int[] getSize();

    /**
     * 返回快捷收藏View对象
     * @return 快捷收藏View对象
     */
    View getView();

    /**
     * 页面处于显示状态
     * @see #onHide()
     */
    void onShow();

    /**
     * 页面处于隐藏状态
     * @see #onShow()
     */
    void onHide();

    /**
     * 释放资源
     */
    void release();

    /**
     * 起始页背景绘制
     */
    void drawBackground(Canvas canvas, int width, int height);

    /**
     * 报告事件
     * @param from 来源关键字段
     * @param operation 操作行为
     * @param type 类型
     */
    void reportEvent(String from, String operation, String type);
}
