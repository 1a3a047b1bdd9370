/*
 * Hosts the three main tabs (task, order, person) and reacts to push events and the heartbeat
 * service. Each tab check runs one fragment transaction. It creates the chosen fragment on first
 * use or shows it otherwise, hides the other two, and restyles the action bar, title and tab
 * colours. From onCreate to onDestroy the activity is a sticky EventBus subscriber, so push events
 * for the current driver reload the task, switch tabs or open the balance page. The heartbeat
 * service is bound through MainServiceConnection, and intervals reach it through a Messenger, with
 * the latest one cached.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.util.LogUtils;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.util.AppUpdater;
import com.solrozo.app.inspector.model.base.HeartBeatInterval;
import com.solrozo.app.inspector.model.event.EventPush;
import com.solrozo.app.inspector.service.HeartBeatService;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
    private RadioGroup tabGroup;
    private RadioButton taskTab;
    private RadioButton orderTab;
    private RadioButton personTab;

    /**
     * Each fragment field stays null until its tab is first checked; after that the same instance
     * is kept and only shown or hidden, never added again.
     */
    TaskCurrentFragment taskFragment;
    private OrderListFragment orderFragment;
    private PersonFragment personFragment;

    /**
     * Static and shared by all instances: set true at the end of onCreate and false at the start
     * of onDestroy.
     */
    public static boolean isActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 检测是否有新版本可用
        String newVersion = this.getIntent().getStringExtra("newVersion");
        if (!TextUtils.isEmpty(newVersion))
        {
            AppUpdater updater = new AppUpdater(this);
            updater.checkVersion(newVersion);
        }

        tabGroup = (RadioGroup) findViewById(R.id.rg_main);
        taskTab = (RadioButton) findViewById(R.id.rb_main_task);
        orderTab = (RadioButton) findViewById(R.id.rb_main_order);
        personTab = (RadioButton) findViewById(R.id.rb_main_person);
        // The listener must be attached before the task tab is checked below, or that first check
        // would not build the task fragment.
        tabGroup.setOnCheckedChangeListener(this);

        taskTab.setChecked(true);

        isActive = true;

        //注册订阅者
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onDestroy()
    {
        // Cleared before unsubscribing and before super, so the flag is false for the rest of
        // teardown.
        isActive = false;

        //解除订阅
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // 百度移动统计
        StatService.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 百度移动统计
        StatService.onResume(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // One transaction covers the add or show and both hides, committed together at the end so
        // the switch lands as one step.
        FragmentTransaction transaction = fragmentManager.beginTransaction();                // 开启一个Fragment事务

        switch (checkedId)
        {
            case R.id.rb_main_task:
                actionBar.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_main_task_actionbar));

                showTitleWithRefresh(getString(R.string.app_title_task), new MainClickListener(this));

                taskTab.setTextColor(getResources().getColor(R.color.app_a));
                orderTab.setTextColor(getResources().getColor(R.color.app_d));
                personTab.setTextColor(getResources().getColor(R.color.app_d));

                // The first visit adds the fragment into fl_main_content; later visits only show
                // it, keeping its state.
                if (taskFragment == null)       // 如果任务Fragment为空，则创建一个并添加到界面上
                {
                    taskFragment = TaskCurrentFragment.newInstance();
                    transaction.add(R.id.fl_main_content, taskFragment);
                } else                     // 如果任务Fragment不为空，则直接将它显示出来
                {
                    transaction.show(taskFragment);
                }

                if (orderFragment != null)   // 隐藏抢单Fragment
                {
                    transaction.hide(orderFragment);
                }
                if (personFragment != null)     // 隐藏个人Fragment
                {
                    transaction.hide(personFragment);
                }
                break;

            case R.id.rb_main_order:
                // The order and person tabs use a plain colour background and a plain title
                // instead of the task tab's image and refresh action.
                actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.app_a));
                setTitle(getString(R.string.app_title_order));

                taskTab.setTextColor(getResources().getColor(R.color.app_d));
                orderTab.setTextColor(getResources().getColor(R.color.app_a));
                personTab.setTextColor(getResources().getColor(R.color.app_d));

                if (orderFragment == null)
                {
                    orderFragment = OrderListFragment.newInstance();
                    transaction.add(R.id.fl_main_content, orderFragment);
                } else
                {
                    transaction.show(orderFragment);
                }

                if (taskFragment != null)
                {
                    transaction.hide(taskFragment);
                }
                if (personFragment != null)
                {
                    transaction.hide(personFragment);
                }

                break;

            case R.id.rb_main_person:
                actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.app_a));
                setTitle(getString(R.string.app_title_person));

                taskTab.setTextColor(getResources().getColor(R.color.app_d));
                orderTab.setTextColor(getResources().getColor(R.color.app_d));
                personTab.setTextColor(getResources().getColor(R.color.app_a));

                if (personFragment == null)
                {
                    personFragment = PersonFragment.newInstance();
                    transaction.add(R.id.fl_main_content, personFragment);
                } else
                {
                    transaction.show(personFragment);
                }

                if (taskFragment != null)
                {
                    transaction.hide(taskFragment);
                }
                if (orderFragment != null)
                {
                    transaction.hide(orderFragment);
                }

                break;
        }

        // A checkedId outside the three tabs commits an empty transaction.
        transaction.commit();
    }


    /**
     * Only events for the current driver are handled. TYPE_BID_SUCCESS reloads the task and shows
     * the task tab, TYPE_TASK_START only shows it, TYPE_BALANCE_CHANGE opens the balance page,
     * TYPE_BID_START shows the order tab, and other types are ignored.
     */
    public void onEventMainThread(EventPush event)
    {
        LogUtils.d("===onEventMainThread====推送：" + event.type + ";userId:" + event.userId);
        // Comparing longValue() results avoids comparing the two Long objects by identity, which
        // fails for equal ids outside the small cached range.
        if (event == null || event.userId.longValue() != NpApplication.driverId.longValue())
            return;
        // Handled once: a later MainActivity must not replay it.
        EventBus.getDefault().removeStickyEvent(event);

        switch (event.type)
        {
            case EventPush.TYPE_BID_SUCCESS:
                // If the task tab was never opened there is no fragment to reload; checking the
                // tab below creates it.
                if (taskFragment != null)
                    taskFragment.loadTask(); // 刷新当前任务

                // setChecked on a tab that is already checked does not fire onCheckedChanged, so
                // in that case only the reload above takes effect.
                taskTab.setChecked(true); // 切换到 现任务 页面
                break;

            case EventPush.TYPE_TASK_START:
                taskTab.setChecked(true); // 切换到 现任务 页面
                break;

            // 显示账户余额
            case EventPush.TYPE_BALANCE_CHANGE:
                Intent intent = new Intent();
                intent.setClass(this, PersonBalanceActivity.class);
                this.startActivity(intent);
                break;

            case EventPush.TYPE_BID_START:
                orderTab.setChecked(true); // 切换到 抢单 Fragment
                break;

            default:

                break;
        }
    }


    /**
     * Non-null while a bind is in place; it keeps bindHeartBeatService from binding twice.
     */
    private MainServiceConnection heartBeatConnection;

    public void bindHeartBeatService()
    {
        if (this.heartBeatConnection == null)
        {
            Intent bindIntent = new Intent(this, HeartBeatService.class);
            this.heartBeatConnection = new MainServiceConnection(this);
            // BIND_AUTO_CREATE starts the service if it is not already running, for as long as the
            // binding lasts.
            this.bindService(bindIntent, heartBeatConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Must only follow a bindHeartBeatService call, since unbindService throws for a connection
     * that is not bound. Resetting both fields lets a later bind start fresh and makes
     * sendHeartBeatInterval only cache.
     */
    public void unbindHeartBeatService()
    {
        LogUtils.d("服务 尝试在MAIN中解绑");
        this.unbindService(this.heartBeatConnection);
        this.heartBeatConnection = null;
        this.messenger = null;
    }

    /**
     * Set while the heartbeat service is connected; null before that and after unbinding.
     */
    Messenger messenger;

    /**
     * The last interval handed in; sent again when the service connects.
     */
    HeartBeatInterval heartBeatInterval;

    /**
     * what = 1 marks an interval message. obj is only carried to another process when it is a
     * Parcelable. On RemoteException the interval is logged and dropped. Without a connected
     * service the interval is only kept.
     */
    public void sendHeartBeatInterval(HeartBeatInterval interval)
    {
        heartBeatInterval = interval;
        if (messenger == null)
            return;
        Message msg = new Message();
        msg.what = 1;
        msg.obj = interval;
        try
        {
            messenger.send(msg);
        } catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

}
