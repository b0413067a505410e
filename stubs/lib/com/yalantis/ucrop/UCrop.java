// Stand-in for uCrop (com.yalantis:ucrop), the image-cropping library, which the registries here
// don't serve: only the members the app calls. The crop screen itself is UCropActivity.
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class UCrop {
  public static final int RESULT_ERROR = 2;
  public static final String EXTRA_INPUT_URI = "crop_input_uri";
  public static final String EXTRA_OUTPUT_URI = "crop_output_uri";
  public static final String EXTRA_ERROR = "crop_error";

  private UCrop() {}

  /** The cropped image's URI in a crop result, or null. */
  public static Uri getOutput(Intent intent) {
    return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
  }

  /** The error of a failed crop, or null. */
  public static Throwable getError(Intent intent) {
    return (Throwable) intent.getSerializableExtra(EXTRA_ERROR);
  }

  /** The crop screen's settings, passed to it as intent extras. */
  public static class Options {
    private final Bundle optionBundle = new Bundle();

    public Bundle getOptionBundle() {
      return optionBundle;
    }

  }
}
