/*
 * Declares the news server's GET endpoints for Retrofit. Each method returns an unexecuted Call
 * whose JSON body Gson maps to the named model, and each @Query argument is appended to the URL as
 * a named parameter.
 */
package com.evrabex.epaper.retrofit;

import com.evrabex.epaper.details.CategoryNewsModel;
import com.evrabex.epaper.details.NewsDetailModel;
import com.evrabex.epaper.splash.CategoryModel;
import com.evrabex.epaper.splash.ForceUpdateModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    @GET("api/categories")
    Call<CategoryModel> getCategories();

    @GET("api/appinfo")
    Call<ForceUpdateModel> getAppInfo();

    @GET("api/categoryNews")
    Call<CategoryNewsModel> getCategoryNews(@Query("categoryId") String categoryId);

    /**
     * Same path as the one-argument overload, with a date parameter added. Retrofit leaves out a
     * query parameter whose value is null.
     */
    @GET("api/categoryNews")
    Call<CategoryNewsModel> getCategoryNews(@Query("categoryId") String categoryId, @Query("date") String date);

    @GET("api/categoryDetails")
    Call<NewsDetailModel> getCategoryDetails(@Query("id") String id);
}
