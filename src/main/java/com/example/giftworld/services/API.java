/*
 * Declares the HTTP endpoints of a florist ordering service for Retrofit. Each method returns a
 * Call that sends nothing until it is executed or enqueued. Every method passes its key in the
 * Authorization header, and the paths are relative, so each resolves against BASE_URL.
 */
package com.example.giftworld.services;

import com.example.giftworld.models.FloristOneAuthorizeNetKeyResponse;
import com.example.giftworld.models.FloristOneDeliveryResponse;
import com.example.giftworld.models.FloristOneOrderTotalResponse;
import com.example.giftworld.models.FloristOnePlaceOrderResponse;
import com.example.giftworld.models.FloristOneResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface API {
    /**
     * Ends in a slash, which Retrofit needs so that relative paths append to it instead of
     * replacing its last segment.
     */
    String BASE_URL = "https://www.floristone.com/api/rest/";

    /**
     * Returns Call<Object>, so the body is parsed without a fixed model type.
     */
    @GET("floristone/welcome/")
    Call<Object> authenticate(@Header("Authorization") String authorization);

    @GET("flowershop/getproducts")
    Call<FloristOneResponse> getProducts(@Header("Authorization") String apiKey, @Query("category") String category, @Query("sorttype") String sortType, @Query("start") int index);

    @GET("flowershop/checkdeliverydate")
    Call<FloristOneDeliveryResponse> checkDeliveryDate(@Header("Authorization") String apiKey, @Query("zipcode") String zipCode);

    @GET("flowershop/gettotal")
    Call<FloristOneOrderTotalResponse> getTotal(@Header("Authorization") String apiKey, @Query("products") String products);

    @GET("flowershop/getauthorizenetkey")
    Call<FloristOneAuthorizeNetKeyResponse> getAuthorizeNetKey(@Header("Authorization") String apiKey);

    /**
     * The converter that the Retrofit instance was built with writes the map as the request body,
     * so every value must be a type that converter can serialize.
     */
    @POST("flowershop/placeorder")
    Call<FloristOnePlaceOrderResponse> placeOrder(@Header("Authorization") String apiKey, @Body HashMap<String, Object> orderPayload);
}
