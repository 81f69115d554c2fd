/*
 * Runs the splash screen: it shows a countdown text and a random encouraging sentence, then opens
 * the next screen. onCreate fills the views, opens the DbUtils handle and starts a thread that
 * posts MSG_INIT_START to the handler after 500 ms. On that message the handler calls
 * DbPreAdd.preAdd with the db and the handler itself, and fades in the countdown. On
 * MSG_INIT_FINISH a second thread waits TIME_SHOW ms, then starts ActivitySchoolSetting if the
 * FirstCheck table is missing, or ActivityFrameMain otherwise, and finishes this activity.
 */
package com.pritato.kyp.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.app.ActivityFrameMain;
import com.pritato.kyp.app.ActivitySchoolSetting;
import com.pritato.kyp.app.FirstCheck;
import com.pritato.kyp.db.DbPreAdd;
import com.pritato.kyp.dbEntity.EncourageSentence;
import com.pritato.kyp.dbEntity.TimeCount;
import com.cengalabs.flatui.FlatUI;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ActivityWelcome extends ActionBarActivity {

    @ViewInject(R.id.textViewEncourageWord)
    TextView textViewEncourageWord;
    @ViewInject(R.id.textViewTimeCount)
    TextView textViewTimeCount;
    @ViewInject(R.id.textViewEncourageAuthor)
    TextView textViewEncourageAuthor;

    /**
     * Milliseconds the splash stays up after MSG_INIT_FINISH, so 2200 means about 2.2 seconds.
     */
    public static final int TIME_SHOW = 2200;
    /**
     * Target passed to TimeCount, whose getLeftTime supplies the countdown text.
     */
    public static final String FINAL_TIME = "2014-12-28";

    /**
     * Created in onCreate before the start message is posted, so the handler and worker threads
     * always find it set.
     */
    private DbUtils db;

    /**
     * Written by the worker thread started on MSG_INIT_FINISH, just before it calls startActivity.
     */
    Intent intent;

    /**
     * Loaded in onCreate before the 500 ms thread starts, so MSG_INIT_START never finds it null.
     */
    private Animation animation;

    boolean ready = false;

    /**
     * Created on the main thread, so handleMessage runs there and may touch views. MSG_INIT_FINISH
     * leaves this screen after TIME_SHOW ms, MSG_INIT_FAIL shows a failure toast, and
     * MSG_INIT_START starts pre-adding data and the countdown fade-in.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DbPreAdd.MSG_INIT_FINISH:
                    ready = true;
                    // The wait runs off the main thread so the splash keeps drawing during the
                    // TIME_SHOW delay.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(TIME_SHOW);
                                intent = new Intent(ActivityWelcome.this, ActivityFrameMain.class);
                                try {
                                    // When the FirstCheck table does not exist yet,
                                    // ActivitySchoolSetting replaces the default ActivityFrameMain
                                    // target.
                                    if (!db.tableIsExist(FirstCheck.class)) {
                                        intent = new Intent(ActivityWelcome.this, ActivitySchoolSetting.class);
                                    }
                                } catch (DbException e) {
                                    // If the table check throws, intent keeps its
                                    // ActivityFrameMain value.
                                    e.printStackTrace();
                                }
                                startActivity(intent);
                                // Finishing removes the splash from the back stack, so Back from
                                // the next screen does not return here.
                                finish();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case DbPreAdd.MSG_INIT_FAIL:
                    Toast.makeText(ActivityWelcome.this, "数据初始化失败", Toast.LENGTH_LONG).show();
                    break;
                case DbPreAdd.MSG_INIT_START:
                    DbPreAdd.preAdd(ActivityWelcome.this, db, handler);
                    // The fade-in starts before the view is made visible, so the text appears with
                    // the animation and not at full opacity first.
                    textViewTimeCount.startAnimation(animation);
                    textViewTimeCount.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toast.makeText(ActivityWelcome.this, "加载中~", Toast.LENGTH_SHORT).show();

        FlatUI.initDefaultValues(this);
        FlatUI.setDefaultTheme(R.array.sky);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_wecome_page);
        // The handle must exist before the 500 ms thread posts MSG_INIT_START, because that
        // message hands it to DbPreAdd.preAdd.
        db = DbUtils.create(this);
        ViewUtils.inject(this);
        SentenceManage sentenceManage = new SentenceManage(db);

        // 倒数
        TimeCount timecount = new TimeCount(FINAL_TIME);
        // Sets the countdown text now, while the view stays hidden until MSG_INIT_START makes it
        // visible.
        textViewTimeCount.setText(timecount.getLeftTime());

        //激励语句
        EncourageSentence encourageSentence = sentenceManage.getSentenceFromTxt(this);
        if (encourageSentence != null) {
            textViewEncourageWord.setText(encourageSentence.getContent());
            String author = encourageSentence.getAuthor();
            // A null or empty author clears the author line, so no lone dash is shown.
            if (author != null && !author.equals("")) {
                textViewEncourageAuthor.setText("——" + author);
            } else {
                textViewEncourageAuthor.setText("");
            }
        }

        //倒数时渐入效果
        animation = AnimationUtils.loadAnimation(this, R.anim.animated);

        //修改页面中的一些信息。数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The delay means MSG_INIT_START arrives about 500 ms after onCreate, after
                    // every view above has been filled.
                    Thread.sleep(500);
                    Message msg = new Message();
                    msg.what = DbPreAdd.MSG_INIT_START;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
