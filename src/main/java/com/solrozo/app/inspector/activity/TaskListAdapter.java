/*
 * Adapts TaskListActivity's items to a ListView of task rows, reusing a TaskListViewHolder stored
 * as each view's tag. Each row shows the task image, the serial number styled apart from its
 * label, the attraction, departure time, first station, bus number and fee. It also shows a status
 * button whose text, and for history its background, depend on the activity's flag.
 */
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
		// Zero rows while items is null, which TaskListCallback sets on a failure or an error
		// reply.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return activity.items.get(position).taskId;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TaskListViewHolder holder;
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.item_order, parent, false);
			holder = new TaskListViewHolder(this);
			holder.numText = (TextView) view.findViewById(R.id.tv_order_item_num);
			holder.scenicText = (TextView) view.findViewById(R.id.tv_order_item_scenic);
			holder.startAddText = (TextView) view.findViewById(R.id.tv_order_item_start_add);
			holder.startTimeText = (TextView) view.findViewById(R.id.tv_order_item_start_time);
			holder.moneyText = (TextView) view.findViewById(R.id.tv_order_item_money);
			holder.busNumText = (TextView) view.findViewById(R.id.tv_order_item_bus_num);
			holder.statusButton = (TextView) view.findViewById(R.id.btn_order_item);
			holder.scenicImage = (ImageView) view.findViewById(R.id.img_order_item_scenic);
			view.setTag(holder);
		} else {
			holder = (TaskListViewHolder) view.getTag();
		}

		TaskSummary task = activity.items.get(position);
		// The image is set on every bind, including recycled rows, so a reused row shows the
		// current task's image.
		ImageLoader.display(holder.scenicImage,task.imageUrl);
		SpannableString snText = new SpannableString("任务单号："+task.taskSn);
		// Offset 5 is the length of the label "任务单号：" (four characters plus a full-width colon),
		// so the color and size spans cover only the serial number; with taskSn "A12" the spans
		// run from 5 to 8.
		snText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.app_a)), 5, snText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		snText.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.app_txt_a)),5,snText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.numText.setText(snText);
		holder.scenicText.setText(task.attractionName);
		// A departure time starting with "201" has its first five characters removed before
		// display; any other value is shown whole after the label.
		if(task.departureTime.startsWith("201")){
			holder.startTimeText.setText(activity.getString(R.string.task_label_start_time) + task.departureTime.substring(5));
		}else{
			holder.startTimeText.setText( activity.getString(R.string.task_label_start_time) + task.departureTime);
		}
		holder.startAddText.setText(activity.getString(R.string.task_label_start_add) + task.firstStation);
		holder.busNumText.setText(activity.getString(R.string.task_label_bus_no) + task.busRegistNo);
		// TaskCurrentFragment opens this list with TASK_LIST_HISTORY for the history, which gets the
		// "complete" label and gray button.
		if (activity.flag == Flags.TASK_LIST_CURRENT){
			holder.statusButton.setText(activity.getString(R.string.task_label_incomplete));
		} else if (activity.flag == Flags.TASK_LIST_HISTORY){
			holder.statusButton.setText(activity.getString(R.string.task_label_complete));
			holder.statusButton.setBackgroundResource(R.drawable.btn_gray);
		}

		// totalFee is divided by 100 as a float, so 1250 shows as "12.5元" and 1200 as "12.0元".
		holder.moneyText.setText(task.totalFee / 100F + "元");
		
		return view;
	}
}
