/*
 * Runs the main night-light screen. It shows one animal at a time with its colour, picture and
 * name, and drives lullaby playback, animal sounds, a sleep timer and automatic animal cycling
 * through a bound AudioService. onResume starts and binds the service, and on connection the
 * animal, the timer display and the lullaby buttons are set up; before that, getAudioController is
 * null and the listeners and click handlers return early. The buttons' listeners turn UI state
 * into player calls, while the service's sleep timer reports back through TimerCallback. When the
 * whole app goes to the background, or the activity is destroyed, the service is unbound, and it
 * is stopped if nothing plays.
 */
package com.galsavio.smartnightlight.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.showcase.ShowCaseQueue;
import app.showcase.ShowCaseView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsavio.smartnightlight.App;
import com.galsavio.smartnightlight.R;
import com.galsavio.smartnightlight.player.AudioController;
import com.galsavio.smartnightlight.model.AnimalVoice;
import com.galsavio.smartnightlight.model.LullabyVoice;
import com.galsavio.smartnightlight.model.LullabyVoiceImpl;
import com.galsavio.smartnightlight.model.ParcelableAnimalVoice;
import com.galsavio.smartnightlight.service.AudioService;
import com.galsavio.smartnightlight.ui.dialogs.TimeDialog;
import com.galsavio.smartnightlight.ui.views.ChangeLullabiesButton;
import com.galsavio.smartnightlight.ui.views.CircleAnimationView;
import com.galsavio.smartnightlight.ui.views.LoopAnimalsButton;
import com.galsavio.smartnightlight.ui.views.PlayPauseButton;
import com.galsavio.smartnightlight.ui.views.TimerButton;
import com.galsavio.smartnightlight.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity  implements LifecycleObserver,  EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tvAnimalName)
    TextView tvAnimalName;
    @BindView(R.id.ivAnimal)
    AppCompatImageView ivAnimal;
    @BindView(R.id.llBottomRowButtons)
    LinearLayout llBottomRowButtons;
    @BindView(R.id.rlRoot)
    RelativeLayout rootLayout;

    @BindView(R.id.btnPlayStop)
    PlayPauseButton btnPlayStop;
    @BindView(R.id.btnChangeLullabies)
    ChangeLullabiesButton btnChangeLullabies;

    @BindView(R.id.btnTimer)
    TimerButton btnTimer;
    @BindView(R.id.tvTimer)
    TextView tvTimer;

    @BindView(R.id.ivChangeAnimals)
    AppCompatImageView ivChangeAnimals;
    @BindView(R.id.ivAboutUs)
    AppCompatImageView ivAboutUs;
    @BindView(R.id.animationView)
    CircleAnimationView caView;
    @BindView(R.id.btnLoopAnimals)
    LoopAnimalsButton btnLoopAnimals;

    /**
     * Set when the service connects; getAudioController returns null until then.
     */
    private AudioService audioService;
    /**
     * The service's sleep timer, fetched again on each connection by syncTimer.
     */
    private AudioService.SleepTimer timerController;
    private ServiceConnection serviceConnection;
    /**
     * One instance is reused across reconnections; onAppBackgrounded detaches it by setting the
     * timer's listener to null.
     */
    private TimerCallback timerCallback = new TimerCallback();

    private List<AnimalVoice> animals = new ArrayList<>();
    /**
     * Null until initAnimal runs, and the click handlers read null as not ready yet.
     */
    private Integer animalIndex = null;

    /**
     * Receives sleep-timer events from the service. When the timer ends, it clears the minute
     * display, sets the timer, loop and play buttons unpressed and pauses the player; each minute
     * tick shows the minutes left, so 15 left shows "15".
     */
    private class TimerCallback implements AudioService.SleepTimerListener{
        @Override
        public void onFinished() {
            tvTimer.setText("");
            btnTimer.setPressedTimer(false);
            btnLoopAnimals.setBtnPressed(false);
            btnPlayStop.setPlayPressed(false);

            getAudioController().pause();
        }

        @Override
        public void onMinuteTick(int minutesLeft) {
            tvTimer.setText(String.valueOf(minutesLeft));
        }
    }

    private class TimeDialogListener implements TimeDialog.TimeListener {
        @Override
        public void onTimeSelected(int selectedTime) {
            hideSystemUi();
            String selectedTimer = String.valueOf(selectedTime);
            // Zero means switch the timer off: the timer and play buttons are set unpressed and
            // the running timer is cancelled.
            if(selectedTime == 0) {
                btnTimer.setPressedTimer(false);
                btnPlayStop.setPlayPressed(false);
                timerController.cancel();
            } else {
                // A positive time needs something playing. A paused lullaby is resumed; with no
                // lullaby at all, the lullaby button is asked to select play-all; if something
                // already plays, it is left alone. For example, choosing 30 while idle with no
                // lullaby selects all, shows "30" and starts the timer with 30.
                if(!getAudioController().isPlaying() && getAudioController().getCurrentLullaby() != null) {
                    getAudioController().resume();
                } else if(!getAudioController().isPlaying()) {
                    btnChangeLullabies.selectLullaby(LullabyVoice.Lullaby.LULLABY_ALL);
                }
                tvTimer.setText(selectedTimer);
                btnTimer.setPressedTimer(true);
                btnPlayStop.setPlayPressed(true);
                timerController.start(selectedTime);
            }
        }

        @Override
        public void onCancel() {
            hideSystemUi();
            // Closing the dialog without a choice restores the button from the timer itself. The
            // button stays pressed, and the display shows the remaining minutes, only while the
            // timer runs with more than zero left; otherwise the button is set unpressed and the
            // display keeps its text.
            btnTimer.setPressedTimer((timerController.isRunning() && (timerController.getRemainingMinutes() != 0)));
            if(timerController.isRunning() && timerController.getRemainingMinutes() != 0) {
                String selectedTimer = String.valueOf(timerController.getRemainingMinutes());
                tvTimer.setText(selectedTimer);
            }
        }
    }

    private class PlayPauseListener implements PlayPauseButton.PlayStateListener {
        @Override
        public void onStateChanged(PlayPauseButton.PlayState state) {
            // Before binding there is no player; restoreLullabyState sets the button on connect.
            if(getAudioController() == null)
                return;
            // Pause reaches the player only when something is actually playing, so a repeated
            // pause state does not call pause again.
            if(state.equals(PlayPauseButton.PlayState.PAUSE)) {
                if (!getAudioController().isPlaying())
                    return;
                getAudioController().pause();
            }
            // Play does nothing while already playing. Otherwise a paused lullaby resumes; with
            // none, the type on the lullaby button decides: play-all builds the full list, and any
            // other type plays that single lullaby.
            if(state.equals(PlayPauseButton.PlayState.PLAY)) {
                if(getAudioController().isPlaying())
                    return;
                if(getAudioController().getCurrentLullaby() != null) {
                    getAudioController().resume();
                } else {

                    if(btnChangeLullabies.getCurrentLullabyType() == LullabyVoice.Lullaby.LULLABY_ALL)
                        selectAllLullabies();
                    else {
                        LullabyVoiceImpl lullaby = new LullabyVoiceImpl(btnChangeLullabies.getCurrentLullabyType());
                        getAudioController().playLullaby(lullaby);
                    }
                }
            }
        }
    }

    private class LullabyChangeListener implements ChangeLullabiesButton.LullabyStateListener {
        @Override
        public void onLullabyChanged(LullabyVoice.Lullaby lullabyType) {
            if(getAudioController() == null)
                return;
            // Play-all always starts the full list. A single lullaby presses the play button, but
            // replaces the track only while playing; when nothing plays, no player call is made
            // here.
            if(lullabyType == LullabyVoice.Lullaby.LULLABY_ALL) {
                selectAllLullabies();
            } else {
                btnPlayStop.setPlayPressed(true);
                if(getAudioController().isPlaying()) {
                    // Re-selecting the lullaby that is already playing does not restart it.
                    if (getAudioController().getCurrentLullaby().getLullaby() != lullabyType) {
                        getAudioController().playLullaby(new LullabyVoiceImpl(lullabyType));
                    }
                }
            }
        }
    }

    /**
     * Drives automatic animal cycling while the loop button is pressed; the Timer that switches
     * animals belongs to this listener instance.
     */
    private class LoopAnimalsListener implements LoopAnimalsButton.LoopStateListener {
        private Timer timer;

        @Override
        public void onStateChanged(LoopAnimalsButton.LoopState state) {
            if(state == LoopAnimalsButton.LoopState.PRESSED) {
                startInfiniteShake();
                // Cancelling first means repeated presses never leave two timers switching
                // animals.
                cancelTimer();

                // Switch to the next animal after 5 s, then every 7 s
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own background thread, so changeAnimals,
                        // which changes views, is posted to the UI thread.
                        runOnUiThread(MainActivity.this::changeAnimals);
                    }
                }, 5000,7000);

            } else {
                // Releasing the button stops the shake and the timer, but an animal change already
                // posted to the UI thread still runs once.
                stopAnimalAnimation();
                cancelTimer();
            }
        }

        private void cancelTimer() {
            if(timer != null) {
                // cancel stops future runs and purge drops the cancelled tasks. Setting the field
                // to null lets a later press create a new Timer, because a cancelled Timer cannot
                // schedule again.
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }
    }

    /**
     * Makes one voice per enum constant in declaration order, so a list index equals the animal's
     * ordinal.
     */
    private List<AnimalVoice> buildAnimals() {
        List<AnimalVoice> animalVoices = new ArrayList<>();
        for(AnimalVoice.Animal animal : AnimalVoice.Animal.values()) {
            AnimalVoice animalVoice = new ParcelableAnimalVoice(animal);
            animalVoices.add(animalVoice);
        }
        return animalVoices;
    }

    /**
     * Brings the lullaby and play buttons in line with the player after connecting. Play-all takes
     * priority over a current lullaby, and with neither the button falls back to LULLABY_1. The
     * play button mirrors isPlaying, so a paused lullaby shows its type with play not pressed.
     */
    private void restoreLullabyState() {
        if(getAudioController().isPlayingAll()) {
            btnChangeLullabies.setLullabyType(LullabyVoice.Lullaby.LULLABY_ALL);
        } else if(getAudioController().getCurrentLullaby() != null) {
            LullabyVoice lullaby = getAudioController().getCurrentLullaby();
            btnChangeLullabies.setLullabyType(lullaby.getLullaby());

        } else {
            btnChangeLullabies.setLullabyType(LullabyVoice.Lullaby.LULLABY_1);
        }
        btnPlayStop.setPlayPressed(getAudioController().isPlaying());
    }

    private void setupListeners() {
        btnPlayStop.setStateListener(new PlayPauseListener());
        btnChangeLullabies.setStateListener(new LullabyChangeListener());
        btnLoopAnimals.setStateListener(new LoopAnimalsListener());
    }

    /**
     * Rebuilds the list, restores the saved index and shows that animal without playing its sound.
     * It runs on every connection, so returning to the screen jumps back to the saved animal,
     * which differs from the one shown if changeAnimals moved on while music played.
     */
    private void initAnimal() {
        animals = buildAnimals();
        // -1 means no animal has been saved yet
        animalIndex = (App.getComponent().getSettings().getLastOpenedAnimal() == -1 ? 0 : App.getComponent().getSettings().getLastOpenedAnimal());
        showAnimal(animals.get(animalIndex));
    }

    /**
     * The one-shot shake starts only when the image has no animation attached, so taps during a
     * running shake do not restart it; the circle animation gets a similar check.
     */
    private void startAnimalAnimation(AnimalVoice animalVoice) {
        if(ivAnimal.getAnimation() == null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.animal_shake_touch);
            ivAnimal.startAnimation(animation);
        }

        if(caView.getAnimation() == null)
            caView.playAnimation();
    }

    /**
     * Persists animalIndex as the last opened animal and plays the animal at that index, so
     * animalIndex must already point at the wanted animal and the service must be connected.
     */
    private void saveAnimal(AnimalVoice animalVoice) {
        App.getComponent().getSettings().setLastOpenedAnimal(animalIndex);
        getAudioController().playAnimal(animals.get(animalIndex));
    }

    /**
     * Takes the service's timer, attaches the shared callback and copies its state to the timer
     * button and display, which shows the whole minutes left or nothing when the timer is idle.
     */
    private void syncTimer() {
        timerController = audioService.getSleepTimer();
        timerController.setListener(timerCallback);
        if(timerController.isRunning()) {
            btnTimer.setPressedTimer(true);
            int minutesLeft = timerController.getRemainingMinutes();
            tvTimer.setText(String.valueOf(minutesLeft));
        } else {
            tvTimer.setText("");
            btnTimer.setPressedTimer(false);
        }
    }

    /**
     * Hands the player all five lullabies as one list, in order 1 to 5; restoreLullabyState later
     * recognises this through isPlayingAll.
     */
    private void selectAllLullabies() {
        List<LullabyVoice> lullabies = new ArrayList<>();
        lullabies.add(new LullabyVoiceImpl(LullabyVoice.Lullaby.LULLABY_1));
        lullabies.add(new LullabyVoiceImpl(LullabyVoice.Lullaby.LULLABY_2));
        lullabies.add(new LullabyVoiceImpl(LullabyVoice.Lullaby.LULLABY_3));
        lullabies.add(new LullabyVoiceImpl(LullabyVoice.Lullaby.LULLABY_4));
        lullabies.add(new LullabyVoiceImpl(LullabyVoice.Lullaby.LULLABY_5));
        getAudioController().playLullabies(lullabies);
    }

    /**
     * Builds one tutorial step that highlights v with a centred title, closes on any touch and
     * widens the highlight by margin.
     */
    private ShowCaseView buildShowcaseTarget(View v, String text, int margin) {
        ShowCaseView.Builder builder = new ShowCaseView.Builder(this);
        builder.focusOn(v);
        builder.title(text);
        builder.closeOnTouch(true);
        builder.focusMargin(margin, 2);
        builder.enableAutoTextPosition();
        builder.titleStyle(R.style.Showcase, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        return builder.build();
    }

    /**
     * Queues the five hints in a fixed order: play, lullabies, loop, timer, then change animal;
     * the loop button gets a margin of 40 and the others 56.
     */
    private void showShowcase() {
        ShowCaseQueue sequence = new ShowCaseQueue();
        sequence.add(buildShowcaseTarget(btnPlayStop, getString(R.string.playShowcase), 56));
        sequence.add(buildShowcaseTarget(btnChangeLullabies, getString(R.string.changeMusicShowcase), 56));
        sequence.add(buildShowcaseTarget(btnLoopAnimals, getString(R.string.loopAnimalShowcase), 40));
        sequence.add(buildShowcaseTarget(btnTimer, getString(R.string.timerShowcase), 56));
        sequence.add(buildShowcaseTarget(ivChangeAnimals, getString(R.string.changeAnimalShowcase), 56));
        sequence.show();
    }

    /**
     * Only changes the views; it neither saves the index nor plays a sound.
     */
    private void showAnimal(AnimalVoice animal) {
        int color = animal.getColorResId();
        // getColorResId is a resource ID and must be resolved to a colour value first.
        rootLayout.setBackgroundColor(getResources().getColor(color));
        int animalDrawable = animal.getImageResId();
        ivAnimal.setBackgroundResource(animalDrawable);
        int nameRes = animal.getNameResId();
        tvAnimalName.setText(nameRes);
    }

    /**
     * Advances to the next animal, either by a tap or from the loop timer; with four animals,
     * index 1 becomes 2 and 3 becomes 0. The one-shot shake is skipped while the loop button
     * reports pressed, because the infinite shake is already running. The new animal is saved and
     * voiced only when nothing plays, so during music a change is shown but not stored.
     */
    @OnClick(R.id.ivChangeAnimals)
    void changeAnimals() {
        if(animalIndex == null)
            return;
        // Wrap around to the first animal after the last one
        animalIndex = (animalIndex != (animals.size() -1) ? animalIndex+1 : 0);
        AnimalVoice animalVoice = (animals.get(animalIndex));
        showAnimal(animalVoice);
        if(!btnLoopAnimals.isPressed())
            startAnimalAnimation(animalVoice);
        if(getAudioController() != null && !getAudioController().isPlaying()) {
            saveAnimal(animalVoice);
        }
    }

    /**
     * A tap on the animal, once it is set up, saves it and plays its voice even during music,
     * unlike changeAnimals.
     */
    @OnClick(R.id.ivAnimal)
    void onClickAnimal() {
        if(animalIndex == null)
            return;
        AnimalVoice animalVoice = (animals.get(animalIndex));
        saveAnimal(animalVoice);
        if(!btnLoopAnimals.isPressed())
            startAnimalAnimation(animalVoice);
    }

    /**
     * Offers the store link as plain text to any app that accepts ACTION_SEND; if no such app
     * exists, the exception is only logged.
     */
    @OnClick(R.id.ivShare)
    void shareClicked() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.galsavio.smartnightlight");
        sendIntent.setType("text/plain");
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnTimer)
    void timerClicked() {
        // The dialog needs the service's timer, so it opens only once the service is bound.
        if(timerController == null)
            return;
        TimeDialog.create(this, new TimeDialogListener());
    }

    @OnClick(R.id.ivAboutUs)
    void aboutUsClicked() {
        AboutUsActivity.start(this);
    }

    /**
     * Repeats the background cleanup here, then removes the process observer. A second cleanup
     * finds serviceConnection null and skips unbindService.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        onAppBackgrounded();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    /**
     * Fires when the whole app goes to the background, not when this screen merely leaves, so
     * opening the about screen keeps the service bound; onDestroy also calls it. Each run releases
     * the connection, detaches the timer listener so ticks stop reaching this activity's views,
     * and sets the loop button unpressed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        // The service is stopped only when nothing is playing
        if(audioService != null && !audioService.getPlayer().isPlaying()) {
            unbindAudioService();
            AudioService.stop(this);
        } else {
            unbindAudioService();
        }
        if(timerController != null)
            timerController.setListener(null);
        btnLoopAnimals.setBtnPressed(false);
    }

    /**
     * Returns the player through the bound service, or null before the first connection, which the
     * listeners check.
     */
    public AudioController getAudioController() {
        if(audioService != null)
            return audioService.getPlayer();
        else
            return null;
    }

    public static void start(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        context.startActivity(i);
    }

    /**
     * The tutorial shows on first launch only, and the flag is cleared before showing, so an
     * interrupted tutorial does not come back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Process-wide observer for onAppBackgrounded, removed again in onDestroy.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(MainActivity.this);

        if(App.getComponent().getSettings().isFirstStart()) {
            App.getComponent().getSettings().setFirstStart(false);
            showShowcase();
        }
        setupListeners();
    }

    @Override
    protected void onResume() {
        // Binding happens on every resume, so coming back from the about screen reconnects and
        // runs initAnimal again.
        super.onResume();
        bindAudioService();
    }

    /**
     * Hands the result to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Works without the service, because initAnimal only draws the animal.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        initAnimal();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showLongToast(getString(R.string.errorPermissions), this);
        // The process ends once the long toast (3.5 s) has been shown.
        new Handler().postDelayed(() -> System.exit(0), 3500);
    }

    /**
     * Drops any previous connection first so only one is held. AudioService.start runs before
     * binding; the matching AudioService.stop is in onAppBackgrounded.
     */
    private void bindAudioService() {
        if(serviceConnection != null)
            unbindAudioService();
        AudioService.start(this);
        serviceConnection = new MainServiceConnection();
        bindService(new Intent(this, AudioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Setting the field to null makes repeat calls do nothing. audioService is kept, so
     * getAudioController can still return the last player after unbinding.
     */
    private void unbindAudioService() {
        if(null != serviceConnection) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    /**
     * The binder is the service's own LocalBinder, which gives direct access to the service
     * object.
     */
    private class MainServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioService.LocalBinder binder = (AudioService.LocalBinder) service;
            audioService = binder.getService();
            // Order matters: initAnimal sets animalIndex, syncTimer sets timerController, which
            // the timer button needs to open its dialog, and restoreLullabyState reads the player
            // state last.
            initAnimal();
            syncTimer();
            restoreLullabyState();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Replaces any running animation with the looping shake; because an animation is then
     * attached, startAnimalAnimation skips the one-shot shake.
     */
    public void startInfiniteShake() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.animal_shake_infiniti);
        ivAnimal.startAnimation(animation);
    }

    /**
     * Detaching the animation lets the next startAnimalAnimation see none and shake again; the
     * null check covers calls after unbind has cleared the view field.
     */
    public void stopAnimalAnimation() {
        if(ivAnimal != null) {
            ivAnimal.setAnimation(null);
        }
    }
}
