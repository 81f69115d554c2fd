/*
 * Opens ActivityTip with a title extra and an asset file name extra, and checks the title view and
 * the text read from that file.
 */
package com.pritato.kyp.kaoYanShare;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tip shows its title and the text of its asset file. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTipTest {

	@Test
	public void showsTitleAndFileText() {
		ActivityTip tip = Screens.open(ActivityTip.class, new Intent().putExtra("tiptitle", "英语复习").putExtra("tipfile", "tip_english"));
		assertEquals("英语复习", ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
		String content = ((TextView) tip.findViewById(R.id.tv_content)).getText().toString();
		// indexOf('\n') + 1 keeps the first line together with its \r\n ending, so the comparison
		// also checks the line breaks.
		assertEquals("英语复习先抓词汇，再做真题。\r\n", content.substring(0, content.indexOf('\n') + 1));
		// Splitting on \r\n gives three pieces, which is the file's line count once trailing empty
		// strings are dropped.
		assertEquals(3, content.split("\r\n").length);
	}
}
