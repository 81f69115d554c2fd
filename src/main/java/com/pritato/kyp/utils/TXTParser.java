/*
 * Reads text files bundled in the app's assets and turns them into lists of entity objects or
 * strings. Every reader opens an asset through the stored context, reads it line by line with the
 * platform default charset, and drops the first character of the file's first line. Fields are
 * split on full-width commas and list entries on full-width semicolons; score files use ASCII
 * commas. Only IOException is caught: it is printed and whatever was parsed so far is returned,
 * while malformed lines throw runtime exceptions to the caller.
 */
package com.pritato.kyp.utils;

import android.content.Context;

import com.pritato.kyp.dbEntity.EncourageSentence;
import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.dbEntity.KaoYanPlan;
import com.pritato.kyp.dbEntity.KaoYanTip;
import com.pritato.kyp.dbEntity.Major;
import com.pritato.kyp.dbEntity.PlanEventsRelation;
import com.pritato.kyp.dbEntity.School;
import com.pritato.kyp.dbEntity.SchoolTopMajorRelation;
import com.pritato.kyp.dbEntity.ScoreLine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/*本类封装了assets中txt文档的解析事务。
 * 分类：
 * 1，院系、科目、考试日期
 * 2，鼓励语句，名言警句
 * 3，考研时间（大事件、计划条目）
 * 4，考研科目
 * 5，专业课学习目录及内容
 * */
public class TXTParser {

	/*-----------------------------------------文件格式说明---------------------------------------------------------*/
	/*1，一般情况下采用如下的格式：内容；内容；内容。即用中文状态分号隔开，在不同列之间则用中文状态逗号隔开
	 *2，具体的格式可参看相应文件
	 */
	/*-----------------------------------------共享变量---------------------------------------------------------------------------*/
	public static final String FILE_SENTENCE = "sentence.txt";//考研格言
	
	/**
	 * Asset file names, resolved from the assets root by AssetManager.open.
	 */
	public static final String FILE_PROVINCE = "province.txt";//省份
	public static final String FILE_SCHOOL = "school.txt";//院
	public static final String FILE_MATHMAJOR = "mathmajor.txt";//数一专业
	public static final String FILE_TOPMAJOR = "topmajor.txt";//一级学科
	public static final String FILE_MAJOR = "major.txt";//二级科目
	public static final String FILE_TIPLIST = "tiplist.txt";//专业课学习目录条目
	public static final String FILE_RANK = "rank.txt";//学科排名

	public static final String FILE_BIGEVENT = "bigevent.txt";//大事件
	/**
	 * The three per-subject files are each read twice: parserPlanEventsByPath uses their date
	 * columns and parserBooksBySubject their name and level columns of the same lines.
	 */
	public static final String FILE_BOOKEVENTS_MATH = "planevent_math.txt";
	public static final String FILE_BOOKEVENTS_POLITICAL = "planevent_political.txt";
	public static final String FILE_BOOKEVENTS_ENGLISH = "planevent_english.txt";
	public static final String FILE_PLANEVENT = "planevent.txt";
	public static final String FILE_PLAN = "plan.txt";
	
	/**
	 * Fixed range given to each plan's common-major relation in parserPlanEvents, parsed through
	 * TimeUtils.parseSqlDate like the dates read from files.
	 */
	public static final String MAJOR_START_TIME = "2014-10-1";//专业课复习开始时间
	public static final String MAJOR_FINISH_TIME = "2014-12-25";//专业课复习结束时间
	
	/**
	 * Shared by the extra book added in parseBooks and the relations added in parserPlanEvents, so
	 * both name the same entry.
	 */
	public static final String COMMON_MAJOR_NAME = "专业（二）复习";
	

	/**
	 * Plan names passed to the KaoYanPlan constructor; parserPlanEventsByPath picks one per column
	 * group, and parserPlanEvents loops over all three.
	 */
	public static final String PLAN_A = "稳扎稳打型";
	public static final String PLAN_B = "重点突破型";
	public static final String PLAN_C = "从头复习型";
	
	/**
	 * Used only to reach the AssetManager; the static parserStringList takes its own context
	 * instead.
	 */
	private Context context;
	/*-----------------------------------------构造方法---------------------------------------------------------------------------*/
	public TXTParser(Context context) {

		super();
		this.context = context;
	}

	
	/*-----------------------------------------考研数一专业---------------------------------------------------------------------------*/
	public List<String> parserMathMajors() {

		// Every "；"-separated entry on every line becomes one string, so line breaks carry no
		// meaning: lines "a；b" and "c" give [a, b, c].
		List<String> mathMajors = new ArrayList<String>();
		try {
			InputStream in = context.getAssets().open(FILE_MATHMAJOR);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(in));
			String line = null;
			boolean preDone = false;
			while ((line = bufferedReader.readLine()) != null) {
				// The split runs before the first character is dropped, so that character is taken
				// from the first entry of the first line.
				String[] strings = line.split("；");
				if (!preDone) {
					strings[0] = strings[0].substring(1);
					preDone = true;
				}
				for (String mathMajor:strings) {
					
					mathMajors.add(mathMajor);
				}
			}
			bufferedReader.close();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return mathMajors;
	}
	
	
	/*-----------------------------------------考研学校数据---------------------------------------------------------------------------*/
	public List<School> parserSchools() {
		List<School> schools = new ArrayList<School>();
		try {
			InputStream in = context.getAssets().open(FILE_SCHOOL);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(in));
			String line = null;
			// Holds the last one-entry line and stays null until one is seen, so schools listed
			// before any province line get a null province.
			String province = null;
			boolean preDone = false;
			while ((line = bufferedReader.readLine()) != null) {
				String[] strings = line.split("；");
				if (!preDone) {
					strings[0] = strings[0].substring(1);
					preDone = true;
				}
				int len = strings.length;
				// Any line with exactly one entry is read as a province header: "P" followed by
				// "S1；S2" yields schools S1 and S2 in province P, and a line naming a single
				// school is taken as a province too.
				if (len == 1) {
					province = strings[0];
					continue;
				}

				for (String schoolName : strings) {
					School school = new School();
					school.setName(schoolName);
					school.setProvince(province);

					schools.add(school);
				}
			}
			bufferedReader.close();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return schools;
	}

	
	/*-----------------------------------------考研名言警句数据---------------------------------------------------------------------------*/
	public List<EncourageSentence> parserEncourageSentence() {
		List<EncourageSentence> sentences = new ArrayList<EncourageSentence>();
		try {
			InputStream in = context.getAssets().open(FILE_SENTENCE);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(in));
			String line = null;
			boolean preDone = false;
			while ((line = bufferedReader.readLine()) != null) {
				if (!preDone) {
					line = line.substring(1);
					preDone = true;
				}
				// Text before the first "——" becomes the content and the text after it the author;
				// with no "——" the author stays unset, and anything after a second "——" is
				// dropped.
				String[] strs = line.split("——");
				EncourageSentence sentence = new EncourageSentence();
				sentence.setContent(strs[0]);
				if (strs.length > 1) {
					sentence.setAuthor(strs[1]);
				}
				sentences.add(sentence);
			}
			bufferedReader.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return sentences;
	}
	

	
	
	/*-----------------------------------------简单的事件条目（如大事件，就是指在一段时间内的事件）---------------------------------------------------------------------------*/
	public List<KaoYanBook> parserBigEvent(){
		return parserSimpleEvents(FILE_BIGEVENT);
	}
	
	/*-----------------------------------------简单的事件条目的获取---------------------------------------------------------------------------*/
	public List<KaoYanBook> parserSimpleEvents(String file) {
		List<KaoYanBook> events = new ArrayList<KaoYanBook>();
		try {
			InputStream in = context.getAssets().open(file);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(in));
			String line = null;
			boolean preDone = false;
			while ((line = bufferedReader.readLine()) != null) {
				if (!preDone) {
					line = line.substring(1);
					preDone = true;
				}
				
				// Each line needs at least three fields, name，start，finish; fewer throws
				// ArrayIndexOutOfBoundsException, which is not caught here.
				String[] str = line.split("，");
				KaoYanBook book = new KaoYanBook();
				book.setName(str[0]);
				book.setTriggerTime(TimeUtils.parseSqlDate(str[1]));
				book.setFinishTime(TimeUtils.parseSqlDate(str[2]));
				// Subject "事" and level -1 set these rows apart from the study books built in
				// parserBooksBySubject.
				book.setSubject("事");
				book.setLevel(-1);
				events.add(book);
			}
			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return events;
	}

	
	
	/*-----------------------------------------省份解析---------------------------------------------------------------------------*/
	public List<String> parserProvince(){
		return parserStringList(FILE_PROVINCE,context);
	}
	
	
	/*-----------------------------------------一级学科解析---------------------------------------------------------------------------*/
	public List<String> parserTopMajors(){
		return parserStringList(FILE_TOPMAJOR,context);
	}

	/*-----------------------------------------通用文本解析---------------------------------------------------------------------------*/
	public static List<String> parserStringList(String path,Context context){
		List<String> list = new ArrayList<String>();
		try {
			InputStream in = context.getAssets().open(path);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(in));
			String line = null;
			boolean preDone = false;
			while ((line = bufferedReader.readLine()) != null) {
				if (!preDone) {
					line = line.substring(1);
					preDone = true;
				}
				list.add(line);
			}
			bufferedReader.close();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return list;
		
		
	}
	
	/*-----------------------------------------计划条目交由文本进行注册---------------------------------------------------------------------------*/
	public List<PlanEventsRelation> parserPlanEventsByPath(String path){
		
		List<PlanEventsRelation> planEvents = new ArrayList<PlanEventsRelation>();
		
		try {
			InputStream in = context.getAssets().open(path);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(in));
			String line = null;
			boolean preDone = false;
			while ((line = bufferedReader.readLine()) != null) {

				// Columns: 0 book name, 1 level (read only by parserBooksBySubject), 2-3 plan A
				// start and finish, 4-5 plan B, 6-7 plan C; a line with fewer than eight fields
				// throws ArrayIndexOutOfBoundsException.
				String[] fields = line.split("，");
				if (!preDone) {
					fields[0] = fields[0].substring(1);
					preDone = true;
				}
				PlanEventsRelation plan1 = new PlanEventsRelation();
				plan1.setKaoYanPlan(new KaoYanPlan(PLAN_A));
				PlanEventsRelation plan3 = new PlanEventsRelation();
				plan3.setKaoYanPlan(new KaoYanPlan(PLAN_C));
				
				// One book object serves every relation built from this line, so all of them refer
				// to the same instance.
				KaoYanBook book = new KaoYanBook(fields[0]);
				plan1.setKaoYanBook(book);
				plan3.setKaoYanBook(book);
				
				
				plan1.setTriggerTime(TimeUtils.parseSqlDate(fields[2]));
				plan1.setFinishTime(TimeUtils.parseSqlDate(fields[3]));
				plan3.setTriggerTime(TimeUtils.parseSqlDate(fields[6]));
				plan3.setFinishTime(TimeUtils.parseSqlDate(fields[7]));
				// Relations are appended in the order A, C, then B.
				planEvents.add(plan1);
				planEvents.add(plan3);

				// "0" in column 4 means the book is not in plan B, so only the A and C relations
				// are added and column 5 is not read.
				if (!fields[4].equals("0")) {// B型
					PlanEventsRelation plan2 = new PlanEventsRelation();
					plan2.setKaoYanPlan(new KaoYanPlan(PLAN_B));
					plan2.setKaoYanBook(book);
					plan2.setTriggerTime(TimeUtils.parseSqlDate(fields[4]));
					plan2.setFinishTime(TimeUtils.parseSqlDate(fields[5]));
					planEvents.add(plan2);
				}

			}
			bufferedReader.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return planEvents;
	}
	
	
	/*-----------------------------------------不同的计划条目交由文本进行注册汇总---------------------------------------------------------------------------*/
	public List<PlanEventsRelation> parserPlanEvents() {
		List<PlanEventsRelation> planEvents = new ArrayList<PlanEventsRelation>();
		// Results are concatenated English, math, political, each file keeping its own line order.
		List<PlanEventsRelation> planEventsEnglish = parserPlanEventsByPath(FILE_BOOKEVENTS_ENGLISH);
		List<PlanEventsRelation> planEventsMath = parserPlanEventsByPath(FILE_BOOKEVENTS_MATH);
		List<PlanEventsRelation> planEventsPolitical = parserPlanEventsByPath(FILE_BOOKEVENTS_POLITICAL);
		
		for (PlanEventsRelation relation :planEventsEnglish) {
			planEvents.add(relation);
		}
		for (PlanEventsRelation relation :planEventsMath) {
			planEvents.add(relation);
		}
		for (PlanEventsRelation relation :planEventsPolitical) {
			planEvents.add(relation);
		}
		
		// One common-major relation per plan is appended last, each with its own new KaoYanBook
		// and the same fixed range from MAJOR_START_TIME to MAJOR_FINISH_TIME.
		String[] plans = new String[]{PLAN_A,PLAN_B,PLAN_C};
		for (String plan : plans) {
			KaoYanBook book = new KaoYanBook(COMMON_MAJOR_NAME);
			PlanEventsRelation relation = new PlanEventsRelation();
			relation.setKaoYanPlan(new KaoYanPlan(plan));
			relation.setKaoYanBook(book);
			relation.setTriggerTime(TimeUtils.parseSqlDate(MAJOR_START_TIME));//对应10.1
			relation.setFinishTime(TimeUtils.parseSqlDate(MAJOR_FINISH_TIME));//对应12.25
			planEvents.add(relation);
		}
			
		return planEvents;
		
	}

	public List<KaoYanPlan> parserPlans() {
		List<KaoYanPlan> plans = new ArrayList<KaoYanPlan>();
		

		try {
			InputStream in = context.getAssets().open(FILE_PLAN);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(in));
			String line = null;
			boolean preDone = false;
			while ((line = bufferedReader.readLine()) != null) {
				// Each line is one plan name; an empty line gives a plan whose name is empty.
				String planName = line;
				if (!preDone) {
					planName = planName.substring(1);
					preDone = true;
				}
				KaoYanPlan plan = new KaoYanPlan();
				plan.setName(planName);
				plans.add(plan);
			}
			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return plans;
	}
	
	
	/*-----------------------------------------学科条目解析通用方法通过给具体的文件路径和对应的科类---------------------------------------------------------------------------*/
	public List<KaoYanBook> parserBooksBySubject(String path,String subject) {
		List<KaoYanBook> books = new ArrayList<KaoYanBook>();
		

		try {
			InputStream in = context.getAssets().open(path);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(in));
			String line = null;

			boolean preDone = false;
			while ((line = bufferedReader.readLine()) != null) {

				// Only column 0 (name) and column 1 (level) are read; the date columns used by
				// parserPlanEventsByPath are ignored.
				String[] sLine = line.split("，");

				if (!preDone) {
					sLine[0] = sLine[0].substring(1);
					preDone = true;
				}

				KaoYanBook book = new KaoYanBook();
				book.setName(sLine[0]);
				// Stored level is 4 minus the file value: 1 becomes 3 and 3 becomes 1; a
				// non-numeric value throws NumberFormatException.
				book.setLevel(4 - Integer.parseInt(sLine[1]));
				book.setSubject(subject);
				books.add(book);
			}
			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return books;
	}
	
	/*-----------------------------------------学科条目解析最终汇总---------------------------------------------------------------------------*/
	public List<KaoYanBook> parseBooks() {
		List<KaoYanBook> books = new ArrayList<KaoYanBook>();
		// Books come out in the order math, English, political, which differs from the subject
		// order in parserPlanEvents.
		List<KaoYanBook> mathBooks = parserBooksBySubject(FILE_BOOKEVENTS_MATH, "数");
		List<KaoYanBook> englishBooks = parserBooksBySubject(FILE_BOOKEVENTS_ENGLISH, "英");
		List<KaoYanBook> politicalBooks = parserBooksBySubject(FILE_BOOKEVENTS_POLITICAL, "政");
		
		for (KaoYanBook book :mathBooks) {
			books.add(book);
		}
		for (KaoYanBook book :englishBooks) {
			books.add(book);
		}
		for (KaoYanBook book :politicalBooks) {
			books.add(book);
		}
		
			// One common-major book with level 1 and subject "专2" is appended after the three
			// subjects.
			KaoYanBook majorbook = new KaoYanBook();
			majorbook.setName(COMMON_MAJOR_NAME);
			majorbook.setLevel(1);
			majorbook.setSubject("专2");
			books.add(majorbook);
			
		return books;
	}

	/*-----------------------------------------专业课目解析最终---------------------------------------------------------------------------*/
	public List<Major> parseMajors() {

		List<Major> majors = new ArrayList<Major>();

		try {
			InputStream in = context.getAssets().open(FILE_MAJOR);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(in));
			String line = null;
			// Carries the top major of the last header line until the next header; majors listed
			// before the first header get null.
			String topMajor = null;

			boolean preDone = false;
			while ((line = bufferedReader.readLine()) != null) {

				String[] sLine = line.split("，");

				if (!preDone) {
					sLine[0] = sLine[0].substring(1);
					preDone = true;
				}

				String majorLine = null;
				// A line with exactly two comma parts starts a new top major, whose first part is
				// "code name" and whose second token is kept; any other line is read as entries
				// only. Example: "X T，Y M1；Z M2" sets top major T and adds M1 and M2 under it.
				if (sLine.length == 2) {
					topMajor = sLine[0].split(" ")[1];
					majorLine = sLine[1];
				} else {
					majorLine = sLine[0];
				}

				String[] majorEntries = majorLine.split("；");

				for (int i = 0; i < majorEntries.length; i++) {
					// Each entry must be "code name" joined by a single space; token 1 is kept, so
					// an entry with no space throws ArrayIndexOutOfBoundsException.
					String majorName = majorEntries[i].split(" ")[1];

					majors.add(new Major(majorName, topMajor));
				}

			}
			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return majors;
	}

	/*-----------------------------------------学校与专业的对应、排名关系的解析---------------------------------------------------------------------------*/
	public List<SchoolTopMajorRelation> parserSchoolTopMajorRelation() {
		List<SchoolTopMajorRelation> relations = new ArrayList<SchoolTopMajorRelation>();
		try {
			InputStream in = context.getAssets().open(FILE_RANK);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(in));
			String line = null;
			boolean preDone = false;
			while ((line = bufferedReader.readLine()) != null) {
				String[] strings = line.split("，");
				if (!preDone) {
					strings[0] = strings[0].substring(1);
					preDone = true;
				}
				// The first field is the top major and each later field one school; a line with a
				// single field yields no relation.
				String topMajor = strings[0];
				for (int i = 1; i < strings.length; i++) {
					SchoolTopMajorRelation relation = new SchoolTopMajorRelation();
					relation.setTopMajor(topMajor);
					relation.setSchool(strings[i]);
					relations.add(relation);
				}
			}
			bufferedReader.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		
		return relations;
	}

	/*-----------------------------------------分数解析，使用local文件,提供year获取不同年的分数****---------------------------------------------------------------------------*/
	public List<ScoreLine> parserScoreLine(String year) {
		List<ScoreLine> scoreLines = new ArrayList<ScoreLine>();
		try {
			// The year string picks the file: year y opens "score" + y + ".txt", and a missing
			// file raises IOException, so an empty list is returned.
			String fileName = "score"+ year + ".txt" ;
			InputStream in = context.getAssets().open(fileName);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(in));
			String line = null;
			boolean preDone = false;
			while ((line = bufferedReader.readLine()) != null) {
				// ASCII commas here, with seven fields: top major, then the A total and its two
				// single-subject lines, then the B total and its two single-subject lines, all
				// integers.
				String[] strings = line.split(",");
				if (!preDone) {
					strings[0] = strings[0].substring(1);
					preDone = true;
				}

				ScoreLine scoreLine = new ScoreLine();
				scoreLine.setTopMajor(strings[0]);
				// The year is parsed once per line, so a non-numeric year only throws once a line
				// has been read.
				scoreLine.setYear(Integer.parseInt(year));
				scoreLine.setScoreA(Integer.parseInt(strings[1]));
				scoreLine.setScoreSingleA1(Integer.parseInt(strings[2]));
				scoreLine.setScoreSingleA2(Integer.parseInt(strings[3]));
				scoreLine.setScoreB(Integer.parseInt(strings[4]));
				scoreLine.setScoreSingleB1(Integer.parseInt(strings[5]));
				scoreLine.setScoreSingleB2(Integer.parseInt(strings[6]));
				scoreLines.add(scoreLine);
			}
			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		

		return scoreLines;
	}
	


	/*-----------------------------------------专业课学习目录解析****---------------------------------------------------------------------------*/
	public List<String> parserKaoYanTipList(){
		
		return parserStringList(FILE_TIPLIST,context);
	}
	
	/*-----------------------------------------专业课解析****---------------------------------------------------------------------------*/
	public KaoYanTip parserKaoYanTip(String path) {
		StringBuilder content = new StringBuilder();
		try {
			InputStream in = context.getAssets().open(path);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(in));
			String line = null;

			boolean preDone = false;
			while ((line = bufferedReader.readLine()) != null) {

				if (!preDone) {
					line = line.substring(1);
					preDone = true;
				}

				// Each line, the last one included, is followed by "\r\n"; a file with no lines
				// gives an empty content string.
				content.append(line + "\r\n");
			}
			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new KaoYanTip(content.toString());

	}

}
