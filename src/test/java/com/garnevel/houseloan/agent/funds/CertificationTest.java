/*
 * Drives the real-name certification screen end to end against the test server, and checks the two
 * validators directly. The first test reaches the form from Mine through the personal-data screen.
 * It types a name and an ID number into fields that filter and group what is typed, then submits a
 * wrong number and a right one. It checks both the server's user record and the masked read-only
 * view shown afterwards. The second test shows the server refusing a number another user already
 * holds, and the third pins the validators' rules with fixed inputs.
 */
package com.garnevel.houseloan.agent.funds;

import android.view.View;
import android.widget.EditText;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.CertificationActivity;
import com.garnevel.houseloan.agent.ui.activity.RevisingPersonalDataAcitivity;
import com.garnevel.houseloan.agent.util.IdCardValidator;
import com.garnevel.houseloan.agent.util.NameValidator;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Real-name certification, and the name and ID-number rules it rests on. */
public class CertificationTest extends FundsAppTest {

    @Test
    public void certifyFromPersonalDataThenTheVerifiedIdentityShows() {
        JsonObject user = newUser();
        // grouped is the number as the field shows it: 6, 8 and 4 characters with a space between,
        // 20 characters in all; the ID ends in X so the refused lowercase x below can be told
        // apart from it.
        String id = freeIdCard("11010519491231", "X"), grouped = id.substring(0, 6) + " " + id.substring(6, 14) + " " + id.substring(14);
        loginAs(id(user));
        click(mine().findViewById(R.id.rl_mine_data));
        RevisingPersonalDataAcitivity data = follow(RevisingPersonalDataAcitivity.class);
        waitUntil(() -> texts(data).contains("请实名认证"));
        click(data.findViewById(R.id.rl_certification));
        CertificationActivity form = follow(CertificationActivity.class);
        View name = form.findViewById(R.id.et_name), idCard = form.findViewById(R.id.et_idcard_num);
        View submit = form.findViewById(R.id.btn_submit);
        // Submit starts disabled while both fields are empty.
        assertFalse(submit.isEnabled());

        type(name, "Li");
        // type appends, so the check below passing means the field refused "Li" outright.
        type(name, NAME);
        assertEquals(NAME, text(name));
        type(idCard, id.substring(0, 16) + "x");
        // grouped.substring(0, 18) is the first 16 digits with their two spaces, so the 17th typed
        // character, a lowercase x, never reached the field.
        assertEquals("an x before the last place is refused", grouped.substring(0, 18), text(idCard));
        // Adds the real 17th digit and then 1 as the check character; the number is complete but
        // its check fails, and the toast is there at once, without waiting.
        type(idCard, id.charAt(16) + "1");
        click(submit);
        assertEquals("身份证号有误", ShadowToast.getTextOfLatestToast());

        ((EditText) idCard).getText().delete(19, 20);
        type(idCard, "X");
        // An uppercase X is taken in the last place.
        assertEquals(grouped, text(idCard));
        click(submit);
        awaitToast("认证成功");
        assertTrue(form.isFinishing());
        // Success updates the server's user record: the flag becomes "1" and the number is stored
        // without the spaces.
        assertEquals("1", user.get("isIdentification").getAsString());
        assertEquals(id, user.get("idCard").getAsString());

        // Opening the same entry again now shows the certified layout rather than the form.
        click(data.findViewById(R.id.rl_certification));
        CertificationActivity done = follow(CertificationActivity.class);
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_certificationed).getVisibility());
        assertEquals(NAME, text(done.findViewById(R.id.tv_name)));
        // Only the first 6 and last 4 characters stay visible; the middle 8 become asterisks.
        assertEquals(id.substring(0, 6) + " ******** " + id.substring(14), text(done.findViewById(R.id.tv_idcard_num)));
    }

    @Test
    public void anIdNumberCertifiedByAnotherUserIsRefused() {
        JsonObject other = newUser();
        // certify only edits the server record, so the other user holds a valid number without
        // going through the UI.
        certify(other);
        loginAs(id(newUser()));
        CertificationActivity form = launch(CertificationActivity.class);
        type(form.findViewById(R.id.et_name), "王五");
        type(form.findViewById(R.id.et_idcard_num), other.get("idCard").getAsString());
        click(form.findViewById(R.id.btn_submit));
        awaitToast("该身份证号已被认证");
        // The form stays open after the refusal.
        assertFalse(form.isFinishing());
    }

    @Test
    public void idNumberAndNameRules() {
        // Each false case breaks one rule, named by its message: the check character, the calendar
        // date, a date in the future, and the length.
        assertTrue(IdCardValidator.isValid("11010519491231002X"));
        assertFalse("check digit", IdCardValidator.isValid("440308199003071234"));
        assertFalse("no 30 February", IdCardValidator.isValid("440308199002301238"));
        assertFalse("born in the future", IdCardValidator.isValid("110105209912310010"));
        assertFalse("17 digits", IdCardValidator.isValid("11010519491231002"));

        // A middle dot may join two parts of a name but not lead it; a single character and Latin
        // letters are refused.
        assertTrue(NameValidator.isValidName("阿依古丽·买买提"));
        assertFalse(NameValidator.isValidName("李"));
        assertFalse(NameValidator.isValidName("·李四"));
        assertFalse(NameValidator.isValidName("Li Si"));
    }
}
