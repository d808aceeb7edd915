package com.evrabex.epaper.home;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list screen that puts native ad slots among its items: prepareAdPositionList works out where,
 * insertAdToList puts them in once.
 */
public abstract class BaseAdsInListActivity extends AppCompatActivity {

    protected boolean isAdInserted;

    protected List<Integer> adPositionList = new ArrayList<>();

    public abstract void insertAdToList();

    public abstract void prepareAdPositionList();
}
