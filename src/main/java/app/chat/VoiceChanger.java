/*
 * Offers a dialog that picks a recording sample rate as a voice effect and stores the choice in
 * SharedPreferencesManager. createDialog probes each candidate rate with AudioRecord, fills an
 * index-to-rate map, and labels index 0 as the normal state and later indices as numbered states.
 * Choosing an entry saves the index as the voice type and, when the map has that index, the rate
 * as the voice value, then refreshes MediaController. getCurrentEffect reads back the saved value.
 */
package app.chat;

import android.app.Dialog;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import evvator.Vidofilm.SharedPreferencesManager;

import java.util.HashMap;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.AlertsCreator;

import app.keys.StringKeys;

public class VoiceChanger {

    /**
     * Lazily created single instance, built under the class lock after a second null check.
     */
    private static volatile VoiceChanger instance;
    private String[] stateNames;
    /**
     * Keys are dialog indices and values are sample rates in Hz; the map outlives each dialog, and
     * populateEffects overwrites keys from 0 upward.
     */
    private HashMap effectsByIndex = new HashMap();
    /**
     * Candidates in descending order; only rates the device accepts get an index, so indices stay
     * consecutive. If only 44100 and 8000 pass, the map is 0 to 48000, 1 to 44100, 2 to 8000.
     */
    private int[] sampleRates = {44100, 32000, 22050, 20000, 12000, 11025, 8000};

    private VoiceChanger() {
    }

    public static VoiceChanger getInstance() {
        VoiceChanger instance = VoiceChanger.instance;
        if (instance == null) {
            synchronized (VoiceChanger.class) {
                instance = VoiceChanger.instance;
                if (instance == null) {
                    instance = new VoiceChanger();
                    VoiceChanger.instance = instance;
                }
            }
        }
        return instance;
    }

    // Index 0 is the normal 48000 Hz state; the following indices hold the supported sample rates.
    private void populateEffects() {
        effectsByIndex.put(0, 48000);
        int index = 1;
        for (int sampleRate : sampleRates) {
            if (isSampleRateSupported(sampleRate)) {
                effectsByIndex.put(index, sampleRate);
                index++;
            }
        }
    }

    private boolean isSampleRateSupported(int sampleRate) {
        try {
            // getMinBufferSize returns a negative error code for an unsupported rate or format,
            // which rejects the rate before any recorder is built.
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (bufferSize < 0) {
                return false;
            }
            // Constructing a recorder with the minimum buffer is the deciding check; it is
            // released at once because only successful construction matters.
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.release();
            return true;
        } catch (IllegalArgumentException ignored) {
            return false;
        } catch (Throwable th) {
            throw th;
        }
    }

    public int getCurrentEffect() {
        return SharedPreferencesManager.getDefaultInstance().getVoiceValue();
    }

    public Dialog createDialog(BaseFragment baseFragment) {
        try {
            // No fragment or no activity means no dialog and a null return.
            if (baseFragment == null || baseFragment.getParentActivity() == null) {
                return null;
            }
            populateEffects();
            // One label per map entry, so label positions line up with map indices.
            stateNames = new String[effectsByIndex.size()];
            stateNames[0] = LocaleController.getString("NormalState", StringKeys.normalState);
            for (int i = 1; i < effectsByIndex.size(); i++) {
                // With three entries the labels are the normal state, State 1 and State 2.
                stateNames[i] = LocaleController.getString("State", StringKeys.state) + " " + i;
            }
            Dialog curDialog;
            VoiceChanger self = this;
            curDialog = AlertsCreator.H5(baseFragment.getParentActivity(), stateNames, LocaleController.getString("VoiceChanger", StringKeys.voiceChanger),
                    SharedPreferencesManager.getDefaultInstance().getVoiceType(),
                    (dialog, which) -> {
                        // The index is saved even when the map has no rate for it; the rate and
                        // the MediaController refresh happen only when it does.
                        SharedPreferencesManager.getDefaultInstance().setVoiceType(which);
                        if (self.effectsByIndex.get(which) != null) {
                            SharedPreferencesManager.getDefaultInstance().setVoiceValue((Integer) self.effectsByIndex.get(which));
                            MediaController.getInstance().refreshInstance();
                        }
                    });
            // Dismissal tells the fragment to drop its current dialog, pairing with
            // setVisibleDialog below.
            curDialog.setOnDismissListener(dialog -> {
                if (baseFragment != null) {
                    baseFragment.dismissCurrentDialog();
                }
            });
            baseFragment.setVisibleDialog(curDialog);
            curDialog.show();
            return curDialog;
        } catch (Exception e) {
            // Any exception while building or showing the dialog yields null.
            return null;
        }
    }
}
