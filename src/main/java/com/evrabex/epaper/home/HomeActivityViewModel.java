/*
 * Holds the loader state and the data for Home and the detail screen and reports back through
 * LiveData. Each loader sends its request with Retrofit, and any failure (an error, a null body or
 * a status other than 1) ends in the same onFailure. For categories and recent editions, that path
 * posts a toast state to loaderState. Categories and app info are requested once and kept; recent
 * editions are requested again on every call.
 */
package com.evrabex.epaper.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evrabex.epaper.details.CategoryNewsModel;
import com.evrabex.epaper.retrofit.ApiClient;
import com.evrabex.epaper.retrofit.ApiService;
import com.evrabex.epaper.retrofit.NullResponseError;
import com.evrabex.epaper.retrofit.ServerResponseError;
import com.evrabex.epaper.splash.Category;
import com.evrabex.epaper.splash.CategoryModel;
import com.evrabex.epaper.splash.ForceUpdateModel;
import com.evrabex.epaper.splash.SubCategory;
import com.evrabex.epaper.utils.CustomLoader;
import com.evrabex.epaper.utils.LoaderState;
import com.evrabex.epaper.utils.MyLog;
import com.evrabex.epaper.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads Home's categories and the app info behind the update prompt, each once per view model.
 */
public class HomeActivityViewModel extends ViewModel {

    /**
     * Shared by categories and recent editions, so both drive one progress indicator. The app-info
     * call never touches it.
     */
    public MutableLiveData<CustomLoader> loaderState = new MutableLiveData<>();

    /**
     * Created on the first getter call and reused after that.
     */
    private MutableLiveData<List<Category>> categoryListLiveData;

    private MutableLiveData<ForceUpdateModel> forceUpdateDialogLiveData;

    public MutableLiveData<List<Category>> getCategoryListLiveData() {
        // Later calls return the same object and start no new request, even when the first one
        // failed.
        if (categoryListLiveData == null) {
            categoryListLiveData = new MutableLiveData<>();
            // postValue works from any thread and hands the value to observers on the main thread.
            loaderState.postValue(new CustomLoader(LoaderState.SHOW_PROGRESS, "Please wait.."));

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            apiService.getCategories().enqueue(new Callback<CategoryModel>() {
                @Override
                public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                    // A null body goes to onFailure, so the progress bar is dismissed and a toast
                    // is shown.
                    if (response.body() == null) {
                        onFailure(call, new NullResponseError());
                    } else if (response.body().getStatus() == 1) {
                        loaderState.postValue(new CustomLoader(LoaderState.DISMISS_PROGRSS, ""));
                        categoryListLiveData.postValue(response.body().getCategories());
                    } else {
                        onFailure(call, new ServerResponseError(response.body().getMessage()));
                    }
                }

                @Override
                public void onFailure(Call<CategoryModel> call, Throwable t) {
                    // Utils.getErrorMessage turns the throwable into the text shown in the toast.
                    loaderState.postValue(new CustomLoader(LoaderState.DISMISS_PROGRSS_AND_SHOW_TOAST, Utils.getErrorMessage(t)));
                }
            });
        }
        return categoryListLiveData;
    }

    /**
     * A failed app-info call is only logged: the update prompt is never in the way of reading.
     */
    public MutableLiveData<ForceUpdateModel> getForceUpdateDialogLiveData() {
        // No loader state is posted, so this request shows no progress.
        if (forceUpdateDialogLiveData == null) {
            forceUpdateDialogLiveData = new MutableLiveData<>();

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            apiService.getAppInfo().enqueue(new Callback<ForceUpdateModel>() {
                @Override
                public void onResponse(Call<ForceUpdateModel> call, Response<ForceUpdateModel> response) {
                    // A response without app info posts nothing, so observers are never called.
                    if (response.body() != null && response.body().getAppInfo() != null) {
                        forceUpdateDialogLiveData.postValue(response.body());
                    }
                }

                @Override
                public void onFailure(Call<ForceUpdateModel> call, Throwable t) {
                    MyLog.e("App info failed: " + t.getMessage());
                }
            });
        }
        return forceUpdateDialogLiveData;
    }

    /**
     * The recent editions of one category, newest first, fetched anew on every call.
     */
    public MutableLiveData<List<SubCategory>> getRecentCategoryModelLiveData(String catId) {
        // A new LiveData on each call. A caller has to observe the one it gets back, and earlier
        // ones never get this result.
        final MutableLiveData<List<SubCategory>> recentLiveData = new MutableLiveData<>();
        loaderState.postValue(new CustomLoader(LoaderState.SHOW_PROGRESS, "Please wait.."));

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        apiService.getCategoryNews(catId).enqueue(new Callback<CategoryNewsModel>() {
            @Override
            public void onResponse(Call<CategoryNewsModel> call, Response<CategoryNewsModel> response) {
                if (response.body() == null) {
                    onFailure(call, new NullResponseError());
                } else if (response.body().getStatus() == 1) {
                    loaderState.postValue(new CustomLoader(LoaderState.DISMISS_PROGRSS, ""));
                    recentLiveData.postValue(response.body().getNewsList());
                } else {
                    onFailure(call, new ServerResponseError(response.body().getMessage()));
                }
            }

            @Override
            public void onFailure(Call<CategoryNewsModel> call, Throwable t) {
                loaderState.postValue(new CustomLoader(LoaderState.DISMISS_PROGRSS_AND_SHOW_TOAST, Utils.getErrorMessage(t)));
            }
        });
        // Returned at once, before the request completes.
        return recentLiveData;
    }
}
