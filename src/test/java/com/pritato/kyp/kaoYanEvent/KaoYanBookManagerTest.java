/*
 * Checks how KaoYanBookManager.generateComplexEvents groups books into one ComplexEvents per date,
 * where each entry is marked as either a begin or a finish. describe flattens each group into one
 * line of text, so the whole timeline can be compared as a list of strings.
 */
package com.pritato.kyp.kaoYanEvent;

import static org.junit.Assert.assertEquals;

import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.utils.TimeUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The timeline groups begin and finish events by date. */
public class KaoYanBookManagerTest {

	/**
	 * Formats a group as its trigger date followed by each book's name, with + for a begin entry
	 * and - for a finish entry.
	 */
	private static String describe(ComplexEvents events) {
		StringBuilder text = new StringBuilder(events.getTriggerTime());
		for (int i = 0; i < events.size(); i++) {
			KaoYanBook book = events.get(i);
			text.append(' ').append(book.getName()).append(book.isBeginOrFinish() ? "+" : "-");
		}
		return text.toString();
	}

	@Test
	public void beginsStayUntilTheirFinishAndEachDateIsOneGroup() {
		List<KaoYanBook> books = new ArrayList<KaoYanBook>();
		books.add(new KaoYanBook("长", 1, TimeUtils.parseSqlDate("2014-1-1"),
				TimeUtils.parseSqlDate("2014-1-3")));
		books.add(new KaoYanBook("短", 1, TimeUtils.parseSqlDate("2014-1-1"),
				TimeUtils.parseSqlDate("2014-1-2")));
		List<String> groups = new ArrayList<String>();
		for (ComplexEvents events : new KaoYanBookManager().generateComplexEvents(books)) {
			groups.add(describe(events));
		}
		// Worked case: 长 runs from 1-1 to 1-3 and 短 from 1-1 to 1-2, so 1-1 has both begins, 1-2
		// still lists 长 as begun next to 短's finish, and 1-3 has only 长's finish.
		assertEquals(Arrays.asList("2014-01-01 长+ 短+", "2014-01-02 长+ 短-", "2014-01-03 长-"), groups);
	}
}
