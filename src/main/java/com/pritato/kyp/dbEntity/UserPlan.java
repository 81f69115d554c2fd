/*
 * Links one KaoYanPlan and one KaoYanUser through foreign columns that refer to their id, plus an
 * int progress. save is overridden with an empty body, so calling it on a UserPlan writes nothing.
 * progress has a getter but no setter.
 */
package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.pritato.kyp.kaoYanEvent.KaoYanBookManager;
import com.pritato.kyp.utils.TimeUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "userplan")
public class UserPlan extends EntityBase {
	@Foreign(column="kaoyanplan", foreign="id")
	private KaoYanPlan kaoYanPlan;
	@Foreign(column="kaoyanuser", foreign="id")
	private KaoYanUser kaoYanUser;
	
	@Column(column = "progress")
	private int progress;

	public KaoYanPlan getKaoYanPlan() {
		return kaoYanPlan;
	}

	public KaoYanUser getKaoYanUser() {
		return kaoYanUser;
	}

	public void setKaoYanPlan(KaoYanPlan kaoYanPlan) {
		this.kaoYanPlan = kaoYanPlan;
	}
	//根据用户获得他第一次加入的默认计划，模拟从服务器获得默认计划
	public KaoYanPlan getDefaultKaoYanPlanByUserFromServer() {
		// The manager and the two fixed books exist only inside this method. The value returned is
		// whatever kaoYanPlan already holds, and the books do not change it.
		KaoYanBookManager kaoYanBookManager = new KaoYanBookManager();
		kaoYanBookManager.addEvent(new KaoYanBook("高数", 2, TimeUtils.parseSqlDate("2014-9-1")));
		kaoYanBookManager.addEvent(new KaoYanBook("英语", 2, TimeUtils.parseSqlDate("2014-9-2")));
		
		return kaoYanPlan;
	}

	public int getProgress() {
		return progress;
	}


	@Override
	public String toString() {
		// The embedded newlines put plan, user and progress on separate lines in log output.
		return "UserPlan [\nkaoYanPlan=" + kaoYanPlan + ",\nkaoYanUser="
				+ kaoYanUser + ", \nprogress=" + progress + "]";
	}


	public void setKaoYanUser(KaoYanUser kaoYanUser) {
		this.kaoYanUser = kaoYanUser;
	}


	/**
	 * The empty body replaces the inherited save, so no row is stored for this entity.
	 */
	@Override
	public void save() {
		
	}


	

	
}
