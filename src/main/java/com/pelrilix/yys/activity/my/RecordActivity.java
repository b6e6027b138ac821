/*
 * Records microphone audio into a temporary file, then saves it under a name the user chooses. One
 * button toggles the state. With no recorder, start() checks the permission, opens recording.tmp
 * under /yys/aduio/ and starts an MPEG-4/AAC recording. With a recorder, stop() ends and releases
 * it, and rename() shows a popup whose chosen name renames the temp file to that name plus .mp3
 * and closes the screen. The recorder field doubles as the recording flag, so stop() must set it
 * back to null; onDestroy stops any recording still running.
 */
package com.pelrilix.yys.activity.my;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;

import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.customui.RenameFilePopupWindow;
import com.pelrilix.yys.listener.OnTipsClickListener;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 录音：麦克风录到 /yys/aduio/ 下（录音列表读的目录），停止后起名存为 .mp3
 */
public class RecordActivity extends BaseActivity {
    private Button btnRecord;
    /**
     * Non-null only from the moment start() creates it until stop() releases it; the button and
     * onDestroy branch on it.
     */
    private MediaRecorder recorder;
    private FileOutputStream out;
    private File tempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        btnRecord = (Button) findViewById(R.id.btn_record);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    start();
                } else {
                    stop();
                    rename();
                }
            }
        });
    }

    private void start() {
        if (!selfPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
            // Without the microphone permission, both permissions are requested and this tap ends
            // without recording; start() does not retry on its own.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }
        // 与 NativeRecordListActivity 同一目录
        File dir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        // Every recording reuses the same temp name, so an unsaved earlier take is overwritten.
        tempFile = new File(dir + "/yys/aduio/", "recording.tmp");
        tempFile.getParentFile().mkdirs();
        recorder = new MediaRecorder();
        try {
            out = new FileOutputStream(tempFile);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The recorder writes through the stream's file descriptor, and stop() closes the
            // stream only after the recorder has been released.
            recorder.setOutputFile(out.getFD());
            recorder.prepare();
            recorder.start();
            btnRecord.setText("停止录音");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("录音失败");
            // Any setup failure goes through stop(), so the recorder is released and the field
            // returns to null; the next tap then tries start() again.
            stop();
        }
    }

    private void stop() {
        try {
            // MediaRecorder.stop throws if recording never started, as on the failure path above.
            // The exception is caught so that release still runs.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        try {
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnRecord.setText("开始录音");
    }

    private void rename() {
        final RenameFilePopupWindow popupWindow = new RenameFilePopupWindow(this);
        popupWindow.setOnTipsClickListener(new OnTipsClickListener() {
            @Override
            public void onTipsClick(String name) {
                tempFile.renameTo(new File(tempFile.getParent(), name + ".mp3"));
                popupWindow.dismiss();
                ToastUtil.showToast("保存成功");
                finish();
            }
        });
        popupWindow.showViewCenter(btnRecord);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recorder != null) {
            stop();
        }
    }
}
