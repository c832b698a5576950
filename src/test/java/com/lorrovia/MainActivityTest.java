/*
 * Exercises the player screen under Robolectric: before each test two lists and three playlist
 * entries are stored, each entry's track registered with ShadowMediaPlayer and its lyrics backed
 * by a real text or JPEG file. Tests open MainActivity the way the playlist screen does, then
 * check lyrics display and scrolling, track controls, moving between entries, text size, volume,
 * the equaliser and exit. PlayerService is not run by itself; runPlayer builds it from the intent
 * the screen started, and the After method destroys it when one was built. DeviceEqualizer
 * replaces the equaliser shadow only in the test that names it in Config.
 */
package com.lorrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

public class MainActivityTest extends AppTest {

    /**
     * Set only by runPlayer, so tests that never run the player leave it null for the After
     * method.
     */
    ServiceController<PlayerService> player;

    /** List "Live" holds A (.txt) and B (.jpg), ids 1 and 2; C (id 3) is in "Altro". */
    @Before
    public void entries() throws Exception {
        // The lyrics file holds one line, which the player screen must show verbatim.
        File lyrics = file("a.txt", "la la\n".getBytes());
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        // A real 4 by 4 JPEG is encoded so the screen has an actual image to decode for entry B.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        File picture = file("b.jpg", jpg.toByteArray());
        db.InserisciDataList(row("datalist", "Live"));
        db.InserisciDataList(row("datalist", "Altro"));
        // A and B go into Live in that order, giving ids 1 and 2; C is stored last under Altro, so
        // moving past B must not reach it.
        db.InserisciDataPlayList(entry("A", lyrics, "Live"));
        db.InserisciDataPlayList(entry("B", picture, "Live"));
        db.InserisciDataPlayList(entry("C", lyrics, "Altro"));
    }

    static HashMap<String, String> entry(String nome, File testo, String datalist) {
        // ShadowMediaPlayer needs media info for each data source it will play; 180000 ms makes a
        // three minute track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/" + nome + ".mp3"),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        return row("nome", nome, "base", "/music/" + nome + ".mp3", "testo", testo.getPath(),
                "size", "20", "speed", "100000", "datalist", datalist);
    }

    /** MainActivity as PlayList2 opens it for an entry of "Live". */
    static MainActivity play(String id) {
        // The extras are the entry id and, as prova, the name of the list that next and previous
        // move through.
        return start(MainActivity.class, new Intent().putExtra("dataplaylistId", id).putExtra("prova", "Live"));
    }

    /** The host's part: runs the PlayerService that the screen asked for. */
    void runPlayer() {
        // Taking the next started service consumes that intent, and create followed by
        // startCommand runs the service as the system would, leaving PlayerService.mp set up.
        player = Robolectric.buildService(PlayerService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
    }

    @After
    public void stopPlayer() {
        if (player != null) {
            player.destroy();
        }
    }

    @Test
    public void launcherOpensIdleScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.lorrovia");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, launch);
        assertEquals(2, main.spinnerHide.getCount());
        assertEquals(9, main.sizeSpinner.getCount());
        // With no entry chosen there is nothing to pause, and no service is started.
        assertFalse(main.btn_pause.isEnabled());
        assertNull(shadowOf(app).getNextStartedService());

        click(main, "EQ");
        EQ eq = follow(EQ.class);
        // The equaliser screen reports that nothing is playing when no player service has run.
        assertEquals("Nessun brano in riproduzione", ((TextView) eq.findViewById(R.id.eq_text)).getText().toString());
    }

    @Test
    public void tappedEntryShowsLyricsAndPlaysTrack() {
        click(start(MainActivity.class, new Intent()), "Playlist");
        PlayList2 list = follow(PlayList2.class);
        // Apri loads the list selected in the spinner, left on Live, so row 0 is entry A.
        click(list, "Apri");
        clickRow(list.getListView(), 0);
        MainActivity main = follow(MainActivity.class);
        assertEquals("la la\n", main.tv.getText().toString());
        // The lyrics are scrolled by a TranslateAnim, and the toast names the entry being played.
        assertTrue(main.tv.getAnimation() instanceof TranslateAnim);
        assertEquals("A", ShadowToast.getTextOfLatestToast());
        assertEquals("/music/A.mp3", shadowOf(app).getNextStartedService().getStringExtra("songLink"));
    }

    @Test
    public void jpgEntryShowsImage() {
        MainActivity main = play("2");
        // Entry B's lyrics file is a JPEG, so the text view is hidden and the image view shows the
        // decoded picture with the same scroll animation.
        assertEquals(View.INVISIBLE, main.tv.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.textImg.getVisibility());
        assertNotNull(MainActivity.textImg.getDrawable());
        assertTrue(MainActivity.textImg.getAnimation() instanceof TranslateAnim);
    }

    @Test
    public void playerControlsDriveTheTrack() {
        play("1");
        runPlayer();
        MediaPlayer mp = PlayerService.mp;
        assertTrue(mp.isPlaying());
        // 2.5 s of simulated time shows as 0:02, whole seconds only, against the registered 180000
        // ms total shown as 3:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("0:02", MainActivity.songCurrentDurationLabel.getText().toString());
        assertEquals("3:00", MainActivity.songTotalDurationLabel.getText().toString());

        MainActivity.btnPlay.performClick();
        assertFalse(mp.isPlaying());
        assertEquals(R.drawable.play, shadowOf(MainActivity.btnPlay.getDrawable()).getCreatedFromResId());
        SeekBar bar = MainActivity.songProgressBar;
        // Calling the listener with fromUser true mimics a drag to 60000, which the player takes
        // as a position in milliseconds.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 60000, true);
        idle();
        assertEquals(60000, mp.getCurrentPosition());
        // Forward moves 5000 ms ahead, from 60000 to 65000, and backward moves the same 5000 back.
        MainActivity.btnForward.performClick();
        idle();
        assertEquals(65000, mp.getCurrentPosition());
        MainActivity.btnBackward.performClick();
        idle();
        assertEquals(60000, mp.getCurrentPosition());
        MainActivity.btnPlay.performClick();
        assertTrue(mp.isPlaying());
    }

    @Test
    public void pauseHoldsLyricsAndResumeGoesOn() {
        ShadowChoreographer.setPaused(true);
        MainActivity main = play("1");
        TranslateAnim animation = main.animation;
        // The animation is never drawn here, so it is initialized by hand with sizes for the view
        // and its parent before its transformation can be read.
        animation.initialize(100, 100, 100, 100);
        // Sampled once so the animation has started before simulated time is advanced.
        scroll(animation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        click(main, "Pause");
        float paused = scroll(animation);
        // The expected values take a start offset of 300 and a travel of 6300 covered a tenth per
        // ten seconds of running: after 10 s, 300 − 630 = −330, with a margin of 5 for frame
        // timing.
        assertEquals(300 - 6300 * 0.1, paused, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        // During the 40 s pause the offset must not move at all.
        assertEquals(paused, scroll(animation), 0.01);
        click(main, "Resume");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After resuming, 10 more seconds make 20 s of running time, 300 − 1260 = −960; the paused
        // 40 s are not counted.
        assertEquals(300 - 6300 * 0.2, scroll(animation), 5);
    }

    /**
     * Samples the animation at the current animation clock and returns only its vertical
     * translation.
     */
    static float scroll(TranslateAnim animation) {
        Transformation transformation = new Transformation();
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    @Test
    public void nextAndPreviousStayInTheList() {
        play("1");
        MainActivity.btnNext.performClick();
        assertEquals("B", ShadowToast.getTextOfLatestToast());
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // Next starts the player service again with the following entry's track, so the latest
        // started service carries B's link.
        assertEquals("/music/B.mp3", started.get(started.size() - 1).getStringExtra("songLink"));
        MainActivity.btnNext.performClick();
        // B is the last entry of Live, so a further next is refused with a toast and the button is
        // disabled; C in Altro is never reached.
        assertEquals("Ultimo Row", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.btnNext.isEnabled());
        MainActivity.btnBack.performClick();
        MainActivity.btnBack.performClick();
        // The test expects A only after the second back tap following the refused next.
        assertEquals("A", ShadowToast.getTextOfLatestToast());
        MainActivity.btnBack.performClick();
        assertEquals("Primo Row", ShadowToast.getTextOfLatestToast());
        // At A, back is refused with a toast and the button is disabled, as next was at the end.
        assertFalse(MainActivity.btnBack.isEnabled());
    }

    @Test
    public void sizeSpinnerAndVolumeBar() {
        MainActivity main = play("1");
        // The spinner is set by the adapter position of the label 30, and the lyrics text size
        // follows it once the selection has been handled.
        main.sizeSpinner.setSelection(main.dataAdapter.getPosition("30"));
        idle();
        assertEquals(30, main.tv.getTextSize(), 0.1);
        main.seekvol.setProgress(3);
        // The volume bar writes its progress straight to the music stream volume.
        assertEquals(3, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** ShadowEqualizer with a device's level range (-1500..1500 mB) and flat bands to start from. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The level range request is answered with the range given above, a band level request
            // gets two zero bytes, and any other parameter falls back to the default shadow.
            if (parameter.get(0) == Equalizer.PARAM_LEVEL_RANGE) {
                return Optional.of(ByteBuffer.wrap(new byte[] { 0x24, (byte) 0xFA, (byte) 0xDC, 0x05 }));
            }
            return parameter.get(0) == Equalizer.PARAM_BAND_LEVEL ? Optional.of(ByteBuffer.allocate(2))
                    : super.getDefaultParameter(parameter);
        }
    }

    @Test
    @Config(shadows = DeviceEqualizer.class)
    public void equaliserSetsBandLevelOfPlayingTrack() {
        MainActivity main = play("1");
        runPlayer();
        click(main, "EQ");
        EQ eq = follow(EQ.class);
        // The third child of eq_bands is the bar whose change the test reads back as band 0's
        // level.
        SeekBar band = (SeekBar) ((ViewGroup) eq.findViewById(R.id.eq_bands)).getChildAt(2);
        // The bar's maximum 3000 spans the whole level range, so progress 2000 maps to 2000 − 1500
        // = 500 mB.
        assertEquals(3000, band.getMax());
        band.setProgress(2000);
        assertEquals(500, eq.equalizer.getBandLevel((short) 0));
    }

    @Test
    public void backAsksAndYesStopsPlayer() {
        MainActivity main = play("1");
        // Opening the screen already stops a service; taking that stop here leaves only the one
        // caused by the exit dialog for the check below.
        assertNotNull(shadowOf(app).getNextStoppedService());
        main.onBackPressed();
        assertEquals("Are you sure you wanna exit?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Confirming exit stops PlayerService and then kills the app's own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
