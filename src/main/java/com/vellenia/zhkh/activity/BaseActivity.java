/*
 * Base activity whose initActivity gives each screen dark status and navigation bar icons and pads
 * a given root view by the system bar insets, so its content sits between the bars. Subclasses
 * call it after setContentView, passing their root layout.
 */
package com.vellenia.zhkh.activity;

import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * 统一换色
 */
public class BaseActivity extends AppCompatActivity {

    public void initActivity(View rootView) {
        Window window = getWindow();
        if (window != null) {
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsetsController.setAppearanceLightNavigationBars(true);
            windowInsetsController.setAppearanceLightStatusBars(true);
        }

        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets system = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(system.left,system.top,system.right,system.bottom);
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }

}
