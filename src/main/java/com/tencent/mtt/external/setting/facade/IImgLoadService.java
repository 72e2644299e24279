package com.tencent.mtt.external.setting.facade;

/**
 * Whether pages load their pictures.
 */
public interface IImgLoadService {

    /**
     * Asks the user to confirm turning picture loading on (loadImage) or off; fromMenu tells that
     * the menu asked.
     */
    void showImageLoadDialog(boolean loadImage, boolean fromMenu);
}
