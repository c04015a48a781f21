/*
 * Tests alice's profile edits. Each edit screen is reached by clicking its row on the details
 * screen, and saving shows the success toast and finishes the screen. After saving, the test
 * checks the user in the server's store, the preferences and the texts the details screen shows.
 * The area screen loads provinces and their cities from the server and picks them through list
 * dialogs; one test adds a province with no cities to check what a pick of it keeps.
 */
package com.garnovia.dianfuxueyuan.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.bean.FilterText;
import com.garnovia.dianfuxueyuan.ui.my.activity.AreaActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.PersonalDetailsActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.UpdateGradeActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.UpdateNickNameActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.UpdateSchoolActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J9: profile edits, each kept by the server and in the preferences, shown by PersonalDetailsActivity. */
public class ProfileTest extends AccountCase {
    /**
     * Seed user whose area starts as province 安徽 with city 101.
     */
    private static final String ALICE = "13800000001";

    /**
     * Read from the store on each call, so it shows the server's latest changes.
     */
    private JSONObject alice() {
        return server.store().user(ALICE);
    }

    /** Opens the edit screen the profile row leads to. */
    private <T extends Activity> T edit(int row, Class<T> screen) throws Exception {
        // The row's click only records an Intent, so the edit screen is opened by the test after
        // the started name is checked.
        click(open(PersonalDetailsActivity.class, null), row);
        assertEquals(screen.getName(), startedName());
        return open(screen, null);
    }

    /**
     * A save is done once the server's success toast shows, and the edit screen must finish then.
     */
    private void saved(Activity screen, int button) throws Exception {
        click(screen, button);
        waitForToast("信息修改成功");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void myTabLeadsToTheProfileWhereNameSchoolAndGradeEditsShow() throws Exception {
        logIn(ALICE, "token-alice");
        // With this grade value kept, the grade screen marks the tag at index 6 as selected when
        // it opens.
        DataHelper.setStringSF(app, "gradeVal", "七年级");
        click(myTab(), R.id.img_my_head);
        assertEquals(PersonalDetailsActivity.class.getName(), startedName());

        UpdateNickNameActivity nick = edit(R.id.personal_nickName, UpdateNickNameActivity.class);
        type(nick, R.id.update_edt_nickName, "小艾");
        saved(nick, R.id.update_btn);
        UpdateSchoolActivity school = edit(R.id.personal_school, UpdateSchoolActivity.class);
        type(school, R.id.update_edt_school, "合肥一六八中学");
        saved(school, R.id.update_btn);
        UpdateGradeActivity grade = edit(R.id.personal_grade, UpdateGradeActivity.class);
        ViewGroup tags = (ViewGroup) grade.findViewById(R.id.flow_layout);
        assertTrue(tags.getChildAt(6).isSelected());
        tags.getChildAt(9).performClick();
        // Grade ids follow tag positions plus one: the tag at index 9 saves gradeId 10, as index 6
        // gives 7 in the register test.
        saved(grade, R.id.grade_btn);

        assertEquals("小艾", alice().getString("nickName"));
        assertEquals("合肥一六八中学", alice().getString("school"));
        assertEquals(10, alice().getIntValue("gradeId"));
        assertEquals(10, DataHelper.getIntegerSF(app, "gradeId"));
        PersonalDetailsActivity details = open(PersonalDetailsActivity.class, null);
        assertEquals("昵称：小艾", text(details, R.id.personal_nickName));
        assertEquals("学校：合肥一六八中学", text(details, R.id.personal_school));
        // The details screen shows the grade's name for gradeId 10, kept both by the server and in
        // the preferences.
        assertEquals("年级：高一", text(details, R.id.personal_grade));
    }

    /** Opens the row's list dialog, once its list has come, and picks the entry. */
    private void pick(final AreaActivity area, final int row, int position, String expected) throws Exception {
        // The newest dialog before the click lets the wait tell when the row has opened a new one.
        final Dialog before = ShadowDialog.getLatestDialog();
        // The row is clicked again on each pass of the wait, since no dialog opens until the list
        // has come from the server.
        waitFor(() -> {
            area.findViewById(row).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        assertEquals(expected, ((FilterText) list.getAdapter().getItem(position)).getText());
        // The position is passed both as the item's position and as its id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void theAreaIsPickedFromTheServersProvincesAndCities() throws Exception {
        logIn(ALICE, "token-alice");
        AreaActivity area = edit(R.id.personal_area, AreaActivity.class);
        // The province shows at once from the preferences, while the city appears only after the
        // server's answer.
        assertEquals("安徽", text(area, R.id.tv_area_provice));
        waitFor(() -> "合肥".equals(text(area, R.id.tv_area_city)));
        // Index 3 is the fourth province the server gives; picking it loads its cities, and the
        // first of them then shows.
        pick(area, R.id.rela_provice, 3, "广东");
        waitFor(() -> "广州".equals(text(area, R.id.tv_area_city)));
        pick(area, R.id.rela_city, 1, "深圳");
        saved(area, R.id.btn_confirm);

        assertEquals(4, alice().getIntValue("provinceId"));
        assertEquals(402, alice().getIntValue("cityId"));
        assertEquals(402, DataHelper.getIntegerSF(app, "cityId"));
        assertEquals("地区：广东,深圳", text(open(PersonalDetailsActivity.class, null), R.id.personal_area));
    }

    @Test
    public void aProvinceWithNoCitiesKeepsNoCityOfTheOneBefore() throws Exception {
        logIn(ALICE, "token-alice");
        // Edited under the store's lock, the same lock leaveBeforeTheAnswer holds to keep the
        // server from answering.
        synchronized (server.store()) {
            // Added after the seed provinces, so the new one sits at index 5 in the dialog's list.
            server.store().provinces.add(new JSONObject().fluentPut("value", 6).fluentPut("text", "海南").fluentPut("cities", new JSONArray()));
        }
        AreaActivity area = open(AreaActivity.class, null);
        waitFor(() -> "合肥".equals(text(area, R.id.tv_area_city)));
        pick(area, R.id.rela_provice, 5, "海南");
        waitFor(() -> text(area, R.id.tv_area_city).isEmpty());
        // No success toast is waited for here, so the test settles for 500 ms and then looks at
        // what was kept.
        click(area, R.id.btn_confirm);
        settle(500);
        // The server still holds city 101, but the preferences now hold city 0.
        assertEquals(101, alice().getIntValue("cityId"));
        assertEquals(0, DataHelper.getIntegerSF(app, "cityId"));
    }
}
