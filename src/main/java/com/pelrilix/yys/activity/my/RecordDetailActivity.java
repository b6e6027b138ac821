/*
 * Shows one audio record fetched by id and plays it with a MediaPlayer. onCreate reads the id from
 * the intent and calls getAudioDetail, whose reply fills the fields response and url and, on the
 * first load, the views through initView. A play click either opens a payment popup, or hands url
 * to playAudio; confirming the popup runs pay, which then refetches the detail without rebuilding
 * the views. playAudio keeps the play state in the button's own text. While audio plays, a Handler
 * reposts updateThread every 100 ms to move the seek bar and elapsed time, and onDestroy stops
 * that loop and releases the player.
 */
package com.pelrilix.yys.activity.my;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.commonhttp.ParaseNetworkError;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.customui.VoicePayPopupWindow;
import com.pelrilix.yys.listener.OnClickListener;
import com.pelrilix.yys.model.AudioDetailResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ToastUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class RecordDetailActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    CommonTitleBar titleBar;
    @Bind(R.id.iv_record)
    ImageView ivRecord;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_identity)
    TextView tvIdentity;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_introduce)
    TextView tvIntroduce;
    @Bind(R.id.ll_layou)
    LinearLayout llLayou;
    @Bind(R.id.btn_play)
    Button btnPlay;
    @Bind(R.id.iv_wave)
    ImageView ivWave;
    @Bind(R.id.seek_bar_voice)
    SeekBar seekBarVoice;
    @Bind(R.id.tv_current_progress)
    TextView tvCurrentProgress;
    @Bind(R.id.tv_total_time)
    TextView tvTotalTime;
    /**
     * Taken from ivWave's background in initView; it stays null until the first detail load, which
     * is why each use checks it.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Created on the first play, reused for later plays, and released and set to null in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private int id;
    /**
     * Last detail returned by the server; onViewClicked reads its flag, and a reply with no data
     * sets it back to null.
     */
    private AudioDetailResponse response;
    /**
     * Audio address from the last detail that had data; onViewClicked only calls playAudio while
     * it is non-null.
     */
    private String url;
    Handler handler = new Handler();
    /**
     * Runs on the main thread: each run copies the player position in milliseconds to the seek
     * bar, whose max is the duration, and to the elapsed label, then reposts itself 100 ms later.
     * It stops only when removeCallbacks is called, as in the pause, error and onDestroy paths.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            seekBarVoice.setProgress(mediaPlayer.getCurrentPosition());
            tvCurrentProgress.setText(generateTime(mediaPlayer.getCurrentPosition()));
            handler.postDelayed(updateThread, 100);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);
        // A missing extra gives 0, which is then sent to the server as the id.
        id = getIntent().getIntExtra("id", 0);
        getAudioDetail(true);
    }

    /**
     * refresh_view chooses whether a successful reply also fills the views; pay passes false so
     * that only response and url are updated.
     */
    private void getAudioDetail(final boolean refresh_view) {
        JPHRequestBase jphRequestBase = new JPHRequestBase();
        jphRequestBase.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("id", id)
                .create(CommonConstant.media_detail);
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(jphRequestBase).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showToast(new ParaseNetworkError(e).getErrorDetail());
                    }

                    @Override
                    public void onResponse(String response1) {
                        try {
                            // The body is first parsed with an untyped payload just to read the
                            // success code and message, so a failure reply is reported before any
                            // attempt to map data onto AudioDetailResponse.
                            JPHResponseBase<Object> jphResponseBase = new Gson().fromJson(response1, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            if (jphResponseBase.getSuccess() == 0) {
                                ToastUtil.showToast(jphResponseBase.getMessage() + "");
                                return;
                            }
                            JPHResponseBase<AudioDetailResponse> jphResponseBase1 = new Gson().fromJson(response1, new TypeToken<JPHResponseBase<AudioDetailResponse>>() {
                            }.getType());
                            AudioDetailResponse response = jphResponseBase1.getData();
                            // Assigned before the null check, so a reply without data clears any
                            // earlier detail while url keeps its previous value.
                            RecordDetailActivity.this.response = response;
                            if (response == null) {
                                ToastUtil.showToast(jphResponseBase1.getMessage() + "");
                                return;
                            }
                            url = response.getUrl();
                            if (refresh_view)
                                initView(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(CommonConstant.get_data_fail);
                        }
                    }
                });
    }

    private void initView(AudioDetailResponse response) {

        Glide.with(this).load(response.getImage()).into(ivRecord);
        tvTitle.setText(response.getTitle() + "");
        tvDesc.setText(response.getContent() + "");
        Glide.with(this).load(response.getHead()).into(ivAvatar);
        tvName.setText(response.getNick() + "");
        // getCreateTime is treated as milliseconds since the epoch and shown as a year-month-day
        // date after the label.
        tvTime.setText("时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(response.getCreateTime())));
        // The cast requires ivWave's background to be an AnimationDrawable; playAudio starts and
        // stops it together with playback.
        animationDrawable = (AnimationDrawable) ivWave.getBackground();
        seekBarVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player; the progress that updateThread sets also
                // fires this callback, and without the check it would seek the player to where it
                // already is. Progress is in milliseconds because the max is the duration.
                if (fromUser) {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick(R.id.btn_play)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
                // flag set: the record must be paid for before it can be played
                if (this.response != null && this.response.isFlag()) {
                    // The popup is final so its own click handler can dismiss it after starting
                    // the payment request.
                    final VoicePayPopupWindow voicePayPopupWindow = new VoicePayPopupWindow(this);
                    voicePayPopupWindow.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pay();
                            voicePayPopupWindow.dismiss();
                        }
                    });
                    voicePayPopupWindow.showViewCenter(btnPlay);
                } else {
                    // url is null until a detail load with data succeeds, so clicks before that do
                    // nothing.
                    if (url != null)
                        playAudio(url);
                }
                break;
        }
    }

    /**
     * Sends the same customerId and id as the detail request, but under the pay action. A true
     * data value triggers getAudioDetail(false), so the next play click reads the refreshed flag
     * and url.
     */
    private void pay() {
        JPHRequestBase jphRequestBase = new JPHRequestBase();
        jphRequestBase.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("id", id)
                .create(CommonConstant.pay);
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(jphRequestBase).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response1) {
                        try {
                            JPHResponseBase<Object> jphResponseBase = new Gson().fromJson(response1, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            if (jphResponseBase.getSuccess() == 0) {
                                ToastUtil.showToast(jphResponseBase.getMessage() + "");
                                return;
                            }
                            JPHResponseBase<Boolean> jphResponseBase1 = new Gson().fromJson(response1, new TypeToken<JPHResponseBase<Boolean>>() {
                            }.getType());
                            // A missing data value makes the unboxing in the if throw, and the
                            // catch below only prints the trace.
                            Boolean response = jphResponseBase1.getData();
                            if (response) {
                                getAudioDetail(false);
                                ToastUtil.showToast("支付成功");
                            } else {
                                ToastUtil.showToast(jphResponseBase1.getMessage() + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The button text doubles as the player state: '暂停' while playing, '继续' after a pause, '重播'
     * after completion and '播放' after an error. A click while playing pauses. Otherwise '继续' or
     * '重播' restart the already prepared player, and any other text makes it reset and prepare url
     * from scratch.
     */
    private void playAudio(String url) {
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btnPlay.setText("继续");
            handler.removeCallbacks(updateThread);
            if (animationDrawable != null)
                animationDrawable.stop();
        } else {
            // Example: after a pause the text is '继续', so this test is false and the else branch
            // resumes; with any other text, such as '播放' from the error handler, the source is
            // reset and prepared again.
            if (!("继续".equals(btnPlay.getText().toString()) || "重播".equals(btnPlay.getText().toString()))) {
                try {
                    // reset returns the reused player to its idle state so that setDataSource can
                    // be called again after an earlier track or an error.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            if (animationDrawable != null)
                                animationDrawable.stop();
                            btnPlay.setText("重播");
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                            // Returning true marks the error as handled, so the completion
                            // listener is not called afterwards. reset leaves the player idle, and
                            // the '播放' text makes the next click prepare url again.
                            mediaPlayer.reset();
                            handler.removeCallbacks(updateThread);
                            if (animationDrawable != null)
                                animationDrawable.stop();
                            btnPlay.setText("播放");
                            ToastUtil.showToast("播放失败");
                            return true;
                        }
                    });
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // Duration and position are both in milliseconds, so the seek bar max
                            // set here matches the progress that updateThread writes.
                            mediaPlayer.start();
                            seekBarVoice.setMax(mediaPlayer.getDuration());
                            tvTotalTime.setText(generateTime(mediaPlayer.getDuration()));
                            handler.post(updateThread);
                        }
                    });
                    // Preparation is asynchronous: the button text and the animation below change
                    // at once, before onPrepared starts playback.
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("播放失败");
                    return;
                }
            } else {
                // From a pause this continues at the current position; after completion, start
                // plays from the beginning again.
                mediaPlayer.start();
                handler.post(updateThread);
            }
            btnPlay.setText("暂停");
            if (animationDrawable != null)
                animationDrawable.start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loop is removed before the player is released, so a pending tick cannot read the
        // position of a released or null player.
        handler.removeCallbacks(updateThread);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
    }

    /**
     * Converts milliseconds to mm:ss, or to hh:mm:ss once an hour is reached. For example, 125000
     * gives 125 s, so 02:05. 3725000 gives 3725 s, which is hours 1, minutes 62 % 60 = 2 and
     * seconds 5, so 01:02:05. Integer division drops partial seconds.
     */
    public String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }
}
