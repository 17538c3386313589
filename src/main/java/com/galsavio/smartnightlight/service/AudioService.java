/*
 * Plays the app's sounds in the background while showing a status notification. onCreate takes the
 * player from the application component, wires an audio router whose headset, Bluetooth and
 * availability callbacks pause playback, and creates a sleep timer that counts down to a pause.
 * onStartCommand posts a notification for the current play state and, from Android O on, makes it
 * the foreground notification under id 787; PlayerCallback later replaces it under the same id as
 * playback switches between playing and stand-by. In-process clients bind through LocalBinder to
 * reach the player and timer, and onDestroy releases all three.
 */
package com.galsavio.smartnightlight.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galsavio.smartnightlight.App;
import com.galsavio.smartnightlight.R;
import com.galsavio.smartnightlight.audio.AudioRouter;
import com.galsavio.smartnightlight.player.AudioController;

/**
 * Used to play sounds in background.
 */

public class AudioService extends Service {
    private final static String TAG = AudioService.class.getSimpleName();

    /**
     * Set by initPlayer in onCreate; the router callbacks and onStartCommand dereference it, so
     * they rely on onCreate having run.
     */
    private AudioController player;
    private AudioRouter audioRouter;
    private SleepTimer sleepTimer;
    /**
     * One binder per service instance, returned to every client that binds.
     */
    private LocalBinder binder = new LocalBinder();

    private Notification createNotification(String title, String textMessage) {
        // Tapping the notification opens the launcher activity with the same action and category a
        // launcher uses.
        Class activityClass = getLaunchActivityClass();
        Intent notificationIntent = new Intent(this, activityClass);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(textMessage);
        NotificationCompat.Builder builder;
        String channelId;
        // Channels exist only from Android O on. Earlier versions pass the app name as the channel
        // id, which the compat builder does not use there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId =  createNotificationChannel("Smart Night Light channel", "Smart Night Light service");
        } else {
            channelId = getString(R.string.app_name);
        }
        builder = new NotificationCompat.Builder(this,channelId);

        builder.setStyle(bigTextStyle);
        builder.setContentTitle(title);
        builder.setContentText(textMessage);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        // Low priority matches the channel's low importance, so the status entry posts without
        // sound.
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setContentIntent(intent);
        return builder.build();
    }

    private String createNotificationChannel(String channelId, String channelName){
        // The channel id is the readable string passed in. Creating a channel whose id already
        // exists does not add a duplicate, so this runs each time a notification is built.
        NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        chan.setLightColor(getColor(R.color.colorAccent));
        chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);
        return channelId;
    }

    /**
     * Retrieve activity class (main activity of app)
     * @return activity class
     */
    private Class getLaunchActivityClass() {
        Class launchActivityClass = null;
        String packageName = getPackageName();
        PackageManager pm = getPackageManager();
        // Asks the package manager for this app's launcher entry, then loads that activity's class
        // by name. If Class.forName fails, the stack trace is printed and null is returned.
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        String className = launchIntent.getComponent().getClassName();
        try {
            launchActivityClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return launchActivityClass;
    }

    private void initAudioRouter(){
        Log.e(TAG+"_AUDIO_MANAGER", "initAudioManager: try to init...");

        // Releasing first keeps a second init from leaving an older router running with its
        // listeners still attached.
        if (audioRouter != null){
            Log.e(TAG+"_AUDIO_MANAGER", "initAudioManager: the appRTCAudioManger != null, try to release");
            releaseAudioRouter();
        }

        // Create and initialize the AudioRouter
        audioRouter =
                AudioRouter.create(this);

        // Keep the speakerphone off by default.
        audioRouter.setSpeakerphoneOn(false);

        // Add listeners to the audio devices and their state.
        audioRouter.setAudioStateListener(this::onAudioStateChanged);
        audioRouter.setHeadsetListener(this::onHeadsetChanged);
        audioRouter.setBluetoothScoListener(this::onBluetoothScoChanged);
        // Changes to the device list are ignored; only the state, headset and SCO callbacks act.
        audioRouter.setDeviceListener((device, newListOfDevices)->{});

        Log.e(TAG+"_AUDIO_MANAGER", "initAudioManager: success init");
    }

    private void initPlayer(){
        // Releases any player already held, then takes the component's player and attaches a new
        // callback.
        releasePlayer();
        player = App.getComponent().getPlayer();
        // The callback turns the player's state changes into notification updates.
        player.setListener(new PlayerCallback());
    }

    private void initSleepTimer(){
        cancelSleepTimer();
        // A fresh timer starts idle and counts only after start(minutes) is called.
        sleepTimer = new SleepTimer();
    }

    /**
     * Listener to the new audio device changes
     * @param audioIsAvailable If true, than audio device is available
     */
    private void onAudioStateChanged(boolean audioIsAvailable, boolean isDeviceChanged) {
        // Only availability is checked; a device change while audio stays available leaves
        // playback alone.
        if (!audioIsAvailable){
            if (player.isPlaying()) player.pause();
        }
    }

    /**
     * Event is called when headset is plugging or unplugging
     * @param wiredAvailable headset is available or not
     */
    private void onHeadsetChanged(boolean wiredAvailable){
        // Plugging a headset in does nothing; only removal pauses audio that is playing.
        if (!wiredAvailable){
            if (player.isPlaying()) player.pause();
        }
    }

    /**
     * Event is called when bluetooth is connecting or disconnecting
     * @param scoConnectionAvailable Is the bluetooth connection available
     */
    private void onBluetoothScoChanged(boolean scoConnectionAvailable){
        // The flag is not checked, so any SCO change, connect or disconnect, pauses audio that is
        // playing.
        if (player.isPlaying()) player.pause();
    }

    private void releasePlayer(){
        if (player != null){
            player.release();
        }
    }

    private void cancelSleepTimer(){
        if (sleepTimer != null) {
            sleepTimer.cancel();
            // Cleared so that getSleepTimer returns null until initSleepTimer builds another
            // timer.
            sleepTimer = null;
        }
    }

    public static void start(Context context){
        try {
            Intent intent = new Intent(context, AudioService.class);
            // From O on, a service started this way must call startForeground soon after, which
            // onStartCommand does. Older versions use a plain start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e){
            // Any exception thrown while starting is printed and swallowed, so the caller gets no
            // signal.
            e.printStackTrace();
        }
    }

    public static void stop(Context context){
        context.stopService(new Intent(context, AudioService.class));
    }

    private void showNotification(String title, String status){
        // Id 787 matches startForeground, so this replaces the foreground notification.
        Notification notification = createNotification(title, status);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(787, notification);
    }
    /**
     * Lets bound clients in the same process call the service directly through getService.
     */
    public class LocalBinder extends Binder {
        public AudioService getService(){
            return AudioService.this;
        }
    }

    public AudioController getPlayer() {
        return player;
    }
    public SleepTimer getSleepTimer(){
        return sleepTimer;
    }

    @Override
    public IBinder onBind(Intent i){
        return binder;
    }

    @Override
    public void onCreate(){
        super.onCreate();
        // The player is set first because the router's callbacks call it.
        initPlayer();
        initAudioRouter();
        initSleepTimer();
    }

    @Override
    public void onDestroy() {
        // Releases the router, then the player, then the timer. Cancelling the timer also calls
        // its listener's onFinished.
        releaseAudioRouter();
        releasePlayer();
        cancelSleepTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String notificationTitle = getString(R.string.notificationTitle);
        // Defaults to the stand-by text, which is replaced below when the player is already
        // playing, so a repeated start shows the current state.
        String notificationMessage = getString(R.string.status, getString(R.string.standBy));

        if (getPlayer().isPlaying()){
            notificationTitle = getString(R.string.notificationTitle);
            notificationMessage = getString(R.string.status, getString(R.string.playing));
        }

        Notification notification = createNotification(notificationTitle, notificationMessage);

        // Below O the service stays an ordinary started service with no foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(787, notification);
        }

        return super.onStartCommand(intent,flags,startId);
    }

    /**
     * Releases the {@link AudioRouter}'s resources.
     */
    public void releaseAudioRouter(){
        String methodName = "releaseAudioManager: ";
        Log.e(TAG+"_AUDIO_MANAGER", methodName + "try to release...");

        // The field is cleared after release, so later calls only log.
        if (audioRouter != null){
            audioRouter.release();
            audioRouter = null;
            Log.e(TAG+"_AUDIO_MANAGER", methodName + "the appRTCAudioManger is success released");

        } else {
            Log.e(TAG+"_AUDIO_MANAGER", methodName + "the appRTCAudioManger == null " +
                    "(not initialized), not need to release");
        }
    }

    /**
     * Listener of the player and it's state
     */
    private class PlayerCallback implements AudioController.PlayerListener {
        /**
         * This is the same class name for every instance, which makes equals treat any two
         * callbacks as equal.
         */
        private final String tag = PlayerCallback.class.getSimpleName();
        @Override
        public void onPlaying() {

            String notificationTitle = getString(R.string.notificationTitle);
            String notificationMessage = getString(R.string.status, getString(R.string.playing));

            showNotification(notificationTitle, notificationMessage);
        }

        @Override
        public void onStandBy() {

            String notificationTitle = getString(R.string.notificationTitle);
            String notificationMessage = getString(R.string.status, getString(R.string.standBy));

            showNotification(notificationTitle, notificationMessage);
        }

        @Override
        public boolean equals(Object o) {
            // Any PlayerCallback equals any other; every other object falls back to the inherited
            // comparison.
            return o instanceof PlayerCallback
                    ? tag.equals(((PlayerCallback)o).tag)
                    : super.equals(o);
        }

        @Override
        public int hashCode() {
            // Derived from tag alone, as 53 * 3 + tag.hashCode(), so equal callbacks share a hash
            // as equals requires.
            int prime = 53;
            int result = 3;
            result = prime * result + tag.hashCode();
            return result;
        }
    }

    public interface SleepTimerListener {
        /**
         * Is called every minutes
         * @param remainingMinutes remaining minutes before end of timer
         */
        void onMinuteTick(int remainingMinutes);

        /**
         * Timer is finished
         */
        void onFinished();
    }
    /**
     * Counts down a chosen number of minutes. It reports each change of the whole-minute value to
     * its listener, fades the volume in the last ten seconds and pauses the player at the end.
     * isRunning is true while a countdown object exists.
     */
    public class SleepTimer {
        private String tag = SleepTimer.class.getSimpleName();
        private CountDownTimer countDownTimer;
        private SleepTimerListener listener;
        /**
         * The last minute value sent to the listener; it is 0 when idle.
         */
        private int remainingMinutes = 0;

        private void startCountDown(int minutes){
            // Starting again replaces a running countdown rather than running two at once.
            if (countDownTimer != null){
                countDownTimer.cancel();
            }

            // The int product must fit, so minutes may be at most 35791. Ticks arrive about once a
            // second.
            countDownTimer = new CountDownTimer(minutes * 1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // minutes counts all whole minutes left, seconds those within the current
                    // minute. With 125000 ms left, minutes is 2 and seconds is 5.
                    int minutes = (int)(millisUntilFinished / (1000*60));
                    int seconds = (int)(millisUntilFinished / 1000) % 60;

                    // Fade out the volume during the last ten seconds
                    if(minutes == 0 && seconds <= 9) {
                        // Steps down ten per second, from 90 at nine seconds to 0 at zero seconds.
                        int vol = seconds * 10;
                        player.setVolume(vol);
                    }

                    // Increase T+1 because of start tick with millis != 0
                    int shownMinutes = minutes + 1;
                    // Reports only when the shown value changes, so the listener hears once per
                    // minute. With 10 minutes, the first tick sees about 599000 ms, giving minutes
                    // 9 and a shown value of 10.
                    if (remainingMinutes != shownMinutes) {
                        remainingMinutes = shownMinutes;
                        if (listener != null) listener.onMinuteTick(shownMinutes);
                        Log.d(tag, "Tick minutes: "+shownMinutes);
                    }
                }

                @Override
                public void onFinish() {
                    // Cleared before the listener runs, so isRunning is already false inside
                    // onFinished.
                    countDownTimer = null;
                    remainingMinutes = 0;
                    Log.d(tag, "Stopped");
                    if (listener != null) listener.onFinished();
                    getPlayer().pause();
                }
            };
        }
        public int getRemainingMinutes(){
            return remainingMinutes;
        }
        public boolean isRunning(){
            return countDownTimer != null;
        }
        public void setListener(SleepTimerListener listener){
            this.listener = listener;
        }
        /**
         * Must go through startCountDown, because that is where the timer object is built. With
         * zero minutes, CountDownTimer finishes at once.
         */
        public void start(int minutes){
            startCountDown(minutes);
            countDownTimer.start();
            Log.d(tag, "Started");
        }
        public void cancel(){
            if (countDownTimer != null){
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // The listener is told even when nothing was running, so callers may receive
            // onFinished without any countdown having started.
            if (listener != null) listener.onFinished();
            remainingMinutes = 0;
        }
    }
}
