/*
 * Shows a full-screen editor for a custom skin image, where the user pans and zooms the picture
 * inside a frame that imitates the homepage and then applies it or goes back. The constructor
 * sizes the frame with computeLayout and calls startPreview, which builds the views, fades in the
 * homepage overlay and posts a delayed load message to ImageLoadHandler. loadImage decodes the
 * file on that handler's looper and posts to UiHandler on the main looper to show the bitmap and
 * stop the spinner. Apply captures the framed image and saves it, then dismisses. dismiss removes
 * the view from the window and calls onApplyListener only after an apply.
 */
package com.tencent.mtt.external.setting.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.mtt.animation.BaseViewAnimator;
import com.tencent.mtt.animation.ripple.RippleDrawable;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.res.DrawableRegions;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.browser.window.StatusBarUtils;
import com.tencent.mtt.external.setting.facade.IRotateScreenManagerService;
import com.tencent.mtt.compat.anim.AnimHelper;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBImageTextView;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBSimpleView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.layout.QBRelativeLayout;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.mtt.view.widget.QBLoadingView;
import com.tencent.mtt.view.zoom.ZoomImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import qb.basebusiness.R;
import qb.common.Colors;
import qb.common.Dimens;
import qb.common.Drawables;
import qb.common.Strings;

public final class SkinPreviewView extends QBRelativeLayout
{
  /**
   * Pan-and-zoom view that holds previewBitmap; what it draws is what captureBitmap saves.
   */
  ZoomImageView zoomImage;
  /**
   * dismiss calls this with an empty Message, and only when skinChanged is true.
   */
  public Handler.Callback onApplyListener;
  /**
   * Created lazily in startPreview, and set to null in onDetachedFromWindow after its pending
   * messages are dropped.
   */
  Handler loadHandler;
  private int topOffset;
  private int titleTopMargin;
  private int previewHeight;
  private int footerHeight;
  private Drawable topDrawable;
  private Drawable bottomDrawable;
  private String imagePath;
  /**
   * While true, requestLayout calls are dropped.
   */
  private boolean layoutLocked;
  private QBLinearLayout contentLayout;
  private QBSimpleView topShadow;
  private QBLinearLayout rowLayout;
  private QBSimpleView leftShadow;
  private QBLinearLayout imageColumn;
  private QBImageView topImage;
  private QBRelativeLayout bottomContainer;
  private QBImageView bottomImage;
  private QBSimpleView rightShadow;
  private QBSimpleView bottomShadow;
  private QBRelativeLayout titleBar;
  private QBRelativeLayout titleBarContent;
  private QBRelativeLayout loadingContainer;
  private QBLoadingView loadingView;
  private QBImageTextView backButton;
  private QBImageTextView previewButton;
  private QBImageTextView applyButton;
  /**
   * Short and long screen sides; computeLayout then takes the status bar off the height.
   */
  private int screenWidth = 0;
  private int screenHeight = 0;
  private int imageWidth = 0;
  private int imageAreaHeight = 0;
  private int iconPadding = 0;
  /**
   * Cleared on apply, so dispatchTouchEvent swallows every touch from then until the view is gone.
   */
  boolean touchEnabled = true;
  /**
   * Flipped by togglePanel; it starts false, so the call in startPreview shows the overlay.
   */
  boolean panelVisible = false;
  /**
   * Lets the adjust hint toast appear only on the first touch of zoomImage.
   */
  private Boolean firstTouch = Boolean.valueOf(true);
  /**
   * Set only by the apply button; it gates the onApplyListener call in dismiss.
   */
  boolean skinChanged = false;
  /**
   * When true, dismiss records a usage statistic.
   */
  boolean reportStat = false;
  private Context context;

  /**
   * Assigned by loadImage on the load looper, read by UiHandler on the main looper, and recycled
   * on detach.
   */
  Bitmap previewBitmap = null;

  /**
   * Bound to the main looper, so view updates requested from loadImage run on the UI thread.
   */
  Handler uiHandler = new UiHandler();

  public SkinPreviewView(Context context, String imagePath) {
    super(context);
    this.context = context;
    this.imagePath = imagePath;

    // The short side is always taken as the width, whatever the orientation, so the frame is laid
    // out as portrait.
    if (!DeviceUtils.isLandscape()) {
      this.screenWidth = DeviceUtils.getWidth();
      this.screenHeight = DeviceUtils.getHeight();
    } else {
      this.screenWidth = DeviceUtils.getHeight();
      this.screenHeight = DeviceUtils.getWidth();
    }

    // This must run before startPreview, because buildLayout uses the sizes and drawables that
    // computeLayout sets.
    computeLayout();

    startPreview();
  }

  /**
   * Resets alpha to 0 and animates it to 1 over 300 ms; the view becomes visible when the
   * animation starts.
   */
  private void fadeIn(final View v)
  {
    AnimHelper.setAlpha(v, 0.0F);
    BaseViewAnimator.animate(v).alpha(1.0F).setDuration(300L).withStartAction(new Runnable()
    {
      public void run() {
        v.setVisibility(View.VISIBLE);
      }
    }).start();
  }

  private void computeLayout()
  {
    this.screenHeight -= StatusBarUtils.getStatusBarHeight();

    // The top band is a fifth of the height minus a tenth of the width. Example: 1080 wide and
    // 1920 - 60 = 1860 high gives 372 - 108 = 264.
    this.topOffset = (this.screenHeight * 2 / 10 - this.screenWidth / 10);

    this.iconPadding = ResourceUtils.getDimensionPixelOffset(R.dimen.skin_item_icon_selecte);

    this.imageWidth = (this.screenWidth * 8 / 10);
    this.imageAreaHeight = (this.screenHeight * 8 / 10);

    // On very wide screens the band can come out negative, so it is clamped to 0.
    if (this.topOffset < 0) {
      this.topOffset = 0;
    }

    // Centres a button-high title bar inside the top band, or uses 0 when the band is shorter than
    // the button.
    this.titleTopMargin = ((this.topOffset - ResourceUtils.getDimensionPixelSize(R.dimen.skin_custom_button_height)) / 2);
    if (this.titleTopMargin < 0)
    {
      this.titleTopMargin = 0;
    }

    // the 480px wide homepage preview is split into its content part and its toolbar strip
    int topImageOriginHeight = 789;
    int footerImageOriginHeight = 64;

    // This is the source height that, scaled to imageWidth, fills imageAreaHeight with the 64-row
    // strip below it, capped at 789 rows. Example: imageWidth 864 and imageAreaHeight 1488 give
    // 1488*480/864 - 64 = 826 - 64 = 762, which stays because it is below 789.
    int tmpHeight = this.imageAreaHeight * 480 / this.imageWidth - footerImageOriginHeight;
    if (tmpHeight > topImageOriginHeight) {
      tmpHeight = topImageOriginHeight;
    }
    topImageOriginHeight = tmpHeight;

    // Source rows are scaled by imageWidth/480. In the example, 864*762/480 = 1371 and 864*64/480
    // = 115, together within the 1488 available.
    this.previewHeight = (this.imageWidth * topImageOriginHeight / 480);
    this.footerHeight = (this.imageWidth * footerImageOriginHeight / 480);

    // The two parts of the homepage drawable are registered under fixed ids so that ResourceUtils
    // returns each as its own drawable. The content part uses the clamped height, so on short
    // frames its lower rows are cut off rather than squeezed.
    DrawableRegions.regions.put(Integer.valueOf(34334909), new int[] { R.drawable.skin_preview_homepage, 0, 0, 480, topImageOriginHeight });

    DrawableRegions.regions.put(Integer.valueOf(34334910), new int[] { R.drawable.skin_preview_homepage, 0, 789, 480, footerImageOriginHeight });

    this.topDrawable = ResourceUtils.getDrawable(34334909);
    this.bottomDrawable = ResourceUtils.getDrawable(34334910);
  }

  /**
   * Builds the view tree, adding children in stacking order: zoomImage at the bottom, then the
   * shadow frame holding the homepage overlay, then the title bar with the loading spinner and the
   * back, title and apply buttons.
   */
  private void buildLayout() {
    boolean supportsRipple = true;
    Context ctx = this.context;
    setBackgroundColor(ResourceUtils.getColor(R.color.skin_custom_background));

    int shadowColor = ResourceUtils.getColor(R.color.skin_custom_shadow);
    this.contentLayout = new QBLinearLayout(ctx);
    this.contentLayout.setOrientation(LinearLayout.VERTICAL);
    this.topShadow = new QBSimpleView(ctx);
    this.topShadow.setBackgroundColor(shadowColor);

    // The top, left, right and bottom shadows surround a middle cell that matches zoomImage's
    // margins and size exactly. That cell holds the overlay images.
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, this.topOffset);
    this.contentLayout.addView(this.topShadow, layoutParams);
    this.rowLayout = new QBLinearLayout(ctx);
    this.rowLayout.setOrientation(LinearLayout.HORIZONTAL);
    this.contentLayout.addView(this.rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, this.imageAreaHeight));

    this.leftShadow = new QBSimpleView(ctx);
    this.leftShadow.setBackgroundColor(shadowColor);
    this.rowLayout.addView(this.leftShadow, new LayoutParams(this.screenWidth / 10, LayoutParams.MATCH_PARENT));

    this.imageColumn = new QBLinearLayout(ctx);
    this.imageColumn.setOrientation(LinearLayout.VERTICAL);

    this.rowLayout.addView(this.imageColumn, new LayoutParams(this.imageWidth, this.imageAreaHeight));

    this.topImage = new QBImageView(ctx);
    this.topImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

    // Without a region drawable, the image keeps its default size and stays empty.
    if (this.topDrawable != null) {
      layoutParams = new LayoutParams(this.imageWidth, this.previewHeight);
      this.topImage.setLayoutParams(layoutParams);
      this.topImage.setImageDrawable(this.topDrawable);
    }

    this.imageColumn.addView(this.topImage);

    this.bottomContainer = new QBRelativeLayout(ctx);
    this.imageColumn.addView(this.bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    this.bottomImage = new QBImageView(ctx);
    this.bottomImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

    if (this.bottomDrawable != null) {
      layoutParams = new LayoutParams(this.imageWidth, this.footerHeight);

      // ALIGN_PARENT_BOTTOM pins the toolbar strip to the bottom of the column, below the content
      // image.
      layoutParams.addRule(12);
      this.bottomImage.setLayoutParams(layoutParams);
      this.bottomImage.setImageDrawable(this.bottomDrawable);
      this.bottomImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }
    this.bottomContainer.addView(this.bottomImage);

    // Both overlay parts start hidden; togglePanel fades them in.
    this.topImage.setVisibility(View.INVISIBLE);
    this.bottomImage.setVisibility(View.INVISIBLE);

    this.rightShadow = new QBSimpleView(ctx);
    this.rightShadow.setBackgroundColor(shadowColor);
    this.rowLayout.addView(this.rightShadow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    this.bottomShadow = new QBSimpleView(ctx);
    this.bottomShadow.setBackgroundColor(shadowColor);
    this.contentLayout.addView(this.bottomShadow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    this.titleBar = new QBRelativeLayout(ctx);
    this.titleBarContent = new QBRelativeLayout(ctx);

    layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(R.dimen.skin_custom_button_height));
    this.titleBarContent.setLayoutParams(layoutParams);
    this.titleBarContent.setBackgroundColor(ResourceUtils.getColor(R.color.skin_center_title_bar_bg_color));

    this.titleBar.addView(this.titleBarContent);
    this.loadingContainer = new QBRelativeLayout(ctx);
    this.titleBar.addView(this.loadingContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    this.loadingView = new QBLoadingView(ctx, (byte)2, (byte)2, (byte)2, false);

    RelativeLayout.LayoutParams loadingViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    // CENTER_IN_PARENT centres the spinner in the title bar's full-size loading layer.
    loadingViewParams.addRule(13);
    this.loadingView.setLayoutParams(loadingViewParams);
    this.loadingContainer.addView(this.loadingView);

    // The spinner runs until UiHandler receives the hide message that loadImage always sends once
    // the file stream has opened.
    showLoading();
    this.backButton = new QBImageTextView(ctx);
    this.backButton.setFocusable(true);
    this.backButton.setContentDescription(ResourceUtils.getString(Strings.backButtonDescription));
    this.backButton.setOnClickListener(new OnClickListener()
    {
      public void onClick(View v) {
        uiHandler.sendEmptyMessageDelayed(327683, 100L);
      }
    });
    this.backButton.setImageNormalPressIds(Drawables.backIcon, R.color.skin_custom_btn_text_color_normal, 0, R.color.theme_toolbar_item_pressed);

    this.backButton.setFocusable(true);

    RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(ResourceUtils.getDimensionPixelOffset(R.dimen.skin_title_button_width), ResourceUtils.getDimensionPixelOffset(R.dimen.skin_custom_button_height));

    // ALIGN_PARENT_LEFT puts back at the left edge; the padding keeps its icon clear of the edge.
    backButtonParams.addRule(9);
    this.backButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    this.backButton.setLayoutParams(backButtonParams);
    this.backButton.setPadding(this.iconPadding, 0, 0, 0);
    this.titleBarContent.addView(this.backButton);
    RippleDrawable backButtonRippleDrawable = new RippleDrawable(653324528);
    backButtonRippleDrawable.attachToView(this.backButton, false, DeviceUtils.getSdkVersion() > 10);
    this.previewButton = new QBImageTextView(ctx);
    this.previewButton.setText(ResourceUtils.getString(R.string.skin_custom_preview_homepage));

    this.previewButton.setTextColorNormalIds(Colors.titleText);
    this.previewButton.setTextSize(ResourceUtils.getDimensionPixelSize(Dimens.titleTextSize));
    this.previewButton.setFocusable(true);

    RelativeLayout.LayoutParams previewButtonParams = new RelativeLayout.LayoutParams(ResourceUtils.getDimensionPixelSize(R.dimen.skin_custom_button_width), ResourceUtils.getDimensionPixelSize(R.dimen.skin_custom_button_height));

    // CENTER_IN_PARENT centres the title between the two buttons.
    previewButtonParams.addRule(13);
    this.previewButton.setLayoutParams(previewButtonParams);
    this.titleBarContent.addView(this.previewButton);
    this.applyButton = new QBImageTextView(ctx);
    this.applyButton.setFocusable(true);
    this.applyButton.setContentDescription(ResourceUtils.getString(Strings.applyButtonDescription));
    this.applyButton.setOnClickListener(new OnClickListener()
    {
      public void onClick(View v) {
        // Touches are blocked so the frame cannot change before the capture. The capture at 100 ms
        // must run before the dismiss at 500 ms, because dismissing removes the view and detaching
        // recycles previewBitmap.
        touchEnabled = false;
        skinChanged = true;
        MttToaster.show(ResourceUtils.getString(R.string.skin_custom_do_swith_skin), 0);
        uiHandler.sendEmptyMessageDelayed(327682, 100L);
        uiHandler.sendEmptyMessageDelayed(327683, 500L);
      }
    });
    this.applyButton.setText(ResourceUtils.getString(Strings.applyButtonText));

    this.applyButton.setTextColorNormalPressDisableIds(R.color.theme_toolbar_item_pressed, R.color.theme_toolbar_item_pressed, ThemeColors.textDisabled, 102);

    this.applyButton.setTextSize(ResourceUtils.getDimensionPixelOffset(Dimens.buttonTextSize));
    this.applyButton.setFocusable(true);
    // Apply stays disabled until loadImage has a bitmap to show.
    this.applyButton.setClickable(false);
    RelativeLayout.LayoutParams applyButtonParams = new RelativeLayout.LayoutParams(ResourceUtils.getDimensionPixelOffset(R.dimen.skin_title_button_width), ResourceUtils.getDimensionPixelSize(R.dimen.skin_custom_button_height));

    // ALIGN_PARENT_RIGHT puts apply at the right edge, mirroring the back button.
    applyButtonParams.addRule(11);
    this.applyButton.setLayoutParams(applyButtonParams);
    this.applyButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    this.applyButton.setPadding(0, 0, this.iconPadding, 0);

    this.titleBarContent.addView(this.applyButton);
    RippleDrawable applyButtonRippleDrawable = new RippleDrawable(653324528);

    if (DeviceUtils.getSdkVersion() <= 10) {
      supportsRipple = false;
    }

    applyButtonRippleDrawable.attachToView(this.applyButton, false, supportsRipple);
    setClipChildren(false);
    this.zoomImage = new ZoomImageView(ctx) {
      public boolean onTouchEvent(MotionEvent event) {
        // The hint toast is shown once; later touches go straight to the zoom handling.
        if (firstTouch) {
          MttToaster.show(ResourceUtils.getString(R.string.skin_custom_touch_image_to_adjust), 0);

          firstTouch = false;
        }

        return super.onTouchEvent(event);
      } } ;
    // MATRIX lets the image be placed by its matrix instead of a fixed fit.
    this.zoomImage.setScaleType(ImageView.ScaleType.MATRIX);

    LayoutParams imageParams = new LayoutParams(this.imageWidth, this.imageAreaHeight);
    int imageMarginLeft = this.screenWidth * 1 / 10;
    int imageMarginTop = this.topOffset;

    // These margins place zoomImage under the middle cell of the shadow frame: a tenth of the
    // width in and topOffset down.
    imageParams.setMargins(imageMarginLeft, imageMarginTop, 0, 0);
    addView(this.zoomImage, imageParams);

    // Added after zoomImage, so the shadows and overlay draw over the picture.
    addView(this.contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addView(this.titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  private void showLoading()
  {
    if (this.loadingView != null) {
      this.loadingView.setVisibility(View.VISIBLE);
      this.loadingView.startLoading();
    }
  }

  /**
   * Asks the rotate screen service for a screen setting, which cancelRotateRequest undoes. It then
   * builds the views, shows the overlay and schedules the image load.
   */
  public void startPreview()
  {
    if ((this.context instanceof Activity)) {
      IRotateScreenManagerService rotateService = QBContext.getInstance().getService(IRotateScreenManagerService.class);
      if (rotateService != null) {
        rotateService.request((Activity)this.context, 3, 1);
      }
    }

    // The handler is reused if one already exists; onDetachedFromWindow clears it.
    if (this.loadHandler == null)
    {
      this.loadHandler = new ImageLoadHandler();
    }

    buildLayout();
    togglePanel();
    // The load starts 300 ms later, the same length as the overlay fade-in.
    this.loadHandler.sendEmptyMessageDelayed(327681, 300L);
  }

  /**
   * Animates alpha to 0 over 300 ms and hides the view when the animation ends, so it stops
   * drawing.
   */
  void fadeOut(final View v) {
    BaseViewAnimator.animate(v).alpha(0.0F).setDuration(300L).withEndAction(new Runnable()
    {
      public void run() {
        v.setVisibility(View.INVISIBLE);
      }
    }).start();
  }

  /**
   * Uses the same arguments as the request in startPreview. It does nothing when context is not an
   * Activity or the service is absent.
   */
  public void cancelRotateRequest()
  {
    if ((this.context instanceof Activity)) {
      IRotateScreenManagerService rotateService = QBContext.getInstance().getService(IRotateScreenManagerService.class);

      if (rotateService != null)
        rotateService.cancel((Activity)this.context, 3, 1);
    }
  }

  /**
   * Renders zoomImage, with its current pan and zoom, into an RGB_565 bitmap of its own size and
   * hands that bitmap to QbsFileManager. On OutOfMemoryError nothing is saved.
   */
  public void captureBitmap()
  {
    try
    {
      Bitmap b = Bitmap.createBitmap(this.zoomImage.getWidth(), this.zoomImage.getHeight(), Bitmap.Config.RGB_565);
      if ((b != null) && (!b.isRecycled())) {
        Canvas c = new Canvas(b);
        // The drawing cache is turned off for this draw so the view renders straight into c. The
        // earlier setting is then restored.
        boolean previous = this.zoomImage.isDrawingCacheEnabled();
        this.zoomImage.setDrawingCacheEnabled(false);
        this.zoomImage.draw(c);
        this.zoomImage.setDrawingCacheEnabled(previous);
        QbsFileManager.getInstance().saveSkinBitmap(b);
      }
    }
    catch (OutOfMemoryError oom)
    {
    }
  }

  /**
   * Runs on ImageLoadHandler's looper. It decodes imagePath as ARGB_8888, shrinks anything above
   * 2048 pixels on a side, then posts to uiHandler to show the result and stop the spinner.
   */
  void loadImage() {
    Bitmap b = null;
    BitmapFactory.Options o = null;

    // An empty path loads nothing and posts no messages.
    if (!TextUtils.isEmpty(this.imagePath)) {
      InputStream dataInputStream = null;
      try {
        dataInputStream = FileUtils.openInputStream(new File(this.imagePath));

        if (dataInputStream != null) {
          o =  new BitmapFactory.Options();
          o.inPreferredConfig = Bitmap.Config.ARGB_8888;
          b = BitmapFactory.decodeStream(dataInputStream, null, o);
        }
       
      } catch (IOException ioe) {
        // a stream that could not be opened is reported in finally
      } catch (OutOfMemoryError oom) {
      }
      finally
      {
        // If the stream never opened, the load ends here with a failure toast. This return runs
        // even after a caught exception.
        if (dataInputStream == null) {
          MttToaster.show(ResourceUtils.getString(R.string.skin_custom_load_image_fail), 0);
          return;
        }
      }
      
      if (b != null)
      {
        // Either side above 2048 triggers scaling. For example, a 4000x3000 photo is replaced by
        // BitmapUtils.getZoomImage's result and the original is recycled.
        if ((b.getWidth() > 2048) || (b.getHeight() > 2048)) {
          try {
            this.previewBitmap = BitmapUtils.getZoomImage(b, 2048, this.imagePath);
            b.recycle();
          }
          catch (OutOfMemoryError e) {
            MttToaster.show(ResourceUtils.getString(R.string.skin_custom_load_image_fail), 0);
          }
        }
        else {
          this.previewBitmap = b;
        }
      }

      // Display goes through uiHandler, while apply is enabled directly from this thread.
      if (this.previewBitmap != null) {
        this.uiHandler.sendEmptyMessage(327686);
        this.applyButton.setClickable(true);
      } else {
        MttToaster.show(ResourceUtils.getString(R.string.skin_custom_load_image_fail), 0);
      }

      // The spinner is stopped whether or not a bitmap was decoded.
      this.uiHandler.sendEmptyMessage(327685);
      try {
        if (dataInputStream != null)
          dataInputStream.close();
      }
      catch (IOException ioe)
      {
      }
    }
  }

  public boolean dispatchKeyEvent(KeyEvent event)
  {
    // Key code 4 is KEYCODE_BACK; it dismisses the view, and the event still reaches the
    // superclass.
    switch (event.getKeyCode()) {
    default:
    	break;
    case 4:
    	dismiss();
    	break;
    }
    return super.dispatchKeyEvent(event);
  }

  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    // While touch is disabled, every touch is reported as handled and goes no further.
    if (!this.touchEnabled) {
      return true;
    }

    return super.dispatchTouchEvent(ev);
  }

  void hideLoading() {
    if (this.loadingView != null) {
      this.loadingView.setVisibility(View.INVISIBLE);
      this.loadingView.stopLoading();
    }
  }

  /**
   * Adds this view to the window manager as a full-screen window, or updates its layout if it
   * already has a parent. Any exception from the window manager is swallowed.
   */
  public void showInWindow()
  {
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    params.gravity = Gravity.CENTER;
    // -3 is PixelFormat.TRANSLUCENT and type 2 is TYPE_APPLICATION.
    params.format = -3;
    params.type = 2;

    params.windowAnimations = R.style.popupWindowAnimationStyle;

    WindowManager manager = (WindowManager)this.context.getSystemService("window");
    try
    {
      if (getParent() != null)
        manager.updateViewLayout(this, params);
      else
        manager.addView(this, params);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Records a statistic when reportStat is set, cancels the rotate request, and removes the view
   * if it is attached. It then notifies onApplyListener if a skin was applied.
   */
  public void dismiss() {
    if (this.reportStat) {
      StatManager.getInstance().userBehaviorStatistics("N446");
    }

    cancelRotateRequest();

    if (getParent() != null) {
      ((WindowManager)this.context.getSystemService("window")).removeView(this);
    }

    // Back alone leaves skinChanged false, so the listener hears only about applies.
    if ((this.onApplyListener != null) && (this.skinChanged)) {
      this.onApplyListener.handleMessage(new Message());
    }
  }

  /**
   * Shows or hides the homepage overlay by fading both images; each show also records a usage
   * statistic.
   */
  void togglePanel()
  {
    this.panelVisible = (!this.panelVisible);
    if (this.panelVisible) {
      this.bottomImage.setVisibility(View.VISIBLE);
      this.topImage.setVisibility(View.VISIBLE);
      
      fadeIn(this.bottomImage);

      fadeIn(this.topImage);

      StatManager.getInstance().userBehaviorStatistics("N445");
    } else {
      fadeOut(this.bottomImage);

      fadeOut(this.topImage);
    }
  }

  /**
   * Dropping pending messages stops a load that has not started yet. The bitmap is recycled
   * because nothing displays it once the view is detached.
   */
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();

    if (this.loadHandler != null) {
      this.loadHandler.removeCallbacksAndMessages(null);
      this.loadHandler = null;
    }

    if (this.previewBitmap != null) {
      if (!this.previewBitmap.isRecycled()) {
        this.previewBitmap.recycle();
      }
      this.previewBitmap = null;
    }
  }

  /**
   * Layout passes are skipped while layoutLocked is set.
   */
  public void requestLayout()
  {
    if (!this.layoutLocked)
      super.requestLayout();
  }

  /**
   * Runs loadImage on the looper from BrowserExecutorSupplier, which keeps decoding away from the
   * code that posts from the main looper.
   */
  private class ImageLoadHandler extends Handler
  {
    public ImageLoadHandler()
    {
      super(BrowserExecutorSupplier.getLooperForRunShortTime());
    }

    public void handleMessage(Message msg)
    {
      switch (msg.what) {
      case 327681:
        loadImage();
        break;
      }
    }
  }

  /**
   * Main-looper dispatcher for the view's messages: hide the loading spinner, capture the image,
   * dismiss, and show previewBitmap.
   */
  private class UiHandler extends Handler
  {
    public UiHandler()
    {
      super(Looper.getMainLooper());
    }

    public void handleMessage(Message msg)
    {
      switch (msg.what) {
      case 327685:
        hideLoading();
        break;
      case 327682:
        captureBitmap();
        break;
      case 327683:
        dismiss();
        break;
      case 327686:
        // Automatic fit scaling is set before the bitmap, so the new image starts fitted to the
        // frame.
        SkinPreviewView.this.zoomImage.setFitScaleAuto(true);
        SkinPreviewView.this.zoomImage.setImageBitmap(SkinPreviewView.this.previewBitmap);
      }
    }
  }
}
