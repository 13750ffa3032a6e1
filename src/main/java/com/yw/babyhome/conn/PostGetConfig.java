/*
 * Sends the Conn.GETCONFIG request with no parser override, leaving response handling to
 * BaseAsyPost.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

@HttpInlet(Conn.GETCONFIG)
public class PostGetConfig extends BaseAsyPost<Object> {

    public PostGetConfig(AsyCallBack<Object> back) { super(back);   }

}
