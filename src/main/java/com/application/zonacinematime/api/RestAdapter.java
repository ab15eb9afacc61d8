/*
 * Builds a new Retrofit Api client on every call to createAPI. It uses a Gson that ignores
 * RealmObject's own fields, an OkHttp client with fixed timeouts and no response cache, and the
 * base URL from Constants.
 */
package com.application.zonacinematime.api;

import com.application.zonacinematime.constants.Constants;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.RealmObject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    public static Api createAPI(){

        // BODY level logs full request and response bodies, including form fields such as message
        // and comment text.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // setLenient lets Gson accept slightly malformed JSON instead of throwing while parsing.
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
            // Only fields declared on RealmObject itself are skipped, so the fields of the Realm
            // subclasses still serialize.
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Skip Realm's internal fields inherited from RealmObject
                return f.getDeclaringClass().equals(RealmObject.class);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).setLenient()
                .create();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // A request fails after 10 s trying to connect or write, or after 30 s without data while
        // reading.
        httpClient.connectTimeout(10, TimeUnit.SECONDS);
        httpClient.writeTimeout(10, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        // Passing null turns off the HTTP response cache, so every response comes from the
        // network.
        httpClient.cache(null);


        OkHttpClient okHttpClient = httpClient.build();

        // Retrofit rejects a base URL whose path does not end in '/', and relative endpoint paths
        // are appended after it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.baseUrlApi)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();

        Api service = retrofit.create(Api.class);

        return service;

    }
}
