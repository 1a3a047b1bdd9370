package com.solrozo.app.inspector.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrozo.app.inspector.Flags;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.util.ImageLoader;
import com.solrozo.app.inspector.model.base.TaskSummary;

class TaskListAdapter extends BaseAdapter {

	final TaskListActivity activity;

	TaskListAdapter(TaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can draw before the first response arrives.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int i) {
		return activity.items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row id is the task id, not the position.
		return activity.items.get(i).taskId;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		TaskListViewHolder h;
		// Rows are recycled, with their child views cached in a TaskListViewHolder kept as the
		// view tag.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.item_order, viewGroup, false);
			h = new TaskListViewHolder(this);
			h.numText = (TextView) view.findViewById(R.id.tv_order_item_num);
			h.scenicText = (TextView) view.findViewById(R.id.tv_order_item_scenic);
			h.startAddText = (TextView) view.findViewById(R.id.tv_order_item_start_add);
			h.startTimeText = (TextView) view.findViewById(R.id.tv_order_item_start_time);
			h.moneyText = (TextView) view.findViewById(R.id.tv_order_item_money);
			h.busNumText = (TextView) view.findViewById(R.id.tv_order_item_bus_num);
			h.statusButton = (TextView) view.findViewById(R.id.btn_order_item);
			h.scenicImage = (ImageView) view.findViewById(R.id.img_order_item_scenic);
			view.setTag(h);
		} else {
			h = (TaskListViewHolder) view.getTag();
		}

		TaskSummary p = activity.items.get(i);
		ImageLoader.display(h.scenicImage,p.imageUrl);
		SpannableString s = new SpannableString("任务单号："+p.taskSn);
		// The prefix "任务单号：" is 5 characters, so both spans cover only the serial number.
		s.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.app_a)), 5, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.app_txt_a)),5,s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		h.numText.setText(s);
		h.scenicText.setText(p.attractionName);
		// A time starting with "201" loses its first 5 characters; any other value is shown whole.
		// departureTime must not be null.
		if(p.departureTime.startsWith("201")){
			h.startTimeText.setText(activity.getString(R.string.task_label_start_time) + p.departureTime.substring(5));
		}else{
			h.startTimeText.setText( activity.getString(R.string.task_label_start_time) + p.departureTime);
		}
		h.startAddText.setText(activity.getString(R.string.task_label_start_add) + p.firstStation);
		h.busNumText.setText(activity.getString(R.string.task_label_bus_no) + p.busRegistNo);
		// TaskCurrentFragment opens this list with TASK_LIST_HISTORY for the history, which gets the
		// "complete" label and gray button.
		if (activity.flag == Flags.TASK_LIST_CURRENT){
			h.statusButton.setText(activity.getString(R.string.task_label_incomplete));
		} else if (activity.flag == Flags.TASK_LIST_HISTORY){
			h.statusButton.setText(activity.getString(R.string.task_label_complete));
			h.statusButton.setBackgroundResource(R.drawable.btn_gray);
		}

		// totalFee is divided by 100 as a float, e.g. 1250 shows as "12.5元".
		h.moneyText.setText(p.totalFee / 100F + "元");
		
		return view;
	}
}
