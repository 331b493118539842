package com.smart.system.cps.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.smart.system.cps.ui.home.HomeFragment;

import app.ui.binding.MainActivityBinding;

/**
 * The CPS tool started by SmartCPS.startCPS: hosts the home shell (feed, live rooms, user centre).
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivityBinding binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.contentLayout.getId(), HomeFragment.newInstance())
                    .commitNow();
        }
    }
}
