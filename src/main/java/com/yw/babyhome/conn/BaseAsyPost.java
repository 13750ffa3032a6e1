/*
 * Common base for the request classes: it binds them to Conn.SERVICE through @HttpServer and reads
 * the saved token from SpUtils, with "" as the fallback, each time an instance is constructed.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer(Conn.SERVICE)
public class BaseAsyPost<T> extends AsyPostForm<T> {

    public String token = BaseApplication.SpUtils.getString("token", "");

    public BaseAsyPost(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }

}
