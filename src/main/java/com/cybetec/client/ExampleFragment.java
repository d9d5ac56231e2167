package com.cybetec.client;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybetec.client.NewVoice.NewVoiceView;

/**
 * Hosts the voice recording view (NewVoiceView) for the composer's sound item. The recording is
 * written to the path given to newInstance, and ok() returns that path under "subject_1".
 */
public class ExampleFragment extends Fragment {
    public static final String TAG = "ExampleFragment";
    private static final String SUBJECT_1 = "subject_1";

    public static Activity activity;
    public static NewVoiceView newVoiceView;
    String path;

    public ExampleFragment() {
    }

    public static ExampleFragment newInstance(String path) {
        ExampleFragment fragment = new ExampleFragment();
        Bundle args = new Bundle();
        args.putString(SUBJECT_1, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            path = getArguments().getString(SUBJECT_1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_voice, container, false);
        activity = getActivity();
        newVoiceView = new NewVoiceView(activity, getContext(), view, path);
        return view;
    }

    /**
     * Called by NewVoiceView's add-on-post button once the recorder and player are released.
     */
    public static void ok() {
        Log.d(TAG, "ok: " + NewVoiceView.mFileName);
        // A ResultActivity opened meanwhile (image_from_web from the gallery) replaces the static
        // intent.
        ResultActivity.intent = activity.getIntent();
        ResultActivity.ok(activity, NewVoiceView.mFileName);
    }

    /**
     * The image picked for the current playback position (Codes.SOUND_IMAGE).
     */
    public static void addImage(String path) {
        NewVoiceView.addImage(path);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NewVoiceView.killAll();
    }
}
