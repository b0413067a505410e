package com.ixlevio.network.http;

/** The same callback for the API that needs no session (login, password reset, app metadata). */
public abstract class UnAuthApiCallback<T> extends HttpCallback<T> {}
