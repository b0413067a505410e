// Stand-in for uCrop's fragment callback: told when a crop ends, and while it works.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
  void loadingProgress(boolean showLoader);

  void onCropFinish(UCropFragment.UCropResult result);
}
