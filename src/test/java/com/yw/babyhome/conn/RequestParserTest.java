/*
 * Checks how PostLogin and PostAddressList turn a JSON reply into beans by calling their parser
 * directly on hand-written JSON, with nothing sent over the network. A login reply is accepted
 * only when code is exactly the integer 1. Any other code makes parser return null and leaves the
 * reply's msg in the TOAST field that both requests inherit from AsyPostForm. The address list
 * keeps the array's order, reads a missing is_default as 0, and yields an empty list rather than
 * null when the code is an error.
 */
package com.yw.babyhome.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.yw.babyhome.bean.LoginBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request classes' own parsing rules, through their parser. */
@RunWith(RobolectricTestRunner.class)
public class RequestParserTest {

    @Test
    public void loginSucceedsOnlyOnCodeOneAndKeepsSchoolOrder() throws Exception {
        // A null constructor argument is enough here because only parser is called.
        PostLogin login = new PostLogin(null);
        LoginBean bean = login.parser(new JSONObject("{code:1,data:{token:'t1',level:3,"
                + "school_list:[{id:'2',name:'B'},{id:'1',name:'A'}]}}"));
        assertEquals("t1", bean.getToken());
        assertEquals(3, bean.getLevel());
        assertEquals("2", bean.schoolListBeans.get(0).getId());
        assertEquals("A", bean.schoolListBeans.get(1).getName());

        PostLogin wrong = new PostLogin(null);
        assertNull(wrong.parser(new JSONObject("{code:0,msg:'密码错误'}")));
        assertEquals("密码错误", toast(wrong));
        // Even with a data object present, 1.0 must fail just like a wrong code.
        assertNull(new PostLogin(null).parser(new JSONObject("{code:1.0,data:{token:'t'}}")));
    }

    private static Object toast(Object request) throws Exception {
        // TOAST is declared on AsyPostForm, so the lookup must be made on that class rather than
        // on the subclass; setAccessible opens it whatever its access.
        java.lang.reflect.Field f = com.fenrilio.helper.http.AsyPostForm.class.getDeclaredField("TOAST");
        f.setAccessible(true);
        return f.get(request);
    }

    @Test
    public void addressListAppendsInOrderAndReadsErrorsAsEmpty() throws Exception {
        PostAddressList.AddressListInfo info = new PostAddressList(null).parser(new JSONObject(
                "{code:1,data:[{id:'7',is_default:1},{id:'9'}]}"));
        assertEquals(2, info.addressList.size());
        assertEquals("7", info.addressList.get(0).getId());
        assertEquals(1, info.addressList.get(0).getIs_default());
        assertEquals(0, info.addressList.get(1).getIs_default());
        // An error reply still returns an info object, and its list is empty rather than null.
        PostAddressList.AddressListInfo none = new PostAddressList(null).parser(new JSONObject("{code:0,msg:'x'}"));
        assertNotNull(none);
        assertEquals(0, none.addressList.size());
    }
}
