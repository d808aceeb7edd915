/*
 * Fetches a category's news list once over Retrofit and exposes it as LiveData, together with
 * loaderState, which tells the activity when to show or dismiss progress or show an error toast.
 * The first getNewsDetails call posts SHOW_PROGRESS and enqueues the request. Later calls return
 * the same LiveData without a new request, even for another category id.
 */
package com.evrabex.epaper.zoom;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evrabex.epaper.details.News;
import com.evrabex.epaper.details.NewsDetailModel;
import com.evrabex.epaper.retrofit.ApiClient;
import com.evrabex.epaper.retrofit.ApiService;
import com.evrabex.epaper.retrofit.NullResponseError;
import com.evrabex.epaper.retrofit.ServerResponseError;
import com.evrabex.epaper.utils.CustomLoader;
import com.evrabex.epaper.utils.LoaderState;
import com.evrabex.epaper.utils.MyLog;
import com.evrabex.epaper.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZoomImageActivityViewModel extends ViewModel {

    public MutableLiveData<CustomLoader> loaderState= new MutableLiveData<>();
    /**
     * Null until the first getNewsDetails call; once set, it marks that the request has already
     * started.
     */
    private MutableLiveData<List<News>> newsListMutatbleLiveData;

    public MutableLiveData<List<News>> getNewsDetails(String categoryId) {

        if (newsListMutatbleLiveData==null) {
            newsListMutatbleLiveData= new MutableLiveData<>();
            // postValue is used because it may be called from any thread.
            loaderState.postValue(new CustomLoader(LoaderState.SHOW_PROGRESS, "Please wait.."));

            ApiService apiService = ApiClient.getClient().create(ApiService.class);

            Call<NewsDetailModel> call = apiService.getCategoryDetails(categoryId);
            MyLog.e("News Detail Url: " + call.request().url().toString());
            call.enqueue(new Callback<NewsDetailModel>() {
                @Override
                public void onResponse(Call<NewsDetailModel> call, Response<NewsDetailModel> response) {
                    if (response != null && response.body() != null) {
                        // A status of 1 counts as success: progress is dismissed and the list is
                        // posted. Any other status, or a missing body, is passed to onFailure, so
                        // every error path ends in DISMISS_PROGRSS_AND_SHOW_TOAST and the list
                        // LiveData stays unset.
                        if (response.body().getStatus() == 1) {
                            loaderState.postValue(new CustomLoader(LoaderState.DISMISS_PROGRSS, ""));
                            newsListMutatbleLiveData.postValue(response.body().getNewsList());
                        } else {
                            onFailure(call, new ServerResponseError(response.body().getMessage()));
                        }
                    } else {
                        onFailure(call, new NullResponseError());
                    }
                }

                @Override
                public void onFailure(Call<NewsDetailModel> call, Throwable t) {
                    loaderState.postValue(new CustomLoader(LoaderState.DISMISS_PROGRSS_AND_SHOW_TOAST, Utils.getErrorMessage(t)));
                }
            });

        }

        return newsListMutatbleLiveData;

    }
}
