package com.ixlevio.network.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback for the signed-in API: a 2xx reply goes to handleSuccess; an error reply
 * goes to handleFailure with the message the backend sent, and so does a failed request.
 */
public abstract class HttpCallback<T> implements Callback<T> {

  public abstract void handleSuccess(Call<T> call, Response<T> response);

  public abstract void handleFailure(Call<T> call, Throwable throwable);

  @Override
  public void onResponse(Call<T> call, Response<T> response) {
    if (response.isSuccessful()) {
      handleSuccess(call, response);
    } else {
      handleFailure(call, new Throwable(HttpErrorHandler.handle(response.errorBody())));
    }
  }

  @Override
  public void onFailure(Call<T> call, Throwable throwable) {
    handleFailure(call, throwable);
  }
}
