/*
 * One listener shared by the ad image, the close button and the confirmation layer's
 * CloseImageView. The first two are matched by identity and the last by id 10004; clicks on any
 * other view are ignored.
 */
package com.valsavel.connect.spot;

import android.view.View;

class SpotClickListener implements View.OnClickListener {

    final AdSpotDialog adDialog;

    SpotClickListener(AdSpotDialog adDialog) {
        this.adDialog = adDialog;
    }

    @Override
    public void onClick(View v) {
        if (v == adDialog.adImageView) {
            adDialog.onImageClick();
        } else if (v == adDialog.closeButton) {
            adDialog.closeWithAnimation();
        } else if (v.getId() == 10004) {
            adDialog.onSpotClicked();
        }
    }
}
