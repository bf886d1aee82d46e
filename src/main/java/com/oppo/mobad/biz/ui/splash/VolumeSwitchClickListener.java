/*
 * Toggles sound on each tap of the volume button. It flips volumeOn first, then sets the player to
 * full or zero volume and swaps the on or off image to match.
 */
package com.oppo.mobad.biz.ui.splash;

import android.view.View;
import com.oppo.cmn.core.res.asset.AssetUtils;

final class VolumeSwitchClickListener implements View.OnClickListener {
	final BaseVideoSplashCreative creative;

	VolumeSwitchClickListener(BaseVideoSplashCreative creative) {
		this.creative = creative;
	}

	@Override
	public final void onClick(View v) {
		creative.volumeOn = !creative.volumeOn;
		if (creative.volumeOn) {
			creative.videoPlayer.setVolumeLevel(1.0F);
			creative.volumeButton.setImageDrawable(AssetUtils.getAssetDrawable(creative.context,
					"oppo_module_biz_ui_cmn_volume_switch_on_img.png"));
			// Stores the same flipped value again. Unlike setVolume, every tap changes the state.
			creative.volumeOn = true;
		} else {
			creative.videoPlayer.setVolumeLevel(0.0F);
			creative.volumeButton.setImageDrawable(AssetUtils.getAssetDrawable(creative.context,
					"oppo_module_biz_ui_cmn_volume_switch_off_img.png"));
			creative.volumeOn = false;
		}
	}
}
