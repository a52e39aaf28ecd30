/*
 * Checks how ItemAdapter binds lists of ViewItem into rows of the base_userinfolistitem layout,
 * and how LinearLayoutForListView shows them. userRow builds one row of five items: an image
 * resource, two text values, a number and an empty string. The adapter helper sets the rows and
 * the showHidden field. The first test shows that a second setAdapter appends rows instead of
 * replacing them, and that a row click reaches the list's listener. The second shows that hidden
 * views are filled only with showHidden or with a ViewItem given an explicit visibility.
 */
package com.brametra.haoke.base;

import static com.brametra.haoke.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametra.haoke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemAdapterTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static List<ViewItem> userRow(String nickName, String userId) {
		List<ViewItem> row = new ArrayList<ViewItem>();
		row.add(new ViewItem(R.id.base_userinfolistitem_Avarat_img, R.drawable.useravatar_boy_s));
		row.add(new ViewItem(R.id.base_userinfolistitem_NickName, nickName));
		// An int value is shown as its decimal text, and the first test reads it back as "12".
		row.add(new ViewItem(R.id.base_userinfolistitem_hkID, 12));
		row.add(new ViewItem(R.id.base_userinfolistitem_UserID, userId));
		// An empty string leaves this image gone, as the first test asserts.
		row.add(new ViewItem(R.id.base_userinfolistitem_AddFriend_img, ""));
		return row;
	}

	private ItemAdapter adapter(List<List<ViewItem>> rows, boolean showHidden) {
		ItemAdapter adapter = new ItemAdapter(context, R.layout.base_userinfolistitem);
		adapter.setItems(rows);
		adapter.showHidden = showHidden;
		return adapter;
	}

	@Test
	public void appendsOneBoundRowPerItemAndHandsTheRowToTheClickListener() {
		LinearLayoutForListView list = new LinearLayoutForListView(context, null);
		final View[] clicked = new View[1];
		list.setItemClickListener(v -> clicked[0] = v);
		List<List<ViewItem>> rows = new ArrayList<List<ViewItem>>();
		rows.add(userRow("小王", "7"));
		rows.add(userRow("小李", "8"));
		list.setAdapter(adapter(rows, true));
		List<List<ViewItem>> more = new ArrayList<List<ViewItem>>();
		more.add(userRow("小张", "9"));
		// The second adapter's one row is added after the existing two, which gives three
		// children.
		list.setAdapter(adapter(more, true));

		assertEquals(3, list.getChildCount());
		View row = list.getChildAt(1);
		assertEquals("小李", text(row, R.id.base_userinfolistitem_NickName));
		assertEquals("12", text(row, R.id.base_userinfolistitem_hkID));
		assertEquals("8", text(row, R.id.base_userinfolistitem_UserID));
		ImageView avatar = row.findViewById(R.id.base_userinfolistitem_Avarat_img);
		assertEquals(R.drawable.useravatar_boy_s, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, row.findViewById(R.id.base_userinfolistitem_AddFriend_img).getVisibility());
		assertEquals("小张", text(list.getChildAt(2), R.id.base_userinfolistitem_NickName));

		row.performClick();
		// The listener receives the row view itself.
		assertSame(row, clicked[0]);
	}

	@Test
	public void fillsHiddenViewsOnlyWithShowHiddenOrAnExplicitVisibility() {
		List<List<ViewItem>> rows = new ArrayList<List<ViewItem>>();
		rows.add(userRow("小王", "7"));
		View plain = adapter(rows, false).getView(0, null, null);
		// Without showHidden the UserID value is not written, so the text stays empty.
		assertEquals("", text(plain, R.id.base_userinfolistitem_UserID));

		List<ViewItem> row = new ArrayList<ViewItem>();
		// The third argument gives an explicit visibility: true writes and shows the value even
		// without showHidden.
		ViewItem shown = new ViewItem(R.id.base_userinfolistitem_UserID, "7", true);
		final View[] clicked = new View[1];
		shown.setClickListener(v -> clicked[0] = v);
		row.add(shown);
		// An explicit false hides the nickname view.
		row.add(new ViewItem(R.id.base_userinfolistitem_NickName, "小王", false));
		rows.set(0, row);
		View bound = adapter(rows, false).getView(0, null, null);
		TextView userId = bound.findViewById(R.id.base_userinfolistitem_UserID);
		assertEquals(View.VISIBLE, userId.getVisibility());
		assertEquals("7", userId.getText().toString());
		assertEquals(View.GONE, bound.findViewById(R.id.base_userinfolistitem_NickName).getVisibility());
		// A ViewItem's own click listener is set on its view and receives that view.
		userId.performClick();
		assertSame(userId, clicked[0]);
	}
}
