/*
 * Adds nothing to its base class and applies the same item_margin offset on all four sides.
 */
package com.evrabex.epaper.utils;

import android.content.Context;

public class HomeRecycleMarginDecoration extends BaseRecycleMarginDecoration {

    public HomeRecycleMarginDecoration(Context context) {
        super(context);
    }
}
