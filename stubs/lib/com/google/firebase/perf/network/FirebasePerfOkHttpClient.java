// Stand-in for com.google.firebase:firebase-perf (not served by the registries reached here): the
// OkHttp call wrapper, which here runs the call without recording performance data.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
  private FirebasePerfOkHttpClient() {}

  public static Response execute(Call call) throws IOException {
    return call.execute();
  }
}
