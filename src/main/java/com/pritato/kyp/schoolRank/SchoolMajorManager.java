/*
 * Reads and seeds the school, major and score tables through the xUtils DbUtils handle given to
 * the constructor, which every query method shares. Lookups go by major name, top-level major
 * group, province or school name. Database calls are wrapped so that a DbException is printed and
 * turned into null, an empty list or false, depending on the method. The static preAdd seeds three
 * schools, three majors and three school-major links into a store with no schools.
 * getRankedSchoolByMajorName links the local user's target major to schools through that major's
 * top major.
 */
package com.pritato.kyp.schoolRank;

import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.dbEntity.Major;
import com.pritato.kyp.dbEntity.School;
import com.pritato.kyp.dbEntity.SchoolMajor;
import com.pritato.kyp.dbEntity.SchoolTopMajorRelation;
import com.pritato.kyp.userPreferance.UserManager;
import com.pritato.kyp.utils.MyDbUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class SchoolMajorManager {

	/**
	 * Filled only through addSchoolMajor; getRankedSchoolByMajorName declares its own local with
	 * this name, which shadows this field.
	 */
	private ArrayList<SchoolMajor> schoolMajors = new ArrayList<SchoolMajor>();// 学校 -
																				// 专业对象集合。
	private DbUtils db;

	public SchoolMajorManager(DbUtils db) {
		this.db = db;

	}

	public void addSchoolMajor(SchoolMajor schoolMajor) {
		schoolMajors.add(schoolMajor);
	}

	/**
	 * 
	 * @return 与本地用户目标专业属于同一大类(topmajor)的学校名称列表；
	 *         找不到目标专业或查询失败时返回null
	 */
	public List<String> getRankedSchoolByMajorName() {
		// It is assigned only when both lookups succeed, so a DbException leaves it null and the
		// method then returns null, as it also does when no major matches.
		List<SchoolTopMajorRelation> schoolMajors = null;
		List<String> schools = new ArrayList<String>();
		try {
			UserManager userManager = new UserManager(this.db);
			KaoYanUser user = userManager.getLocalUser();

			// Resolves the user's target major name to its Major row to learn which top-level
			// group it belongs to.
			Major major = db.findFirst(Selector.from(Major.class).where("name",
					"=", user.getTargetMajor()));
			if (major == null) {
				return null;
			}
			// Every relation row in that group adds its school name in result order, and there is
			// no de-duplication, so a school with several relation rows appears once per row.
			schoolMajors = db.findAll(Selector.from(
					SchoolTopMajorRelation.class).where("topmajor", "=",
					major.getTopMajor()));

		} catch (DbException e) {
			e.printStackTrace();
		}
		// 将得到的数据转换为学校名称的List<String>集合
		if (schoolMajors == null) {

			schools = null;
		} else {

			for (int i = 0; i < schoolMajors.size(); i++) {
				SchoolTopMajorRelation schoolMajor = schoolMajors.get(i);
				schools.add(schoolMajor.getSchool());
			}
		}
		return schools;
	}

	/**
	 * Seeding is nested: majors are checked and inserted only when schools were empty, and links
	 * only when majors were empty too, so a store that already has schools gets nothing. Schools
	 * and majors are saved before the SchoolMajor objects that refer to them, and a DbException at
	 * any save skips the remaining saves.
	 */
	public static void preAdd(DbUtils db) {
		// 如果本来学校是空的。。
		if (!MyDbUtils.checkExists(db, School.class)) {
			try {
				School pre1 = new School("南京大学", 1, "江苏");
				School pre2 = new School("苏州大学", 1, "江苏");
				School pre3 = new School("南京理工大学", 1, "江苏");
				db.save(pre1);
				db.save(pre2);
				db.save(pre3);

				if (!MyDbUtils.checkExists(db, Major.class)) {

					Major majorPre1 = new Major("计算机科学与技术", 1);
					Major majorPre2 = new Major("软件工程", 1);
					Major majorPre3 = new Major("物理", 1);

					db.save(majorPre1);
					db.save(majorPre2);
					db.save(majorPre3);

					if (!MyDbUtils.checkExists(db, SchoolMajor.class)) {
						List<SchoolMajor> objs2 = new ArrayList<SchoolMajor>();
						// Three links: the first school to the first and third majors, and the
						// second school to the first major; the third school and the second major
						// get none.
						objs2.add(new SchoolMajor(pre1, majorPre1, 2));
						objs2.add(new SchoolMajor(pre1, majorPre3, 1));
						objs2.add(new SchoolMajor(pre2, majorPre1, 1));
						db.saveAll(objs2);
					}
				}

			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns each distinct province from the school table in query order; a failing query yields
	 * an empty list rather than null.
	 */
	public List<String> getAllProvince() {
		List<String> provinces = new ArrayList<String>();

		List<DbModel> dbModel;
		try {
			dbModel = db.findDbModelAll(new SqlInfo(
					"select distinct province from school"));
			for (int i = 0; i < dbModel.size(); i++) {
				provinces.add(dbModel.get(i).getString("province"));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		return provinces;
	}

	public List<School> getSchoolByProvince(String province) {

		List<School> schools = null;
		try {
			// province must be non-null because it is trimmed, so surrounding spaces are ignored;
			// a DbException leaves the result null.
			schools = db.findAll(Selector.from(School.class).where("province",
					"=", province.trim()));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return schools;

	}

	/**
	 * 
	 * @param schoolName
	 * @return 查询该school下的所有专业信息
	 */
	public List<Major> getMajorsBySchool(String schoolName) {
		List<Major> majors = new ArrayList<Major>();
		// The major's name and type columns are read from the joined row below.
		String sql = "select major.* from major ,majorschool,school where major.id=majorschool.major and school.id=majorschool.school and school.name= ?";
		List<DbModel> dbM;
		try {
			dbM = db.findDbModelAll(new SqlInfo(sql, schoolName));
			for (int i = 0; i < dbM.size(); i++) {
				DbModel dbModel = dbM.get(i);
				// Only name and type are copied into new Major objects, and the other columns of
				// the row are dropped; type must hold an integer string.
				majors.add(new Major(dbModel.getDataMap().get("name"),
						Integer.parseInt(dbModel.getDataMap().get("type"))));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		return majors;
	}

	/**
	 * 通过topMajor来获得Major表中属于该topMajor的所有Major列表
	 * 
	 * @param topMajor
	 * @return majors
	 */
	public List<Major> getMajorsByTopMajor(String topMajor) {
		List<Major> majors = new ArrayList<Major>();
		try {
			// The empty list is replaced by the query result and is kept only when the query
			// throws.
			majors = db.findAll(Selector.from(Major.class).where("topmajor",
					"=", topMajor));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return majors;
	}

	public Major getMajorByMajorName(String majorName) {
		Major major = null;
		try {
			major = db.findFirst(Selector.from(Major.class).where("name", "=",
					majorName));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return major;
	}

	/**
	 * Expects the name to exist, because the looked-up Major is dereferenced without a null check.
	 */
	public String getTopMajorByMajorName(String majorName) {
		Major major = getMajorByMajorName(majorName);
		return major.getTopMajor();
	}

	public Major getMajorByNameAndTopMajor(String topMajor, String majorName) {
		Major major = null;
		try {
			// Both conditions must match, so a major with the same name under another top major is
			// not returned.
			major = db.findFirst(Selector.from(Major.class)
					.where("topmajor", "=", topMajor).and("name", "=",
							majorName));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return major;
	}

	/**
	 * Returns false only when the save throws, after printing the stack trace; saveSchool follows
	 * the same contract.
	 */
	public boolean saveMajor(Major major) {
		try {
			db.save(major);
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean saveSchool(School preSchool) {
		try {
			db.save(preSchool);
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
