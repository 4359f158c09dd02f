/*
 * Two GET requests, videos and videos2, relative to the client's base URL; each reply is parsed as
 * a JSON array of model objects.
 */
package com.ki.goodnightvideostatus2017.Rest;

import com.ki.goodnightvideostatus2017.Model.model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {
    @GET("videos")
    Call<List<model>> getVdo();

    @GET("videos2")
    Call<List<model>> getVdo2();
}
