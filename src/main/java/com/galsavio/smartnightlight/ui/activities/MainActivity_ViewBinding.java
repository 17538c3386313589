/*
 * Connects the main screen's layout to MainActivity. The constructor looks up each required view,
 * fills the matching field, and routes clicks on the animal image, the timer button, the
 * change-animal icon, the about icon and the share icon to the activity's handlers through
 * debouncing listeners. A view that is both a field and a click target is looked up once and cast.
 * The share view has no field, so it is remembered here. unbind detaches all five click listeners
 * before clearing the fields, because it reaches four of those views through the fields.
 */
package com.galsavio.smartnightlight.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsavio.smartnightlight.R;
import com.galsavio.smartnightlight.ui.views.ChangeLullabiesButton;
import com.galsavio.smartnightlight.ui.views.CircleAnimationView;
import com.galsavio.smartnightlight.ui.views.LoopAnimalsButton;
import com.galsavio.smartnightlight.ui.views.PlayPauseButton;
import com.galsavio.smartnightlight.ui.views.TimerButton;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    /**
     * The only view kept here, because the activity has no field for the share icon.
     */
    private View shareView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        target.tvAnimalName = Utils.findRequiredViewAsType(source, R.id.tvAnimalName, "field 'tvAnimalName'", TextView.class);
        View view;
        // Looked up once as a plain View, so the same object is cast into the field and receives
        // the click listener; the description names both uses in the error raised when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.ivAnimal, "field 'ivAnimal' and method 'onClickAnimal'");
        target.ivAnimal = Utils.castView(view, R.id.ivAnimal, "field 'ivAnimal'", AppCompatImageView.class);
        // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
        // it after a click, so a fast double tap calls onClickAnimal once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAnimal();
            }
        });
        target.llBottomRowButtons = Utils.findRequiredViewAsType(source, R.id.llBottomRowButtons, "field 'llBottomRowButtons'", LinearLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rootLayout'", RelativeLayout.class);
        target.btnPlayStop = Utils.findRequiredViewAsType(source, R.id.btnPlayStop, "field 'btnPlayStop'", PlayPauseButton.class);
        target.btnChangeLullabies = Utils.findRequiredViewAsType(source, R.id.btnChangeLullabies, "field 'btnChangeLullabies'", ChangeLullabiesButton.class);
        View view1;
        view1 = Utils.findRequiredView(source, R.id.btnTimer, "field 'btnTimer' and method 'timerClicked'");
        target.btnTimer = Utils.castView(view1, R.id.btnTimer, "field 'btnTimer'", TimerButton.class);
        // A fast double tap on the timer button therefore opens at most one time dialog.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timerClicked();
            }
        });
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
        View view2;
        view2 = Utils.findRequiredView(source, R.id.ivChangeAnimals, "field 'ivChangeAnimals' and method 'changeAnimals'");
        target.ivChangeAnimals = Utils.castView(view2, R.id.ivChangeAnimals, "field 'ivChangeAnimals'", AppCompatImageView.class);
        // Only taps pass through this debouncing; the loop timer calls changeAnimals directly.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeAnimals();
            }
        });
        View view3;
        view3 = Utils.findRequiredView(source, R.id.ivAboutUs, "field 'ivAboutUs' and method 'aboutUsClicked'");
        target.ivAboutUs = Utils.castView(view3, R.id.ivAboutUs, "field 'ivAboutUs'", AppCompatImageView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aboutUsClicked();
            }
        });
        target.caView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'caView'", CircleAnimationView.class);
        target.btnLoopAnimals = Utils.findRequiredViewAsType(source, R.id.btnLoopAnimals, "field 'btnLoopAnimals'", LoopAnimalsButton.class);
        View view5;
        // The share icon is bound only for its click method, so no field is assigned.
        view5 = Utils.findRequiredView(source, R.id.ivShare, "method 'shareClicked'");
        shareView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Listeners go first, because four of these views can be reached only through the target
        // fields cleared below.
        target.ivAnimal.setOnClickListener(null);
        target.btnTimer.setOnClickListener(null);
        target.ivChangeAnimals.setOnClickListener(null);
        target.ivAboutUs.setOnClickListener(null);
        shareView.setOnClickListener(null);
        shareView = null;
        target.tvAnimalName = null;
        target.ivAnimal = null;
        target.llBottomRowButtons = null;
        target.rootLayout = null;
        target.btnPlayStop = null;
        target.btnChangeLullabies = null;
        target.btnTimer = null;
        target.tvTimer = null;
        target.ivChangeAnimals = null;
        target.ivAboutUs = null;
        target.caView = null;
        target.btnLoopAnimals = null;
        // After this the binding holds nothing, and a second unbind would fail on the null target,
        // so it must run once.
        target = null;
    }
}
