/*
 * Shows a dialog listing voice states and stores the chosen one in AppSettings. Each
 * showVoiceChangerDialog call probes which candidate sample rates the microphone accepts, maps
 * state 0 to 16000 and states 1 upward to the supported rates in list order, and labels the
 * entries. Picking an entry saves its index as the voice type and its rate as the voice value,
 * then refreshes MediaController. A single lazily created instance keeps the rate map between
 * calls.
 */
package o3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.HashMap;

import n2.AppSettings;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.AlertsCreator;

public class VoiceChanger {
    private static volatile VoiceChanger instance;
    private HashMap<Integer, Integer> sampleRateByState;
    private int[] candidateSampleRates;
    private String[] stateNames;

    private VoiceChanger() {
        this.sampleRateByState = new HashMap<>();
        // Tried from highest to lowest; only rates that pass isSampleRateSupported become states.
        this.candidateSampleRates = new int[]{44100, 32000, 22050, 20000, 12000, 11025, 8000};
    }

    public static VoiceChanger getInstance() {
        VoiceChanger singleton;
        if ((singleton = VoiceChanger.instance) == null) {
            synchronized (VoiceChanger.class) {
                if ((singleton = VoiceChanger.instance) == null) {
                    singleton = (VoiceChanger.instance = new VoiceChanger());
                }
            }
        }
        return singleton;
    }

    // State 0 is the normal voice; every supported candidate rate gets the next state
    private void buildSampleRates() {
        this.sampleRateByState.put(0, 16000);
        int stateIndex = 1;
        for (int sampleRate : candidateSampleRates) {
            if (isSampleRateSupported(sampleRate)) {
                // If only 44100 and 8000 pass, the map becomes 0 to 16000, 1 to 44100 and 2 to
                // 8000.
                sampleRateByState.put(stateIndex++, sampleRate);
            }
        }
    }

    private void onStateSelected(final DialogInterface dialogInterface, final int n) {
        AppSettings.getDefaultInstance().setVoiceType(n);
        // An index without a rate still saves the voice type but leaves the voice value and
        // MediaController unchanged.
        if (sampleRateByState.get(n) != null) {
            AppSettings.getDefaultInstance().setVoiceValue(sampleRateByState.get(n));
            MediaController.getInstance().refreshInstance();
        }
    }

    /**
     * Runs when the dialog is dismissed and calls the fragment's p0 if the fragment is non-null.
     */
    private static void onDialogDismissed(final BaseFragment baseFragment, final DialogInterface dialogInterface) {
        if (baseFragment != null) {
            baseFragment.p0();
        }
    }

    private boolean isSampleRateSupported(int sampleRate) {
        try {
            // getMinBufferSize returns a negative error code when the rate or format is not
            // supported for recording.
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (minBufferSize < 0) {
                return false;
            }
            // Building an AudioRecord and releasing it at once confirms the rate without ever
            // starting a recording.
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            audioRecord.release();
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public int getCurrentState() {
        // Returns the stored voice value, which is the sample rate saved by onStateSelected, not
        // the selected index.
        return AppSettings.getDefaultInstance().getVoiceValue();
    }

    public Dialog showVoiceChangerDialog(final BaseFragment baseFragment) {
        try {
            if (baseFragment != null && baseFragment.S0() != null) {
                this.buildSampleRates();
                // One label per map key; buildSampleRates numbers keys from 0 with no gaps, so
                // index i matches state i.
                this.stateNames = new String[this.sampleRateByState.size()];
                this.stateNames[0] = LocaleController.getString("NormalState", R.string.NormalState);
                for (int i = 1; i < this.sampleRateByState.size(); ++i) {
                    // Label i is the State string, a space and i, such as the State string
                    // followed by " 2".
                    this.stateNames[i] = LocaleController.getString("State", R.string.State) + " " + i;
                }
                // The saved voice type goes in with the labels and title; the click listener
                // forwards the tapped index to onStateSelected.
                final Dialog dialog = AlertsCreator.I2(baseFragment.S0(), this.stateNames, LocaleController.getString("VoiceChanger", R.string.VoiceChanger), AppSettings.getDefaultInstance().getVoiceType(), (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int n) {
                        VoiceChanger.this.onStateSelected(dialogInterface, n);
                    }
                });
                dialog.setOnDismissListener((DialogInterface.OnDismissListener) new DialogInterface.OnDismissListener() {
                    public void onDismiss(final DialogInterface dialogInterface) {
                        VoiceChanger.onDialogDismissed(baseFragment, dialogInterface);
                    }
                });
                // The dialog is handed to the fragment's h2 before show() is called.
                baseFragment.h2(dialog);
                dialog.show();
                return dialog;
            }
        } catch (Exception ex) {
        }
        // Reached when the fragment or its S0() is null, or when any exception was thrown while
        // building or showing the dialog.
        return null;
    }
}
