/*
 * Lists the audio recordings stored in one folder and lets the user upload, delete or listen to
 * each. onCreate picks the folder and sets up the list and its row-button handler; onResume and
 * each confirmed delete call notifyPage, which clears lstFile, rescans the folder through getFiles
 * and hands the result to the adapter. Listening opens a popup and uses one shared mediaPlayer
 * field, which the popup's buttons pause, resume and restart, and which is released when the popup
 * closes or the activity is destroyed.
 */
package com.pelrilix.yys.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.NativeRecordAdapter;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.customui.AuditionPopupWindow;
import com.pelrilix.yys.listener.OnChildViewClickListener;
import com.pelrilix.yys.model.RecordBean;
import com.pelrilix.yys.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NativeRecordListActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_record_right)
    TextView tvRecord;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.bga_efreshLayout)
    BGARefreshLayout bgaEfreshLayout;
    @Bind(R.id.layout_null)
    LinearLayout layoutNull;
    private NativeRecordAdapter nativeRecordAdapter;
    private String fileDirName = "";
    /**
     * Rebuilt by each notifyPage call, reversed, and then given to the adapter; playAudio indexes
     * it with the adapter's row position.
     */
    private List<RecordBean> lstFile = new ArrayList<>();
    private AuditionPopupWindow auditionPopupWindow;
    /**
     * Only one player exists at a time; each path that ends playback stops, releases and nulls it,
     * so the next audition creates a fresh one.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_record_list);
        ButterKnife.bind(this);
        tvTitle.setText("录音列表");
        tvRecord.setText("录音");
        tvRecord.setVisibility(View.VISIBLE);

        //录音文件所在的文件夹
        fileDirName = "";
        // Recordings are looked for under external storage when it is mounted, otherwise under the
        // data directory, both with the same "/yys/aduio/" suffix; getFiles reads this path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            fileDirName = sdcardDir.toString() + "/yys/aduio/";
        } else {
            fileDirName = Environment.getDataDirectory().toString() + "/yys/aduio/";
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        nativeRecordAdapter = new NativeRecordAdapter(recyclerview);
        recyclerview.setAdapter(nativeRecordAdapter);

        // Each row has upload, delete and audition buttons; position is the row's index in the
        // adapter's data.
        nativeRecordAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, final int position) {
                switch (childView.getId()) {
                    //上传
                    case R.id.tv_upload:
                        // The chosen file's absolute path is passed to the upload screen under the
                        // "filePath" extra.
                        List<RecordBean> nativeRecordAdapterDatas = nativeRecordAdapter.getDatas();
                        RecordBean recordBean1 = nativeRecordAdapterDatas.get(position);
                        Intent intent = new Intent(NativeRecordListActivity.this, UpLoadAudioActivity.class);
                        intent.putExtra("filePath", recordBean1.getAbsolutePath());
                        startActivity(intent);

                        break;
                    //删除
                    case R.id.tv_delete:
                        List<RecordBean> datas = nativeRecordAdapter.getDatas();
                        final RecordBean recordBean = datas.get(position);
                        final File file = new File(recordBean.getAbsolutePath());
                        // Deletion waits for the confirm button; the cancel button has no
                        // listener, so it only closes the dialog.
                        new android.app.AlertDialog.Builder(NativeRecordListActivity.this).setMessage("您确定要删除 '" + recordBean.getName() + "'?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        // Called even when the file was already gone, so the
                                        // folder is rescanned and the removed row disappears.
                                        notifyPage();
                                    }
                                })
                                .setNegativeButton("取消", null).show();
                        break;
                    //试听
                    case R.id.tv_audition:
                        // A new popup is built on every audition tap and replaces the reference
                        // kept in auditionPopupWindow.
                        auditionPopupWindow = new AuditionPopupWindow(NativeRecordListActivity.this);
                        auditionPopupWindow.startAnimation();
                        // Runs before the popup is shown. If preparing fails, the popup still
                        // appears, its animation stopped, with a message that playing failed.
                        playAudio(position);
                        auditionPopupWindow.showViewCenter(tvTitle);
                        // Closing the popup by any route ends playback and frees the player, so
                        // nothing keeps playing behind the list.
                        auditionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                    auditionPopupWindow.stopAnimation();
                                }
                            }
                        });
                        auditionPopupWindow.setOnChildViewClickListener(new OnChildViewClickListener() {
                            @Override
                            public void onCancel() {
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                    auditionPopupWindow.stopAnimation();
                                }
                                // mediaPlayer is already null here, so if this dismiss triggers
                                // the dismiss listener, that listener finds nothing left to
                                // release.
                                auditionPopupWindow.dismiss();
                            }

                            // Pausing keeps the player and its position; the label switches to
                            // "继续" so the next tap resumes.
                            @Override
                            public void onPause() {
                                if (mediaPlayer != null) {
                                    mediaPlayer.pause();
                                    auditionPopupWindow.stopAnimation();
                                    auditionPopupWindow.setText("继续");
                                }
                            }

                            @Override
                            public void onContinue() {
                                if (mediaPlayer != null) {
                                    mediaPlayer.start();
                                    auditionPopupWindow.startAnimation();
                                    auditionPopupWindow.setText("暂停");
                                }
                            }

                            // After completion the player stays prepared, so start() plays the
                            // file again from the beginning, as the MediaPlayer state rules
                            // define.
                            @Override
                            public void onReplay() {
                                if (mediaPlayer != null) {
                                    mediaPlayer.start();
                                    auditionPopupWindow.startAnimation();
                                    auditionPopupWindow.setText("暂停");
                                }
                            }
                        });
                        break;
                }
            }
        });

    }

    /**
     * Plays the file at position in lstFile: reuses mediaPlayer if one exists, otherwise creates
     * it, then sets the source, prepares synchronously and starts.
     */
    private void playAudio(int position) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.setDataSource(lstFile.get(position).getAbsolutePath());
            // When the file ends, the animation stops and the label becomes "重播"; the player is
            // kept so a replay can start it again.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    auditionPopupWindow.stopAnimation();
                    auditionPopupWindow.setText("重播");
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // On failure the player is left unstarted and the user is told.
            e.printStackTrace();
            auditionPopupWindow.stopAnimation();
            ToastUtil.showToast("播放失败");
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rescanning here refreshes the list on first display and whenever the user returns, for
        // example from recording or uploading.
        notifyPage();
    }

    private void notifyPage() {
        // Clearing first stops repeated calls from appending the same files twice.
        lstFile.clear();
        getFiles(fileDirName, "mp3");
        // With no matching file the placeholder layout shows and the refresh layout is hidden; the
        // adapter keeps its previous data, which is then out of view.
        if (lstFile == null || lstFile.size() == 0) {
            layoutNull.setVisibility(View.VISIBLE);
            bgaEfreshLayout.setVisibility(View.GONE);
        } else {
            // Otherwise the list is shown and the scan order from listFiles is reversed before it
            // reaches the adapter; files returned as a, b, c are shown c, b, a.
            layoutNull.setVisibility(View.GONE);
            bgaEfreshLayout.setVisibility(View.VISIBLE);

            //翻转list
            Collections.reverse(lstFile);
            //设置adapter
            nativeRecordAdapter.setDatas(lstFile);

        }
    }

    @OnClick({R.id.iv_back, R.id.tv_record_right})
    public void onViewClicked(View view) {
        // The back icon closes this screen; the record label opens RecordActivity, and the list
        // refreshes in onResume on return.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_record_right:
                Intent intent = new Intent(this, RecordActivity.class);
                startActivity(intent);
                break;
        }
    }


    //filePath为文件夹路径，fileAEndWith为文件后缀名
    public void getFiles(String filePath, String fileAEndWith) { // 搜索目录，扩展名，不进入子文件夹
        // Adds a RecordBean for each regular file directly in filePath whose absolute path ends
        // with fileAEndWith, dated by its last-modified day; a missing or unreadable folder makes
        // listFiles return null and adds nothing.
        File[] files = new File(filePath).listFiles();

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                if (f.isFile()) {
                    String strFileName = f.getAbsolutePath();//文件绝对路径
                    String fileName = f.getName();//文件名
                    // A case-sensitive suffix test: "talk.mp3" matches, while "talk.MP3" does not.
                    if (strFileName.endsWith(fileAEndWith)) {
                        //获取该文件最后一次修改时间
                        long create_time = f.lastModified();
                        //格式化时间，得到yyyy-MM-dd 格式
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String create_date = sdf.format(new Date(create_time));
                        RecordBean recordBean = new RecordBean(fileName, create_date, strFileName);
                        lstFile.add(recordBean);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a player left over if the activity ends while an audition is still open.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
