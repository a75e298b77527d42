/*
 * Records one microphone clip at a time through a single shared instance. startRecordAudio ends
 * any running take first, which reports that take to its own listener, then sets up MediaRecorder
 * and, when a limit is given, schedules stopRecordAudio on the main looper. stopRecordAudio
 * cancels that schedule, finalises the recorder and sends code 0 with the file path and whole
 * seconds; a setup failure sends code 1 with the message instead.
 */
package com.pelnelix.ventures.h5.audio.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.File;

/**
 * 网页的录音：录到缓存目录的文件，停止（或到最长时长）时回调file_path和duration（秒），出错时回调code非0
 */
public class TMAudioRecorder {
    public interface OnRecordListener {
        void onRecord(JsonObject result);
    }

    private static final TMAudioRecorder INSTANCE = new TMAudioRecorder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private OnRecordListener listener;

    public static TMAudioRecorder getInstance() {
        return INSTANCE;
    }

    /** maxDuration：最长秒数，0为不限 */
    public void startRecordAudio(Context context, int maxDuration, OnRecordListener listener) {
        // Runs before listener is replaced, so the earlier listener gets the earlier result.
        stopRecordAudio();
        this.listener = listener;
        try {
            file = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + ".aac");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs source, then format, then encoder, then output file and prepare
            // before start; other orders throw IllegalStateException.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            file.createNewFile();
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            if (maxDuration > 0) {
                // A limit of 60 becomes a 60000 ms delay, and the call runs on the main thread.
                handler.postDelayed(this::stopRecordAudio, maxDuration * 1000L);
            }
        } catch (Exception e) {
            recorder = null;
            JsonObject error = new JsonObject();
            error.addProperty("code", 1);
            // String.valueOf turns a null message into the text "null".
            error.addProperty("message", String.valueOf(e.getMessage()));
            listener.onRecord(error);
        }
    }

    public void stopRecordAudio() {
        // Clears the pending auto-stop so that a manual stop is not followed by a second call.
        handler.removeCallbacksAndMessages(null);
        if (recorder == null) {
            // Nothing is reported when no recording is running.
            return;
        }
        try {
            // stop throws when no valid audio was captured yet, as right after start; the result
            // is still sent.
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        recorder.release();
        recorder = null;
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("file_path", file.getAbsolutePath());
        // Whole seconds, truncated: 2900 ms gives "2", sent as a string.
        result.addProperty("duration", String.valueOf((System.currentTimeMillis() - startTime) / 1000));
        listener.onRecord(result);
    }
}
