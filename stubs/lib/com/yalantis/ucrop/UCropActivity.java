// Stand-in for uCrop's crop screen: it crops nothing and returns the input image as the output
// (copied to the output URI), so the caller's result handling runs as after a crop.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
    Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
    Intent result = new Intent();
    try (InputStream in = getContentResolver().openInputStream(input);
        OutputStream out = getContentResolver().openOutputStream(output)) {
      byte[] buffer = new byte[8192];
      for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
        out.write(buffer, 0, n);
      }
      result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
      setResult(RESULT_OK, result);
    } catch (Exception e) {
      result.putExtra(UCrop.EXTRA_ERROR, e);
      setResult(UCrop.RESULT_ERROR, result);
    }
    finish();
  }
}
