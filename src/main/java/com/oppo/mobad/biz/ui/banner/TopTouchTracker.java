/*
 * Records where a press on the banner starts and ends. A down event writes x and y into
 * touchPoints[0] and [1], and an up event writes them into [2] and [3], truncated to whole pixels.
 * bindTouchAndClick attaches it, and returning false lets the click listener still run.
 */
package com.oppo.mobad.biz.ui.banner;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记录手指按下和抬起时的触屏点坐标
 */
final class TopTouchTracker implements View.OnTouchListener {
  //引用banner
  final BannerAdView owner;
  
  /**
   * 构造函数
   * 
   * @param ownerBanner banner对象的引用，用于保存坐标
   */
  TopTouchTracker(BannerAdView ownerBanner) {
    this.owner = ownerBanner;
  }
  
  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    //只处理手指按下和抬起
    if (event.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_UP == event.getAction()) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          owner.touchPoints[0] = (int) event.getX();
          owner.touchPoints[1] = (int) event.getY();
          break;
        case MotionEvent.ACTION_UP:
          owner.touchPoints[2] = (int) event.getX();
          owner.touchPoints[3] = (int) event.getY();
          break;
        default:
          break;
      }
    }
    //不消费touch事件
    return false;
  }
}
