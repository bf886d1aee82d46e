/*
 * Checks which logo background ImageBannerAdView draws for each ad source and banner position, by
 * binding an item that shows a logo and sampling one pixel of the logo's bitmap.
 */
package com.oppo.mobad.biz.ui.banner;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.widget.callback.RecordingAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageBannerAdViewTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final ImageBannerAdView view = new ImageBannerAdView(context, new RecordingAdParams());

  private TextView logo;

  /**
   * Each call rebinds the same view, so logo ends up holding the last bound item's logo, which the
   * text check at the end reads.
   */
  private int logoColor(String source, boolean isTop) {
    AdItemData item = new AdItemData();
    item.setAdSource(source);
    item.setShowLogo(true);
    item.setLogoText("AD");
    view.bindAdItem(item, isTop);
    // the container holds the image, the logo and the close button, in that order
    logo = (TextView) view.getRootLayout().getChildAt(1);
    assertEquals(View.VISIBLE, logo.getVisibility());
    return ((BitmapDrawable) logo.getBackground()).getBitmap().getPixel(5, 5);
  }

  @Test
  public void logoFollowsAdSource() {
    assertEquals(Color.rgb(41, 98, 255), logoColor("bd_api", true));
    // the gdt logo is picked for the opposite position
    assertEquals(Color.rgb(0, 150, 136), logoColor("gdt", true));
    assertEquals(Color.rgb(46, 125, 50), logoColor("gdt", false));
    // A source that is neither bd_api nor gdt gets its own color, checked only for the bottom
    // position.
    assertEquals(Color.rgb(224, 224, 224), logoColor("other", false));
    assertEquals("AD", logo.getText().toString());
  }
}
