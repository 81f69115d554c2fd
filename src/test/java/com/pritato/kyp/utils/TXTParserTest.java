package com.pritato.kyp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pritato.kyp.dbEntity.EncourageSentence;
import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.dbEntity.Major;
import com.pritato.kyp.dbEntity.PlanEventsRelation;
import com.pritato.kyp.dbEntity.School;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The asset formats that seeding and the pickers rest on. */
@RunWith(RobolectricTestRunner.class)
public class TXTParserTest {
	private final TXTParser parser = new TXTParser(RuntimeEnvironment.getApplication());

	@Test
	public void firstCharacterDroppedAndHeadersCarriedToFollowingLines() {
		assertEquals("北京", parser.parserProvince().get(0));
		assertEquals("哲学", parser.parserTopMajors().get(0));
		assertEquals("政治经济学", parser.parserMathMajors().get(0));

		List<School> schools = parser.parserSchools();
		assertEquals("北京大学", schools.get(0).getName());
		assertEquals("北京", schools.get(0).getProvince());
		assertEquals("江苏", schools.get(3).getProvince());

		List<Major> majors = parser.parseMajors();
		assertEquals("马克思主义哲学", majors.get(0).getName());
		assertEquals("哲学", majors.get(0).getTopMajor());
		assertEquals("外国哲学", majors.get(2).getName());
		assertEquals("哲学", majors.get(2).getTopMajor());
		assertEquals("工学", majors.get(majors.size() - 1).getTopMajor());

		EncourageSentence sentence = parser.parserEncourageSentence().get(0);
		assertEquals("宝剑锋从磨砺出，梅花香自苦寒来。", sentence.getContent());
		assertEquals("《警世贤文》", sentence.getAuthor());
	}

	@Test
	public void planFilesGiveAAndCAlwaysAndBUnlessItStartsWithZero() {
		List<PlanEventsRelation> relations = parser.parserPlanEventsByPath(TXTParser.FILE_BOOKEVENTS_ENGLISH);
		// 英语词汇 has B "0": A and C only; 英语真题 has all three, in the order A, C, B
		assertEquals(5, relations.size());
		assertEquals("英语词汇", relations.get(0).getKaoYanBook().getName());
		assertEquals(TXTParser.PLAN_A, relations.get(0).getKaoYanPlan().getName());
		assertEquals("2014-02-01", relations.get(1).getTriggerTime().toString());
		assertEquals(TXTParser.PLAN_C, relations.get(1).getKaoYanPlan().getName());
		assertEquals(TXTParser.PLAN_B, relations.get(4).getKaoYanPlan().getName());
		assertEquals("2014-08-01", relations.get(4).getTriggerTime().toString());

		List<KaoYanBook> books = parser.parserBooksBySubject(TXTParser.FILE_BOOKEVENTS_MATH, "数");
		assertEquals("高等数学", books.get(0).getName());
		assertEquals(3, books.get(0).getLevel());
		assertNull(books.get(0).getTriggerTime());
		KaoYanBook bigEvent = parser.parserBigEvent().get(0);
		assertEquals(-1, bigEvent.getLevel());
		assertEquals("事", bigEvent.getSubject());
		assertEquals("2014-09-28", bigEvent.getFinishTime().toString());
	}
}
