/*
 * Shows the current task. loadTask covers the content with a loading animation and asks DriverApi
 * for the current task, and CurrentTaskCallback writes the reply into task, then calls
 * stopLoadingAnimation and refreshView. refreshView fills the task card when task is set;
 * otherwise it shows the empty view with a tip from preferences. Clicks on the card, the history
 * link and the empty-state image open other screens. The fragment also listens on the default
 * EventBus and reloads the task when it receives the Integer event 3.
 */
package com.solrozo.app.inspector.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.solrozo.app.inspector.Flags;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.DriverApi;
import com.solrozo.app.inspector.util.ImageLoader;
import com.solrozo.app.inspector.util.Prefs;
import com.solrozo.app.inspector.model.HttpTaskSummary;
import com.solrozo.app.inspector.model.base.TaskSummary;

import de.greenrobot.event.EventBus;

/*
 * 当前任务
 */
public class TaskCurrentFragment extends BaseFragment implements View.OnClickListener {

    private android.support.v4.app.FragmentManager fragmentManager;
    private TaskRefreshListener listener;

    private ImageView taskImage;

    private ImageView loadingView;
    private AnimationDrawable loadingAnim;// 加载动画

    private View contentView;
    private View emptyView;
    private View historyView;
    private ImageView nullImage;
    private TextView tipsText;

    private TextView snText, nameText, startTimeText, startAddText, busNoText, groupText;

    private ScrollView scrollView;

    /**
     * The task being shown. Null means there is no current task, which refreshView draws as the
     * empty view. CurrentTaskCallback writes it, and event 3 clears it.
     */
    TaskSummary task;

    public static TaskCurrentFragment newInstance() {
        TaskCurrentFragment fragment = new TaskCurrentFragment();

        return fragment;
    }

    public TaskCurrentFragment() {

    }

    /**
     * 隐藏加载动画
     */
    final void stopLoadingAnimation() {
        // Acts only while the loading view is visible, so a repeated call, or one made after the
        // content is already showing, does nothing.
        if (loadingView.getVisibility() == View.VISIBLE) {
            if (loadingAnim.isRunning()) {
                loadingAnim.stop();
            }
            loadingView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs the views bound in onCreateView. It is called from there and from CurrentTaskCallback.
     */
    final void refreshView() {
        if (task != null) {
            if (task.imageUrl != null){
                ImageLoader.display(taskImage,task.imageUrl);
            }
            snText.setText(getResources().getString(R.string.task_label_current_task) + task.taskSn);
            nameText.setText(task.attractionName);
            startTimeText.setText(getResources().getString(R.string.task_label_start_time)+ task.departureTime);
            startAddText.setText(getResources().getString(R.string.task_label_start_add) + task.firstStation);
            busNoText.setText(getResources().getString(R.string.task_label_bus_no)+ task.busRegistNo);
            // isGroupBuying is compared only when it is non-null, so a missing value hides the
            // group label just as any value other than FLAG_GROUP does.
            if(task.isGroupBuying != null && task.isGroupBuying == TaskSummary.FLAG_GROUP){
                groupText.setVisibility(View.VISIBLE);
            }else{
                groupText.setVisibility(View.GONE);
            }
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            // With no task loaded, the tip comes from the "sys_tips" preference, with a built-in
            // message as the fallback.
            tipsText.setText(Prefs.getString(context, "sys_tips", "驾车请注意安全"));
        }
    }


    /**
     * 加载任务
     */
    public void loadTask() {
        // Covers the task area with the animation until CurrentTaskCallback calls stopLoadingAnimation on
        // failure, error or success.
        loadingView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        loadingAnim.start();
        DriverApi.getCurrentTask(new CurrentTaskCallback(this, getActivity(), HttpTaskSummary.class));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // rl_content opens the task detail screen. The task history button opens the task list
        // with flag TASK_LIST_HISTORY. btn_task_null opens the bundled process page.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_content:
                intent.setClass(getActivity().getApplicationContext(), TaskCurrentActivity.class);
                // The card is made visible only by refreshView when task is non-null, so the id is
                // read from the loaded task.
                intent.putExtra("taskid", task.taskId);
                break;
            case R.id.tv_history_task:
                intent.setClass(getActivity().getApplicationContext(), TaskListActivity.class);
                intent.putExtra("flag", Flags.TASK_LIST_HISTORY);
                break;
            case R.id.btn_task_null:
                intent.setClass(getActivity().getApplicationContext(), AppWebViewActivity.class);
                intent.putExtra("url","file:///android_asset/process.html");
                intent.putExtra("title","操作流程");
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        fragmentManager = getActivity().getSupportFragmentManager();
        // Sticky registration also delivers the most recently posted sticky Integer event right
        // away, besides later events. The matching unregister is in onDestroy.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        loadingView = (ImageView) view.findViewById(R.id.iv_loading);
        // The loading image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        loadingAnim = (AnimationDrawable) loadingView.getBackground();

        scrollView = (ScrollView) view.findViewById(R.id.sv_task);
        contentView = view.findViewById(R.id.rl_content);
        emptyView = view.findViewById(R.id.ll_content_null);
        nullImage = (ImageView) view.findViewById(R.id.btn_task_null);
        historyView = view.findViewById(R.id.tv_history_task);
        tipsText = (TextView) view.findViewById(R.id.tv_task_tips);
        contentView.setOnClickListener(this);
        historyView.setOnClickListener(this);
        nullImage.setOnClickListener(this);

        taskImage = (ImageView) view.findViewById(R.id.iv_task_current);
        snText = (TextView) view.findViewById(R.id.tv_task_item_sn);
        nameText = (TextView) view.findViewById(R.id.tv_task_item_name);
        startTimeText = (TextView) view.findViewById(R.id.tv_task_item_start_time);
        startAddText = (TextView) view.findViewById(R.id.tv_task_item_start_add);
        busNoText = (TextView) view.findViewById(R.id.tv_task_item_busno);
        groupText = (TextView) view.findViewById(R.id.tv_task_item_group);

        // loadTask runs only while the fragment is added. refreshView then draws the current state
        // (the empty view while task is null) until the callback arrives.
        if (isAdded()) {
            loadTask();
        }
        refreshView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * 收到事件 3 时清空当前任务并重新加载
     */
    public void onEventMainThread(Integer event) {
        LogUtils.d("oooo=====TASKOVE====");
        switch (event) {
            case 3:
                // Clearing task before reloading means a failed reload shows the empty view,
                // because the failure path calls refreshView with task still null.
                task = null;
                loadTask();
                break;
        }
    }

}
