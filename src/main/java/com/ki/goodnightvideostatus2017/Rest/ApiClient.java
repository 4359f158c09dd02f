/*
 * Builds a Retrofit client that turns JSON replies into objects with Gson, against the address
 * held in BASE_URL.
 */
package com.ki.goodnightvideostatus2017.Rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    // The video server; this machine by default (see stubs/server/VideoServer.java)
    public static String BASE_URL = "http://127.0.0.1:8080/";

    /**
     * A new client is built per call, so a changed BASE_URL takes effect on the next call.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
