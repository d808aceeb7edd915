package com.evrabex.epaper.utils;

/**
 * One progress event posted by a view model: what to do with the progress dialog and its text.
 */
public class CustomLoader {

    private final LoaderState loaderState;
    private final String msg;

    public CustomLoader(LoaderState loaderState, String msg) {
        this.loaderState = loaderState;
        this.msg = msg;
    }

    public LoaderState getLoaderState() {
        return loaderState;
    }

    public String getMsg() {
        return msg;
    }
}
