/*
 * Shows a splash layout for one second, then either offers the new-content dialog or opens the
 * main screen directly, finishing itself in both cases. The dialog is offered only to returning
 * users whose new-animal flag is set; on first start the main screen opens at once.
 */
package com.galsavio.smartnightlight.ui.activities;

import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.galsavio.smartnightlight.App;
import com.galsavio.smartnightlight.R;
import com.galsavio.smartnightlight.model.AnimalVoice;
import com.galsavio.smartnightlight.ui.dialogs.NewContentDialog;
import com.facebook.FacebookSdk;

public class SplashActivity extends BaseActivity {
    private final Handler handler = new Handler();

    private void checkNewContent() {
        if(App.getComponent().getSettings().isShowNewAnimalDialog() && !App.getComponent().getSettings().isFirstStart()) {
            showNewContentDialog();
        } else {
            openMain();
        }
    }

    /**
     * Both dialog buttons open the main screen. The show button first stores the last enum index,
     * so MainActivity starts on that animal, because its list follows the enum order.
     */
    private void showNewContentDialog() {
        NewContentDialog.create(this, new NewContentDialog.ContentListener() {
            @Override
            public void onConfirm() {
                openMain();
            }

            @Override
            public void onShow() {
                // Select the last animal, which is the new content
                App.getComponent().getSettings().setLastOpenedAnimal(AnimalVoice.Animal.values().length - 1);
                openMain();
            }
        });
    }

    private void openMain() {
        // Finishing before starting keeps the splash out of the back stack; the activity is still
        // a valid context for the start call.
        finish();
        MainActivity.start(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Turns on automatic app-event logging in the Facebook SDK before the one-second delay
        // starts.
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        handler.postDelayed(this::checkNewContent, 1000);
    }

    @Override
    protected void onDestroy() {
        // A splash that is left or recreated within that second opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
