/*
 * Opens the detail screen for one study event when its view is clicked, passing the event's name,
 * level, trigger time and type as intent extras; an event carrying the no-math placeholder name
 * opens nothing.
 */
package com.pritato.kyp.dailyTask;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritato.kyp.kaoYanEvent.EvetInfo;
import com.pritato.kyp.kaoYanEvent.KaoYanEvent;

public class DailyTaskClickListener implements View.OnClickListener{

	private Context context;
	private KaoYanEvent kaoYanEvent;
	
	public DailyTaskClickListener(KaoYanEvent kaoYanEvent,Context context){
		this.kaoYanEvent = kaoYanEvent;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		// OTHER_MATH_NAME is the name math books get for a major without math.
		if(!kaoYanEvent.getName().equals(DailyTasksManager.OTHER_MATH_NAME)){
			// EvetInfo gets copies of these four values under the keys name, level, triggerTime
			// and type, not the event object itself.
			Intent intent=new Intent(context, EvetInfo.class);
			intent.putExtra("name", kaoYanEvent.getName());
			intent.putExtra("level", kaoYanEvent.getLevel());
			intent.putExtra("triggerTime", kaoYanEvent.getTriggerTime());
			intent.putExtra("type", kaoYanEvent.getType());
			context.startActivity(intent);
		}
	}

}
