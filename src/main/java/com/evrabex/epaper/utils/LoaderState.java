/*
 * The three actions a CustomLoader event can ask of the progress dialog.
 */
package com.evrabex.epaper.utils;

public enum LoaderState {
    SHOW_PROGRESS,
    DISMISS_PROGRSS,
    DISMISS_PROGRSS_AND_SHOW_TOAST
}
