/*
 * Loads a category's news list over Retrofit and exposes it through LiveData, next to a second
 * LiveData that tells the screen when to show or hide a progress dialog or show an error toast.
 * getCategoryNewsLiveData creates the list LiveData and starts a request only on its first call;
 * later calls return the same object without fetching again. fetchCategoryNewsListForDate posts
 * into that same LiveData, so getCategoryNewsLiveData must have been called before it. Both
 * requests handle responses the same way: status 1 posts the list, and a missing body or any other
 * status becomes an error toast.
 */
package com.evrabex.epaper.details;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evrabex.epaper.retrofit.ApiClient;
import com.evrabex.epaper.retrofit.ApiService;
import com.evrabex.epaper.retrofit.NullResponseError;
import com.evrabex.epaper.retrofit.ServerResponseError;
import com.evrabex.epaper.splash.SubCategory;
import com.evrabex.epaper.utils.CustomLoader;
import com.evrabex.epaper.utils.LoaderState;
import com.evrabex.epaper.utils.MyLog;
import com.evrabex.epaper.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDetailActivityViewModel extends ViewModel {

    /**
     * Carries show, dismiss and toast instructions for the screen; every update uses postValue,
     * which may be called from any thread and delivers on the main thread.
     */
    public MutableLiveData<CustomLoader> loaderState = new MutableLiveData<>();

    /**
     * Created by the first getCategoryNewsLiveData call and written by both fetch methods, so a
     * date fetch replaces the list that observers already see.
     */
    private MutableLiveData<List<SubCategory>> categoryListMutatbleLiveData;

    public MutableLiveData<List<SubCategory>> getCategoryNewsLiveData(String categoryId) {
        // The null check makes only the first call start a network request; a screen that gets
        // this ViewModel back, for example after a rotation, receives the stored list without a
        // second fetch.
        if (categoryListMutatbleLiveData == null) {
            categoryListMutatbleLiveData = new MutableLiveData<>();

            loaderState.postValue(new CustomLoader(LoaderState.SHOW_PROGRESS, "Please wait.."));

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            final Call<CategoryNewsModel> categoryNewsModelCall = apiService.getCategoryNews(categoryId);

            MyLog.e("Category News Url: " + categoryNewsModelCall.request().url().toString());
            categoryNewsModelCall.enqueue(new Callback<CategoryNewsModel>() {
                @Override
                public void onResponse(Call<CategoryNewsModel> call, Response<CategoryNewsModel> response) {

                    // A missing body goes through onFailure so the progress dialog is dismissed
                    // with a toast rather than left showing.
                    if (response == null || response.body() == null) {
                        onFailure(call, new NullResponseError());
                        return;
                    }

                    // Status 1 counts as success, and the dismiss is posted before the list.
                    if (response.body().getStatus() == 1) {
                        loaderState.postValue(new CustomLoader(LoaderState.DISMISS_PROGRSS, ""));
                        categoryListMutatbleLiveData.postValue(response.body().getNewsList());
                    } else {
                        // Any other status uses the server's own message as the toast text.
                        onFailure(call, new ServerResponseError(response.body().getMessage()));
                    }
                }


                @Override
                public void onFailure(Call<CategoryNewsModel> call, Throwable t) {
                    loaderState.postValue(new CustomLoader(LoaderState.DISMISS_PROGRSS_AND_SHOW_TOAST, Utils.getErrorMessage(t)));
                }
            });
        }

        return categoryListMutatbleLiveData;
    }


    /**
     * Unlike the getter, this always sends a request, for the given date, and the callback posts
     * into the list LiveData created by getCategoryNewsLiveData.
     */
    public void fetchCategoryNewsListForDate(String categoryId, String date) {

        loaderState.postValue(new CustomLoader(LoaderState.SHOW_PROGRESS, "Please wait.."));

        ApiService apiService = ApiClient.getClient().create(ApiService.class);

        final Call<CategoryNewsModel> categoryNewsModelCall = apiService.getCategoryNews(categoryId, date);

        MyLog.e("Category News Url: " + categoryNewsModelCall.request().url().toString());
        categoryNewsModelCall.enqueue(new Callback<CategoryNewsModel>() {
            @Override
            public void onResponse(Call<CategoryNewsModel> call, Response<CategoryNewsModel> response) {

                if (response == null || response.body() == null) {
                    onFailure(call, new NullResponseError());
                    return;
                }

                if (response.body().getStatus() == 1) {
                    loaderState.postValue(new CustomLoader(LoaderState.DISMISS_PROGRSS, ""));

                    categoryListMutatbleLiveData.postValue(response.body().getNewsList());
                } else {
                    onFailure(call, new ServerResponseError(response.body().getMessage()));
                }
            }


            @Override
            public void onFailure(Call<CategoryNewsModel> call, Throwable t) {
                loaderState.postValue(new CustomLoader(LoaderState.DISMISS_PROGRSS_AND_SHOW_TOAST, Utils.getErrorMessage(t)));
            }
        });
    }
}
