/*
 * Builds a two-level BaseNode tree: each class becomes a FirstNode, and its users become
 * SecondNode children. The data array holds groups, each with a classes array; classes from all
 * groups are flattened into one list in order, and the groups get no node of their own. school_id,
 * level and type are the request fields, and codes other than 1 yield null.
 */
package com.yw.babyhome.conn;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.yw.babyhome.entity.tree.FirstNode;
import com.yw.babyhome.entity.tree.SecondNode;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.USERSLIST)
public class PostUsersList  extends BaseAsyPost<PostUsersList.UsersListInfo> {

    public String school_id;
    public String level;
    public String type;

    public PostUsersList(AsyCallBack<UsersListInfo> back) {
        super(back);
    }

    @Override
    protected UsersListInfo parser(JSONObject jb) throws Exception {
        UsersListInfo info = null;
        int code = jb.optInt("code");
        if (code == 1) {
            info = new UsersListInfo();
            JSONArray array = jb.optJSONArray("data");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {

                    JSONObject jb1 = array.optJSONObject(i);
                    JSONArray classes = jb1.optJSONArray("classes");
                    if (null != classes) {
                        for (int j = 0; j < classes.length(); j++) {
                            List<BaseNode> children = new ArrayList<>();
                            JSONObject jb2 = classes.optJSONObject(j);
                            // For data [{classes:[{class_id:"3",name:"A",user:[u1,u2]}]}] the list
                            // gets one FirstNode for class 3, and the two users are placed only in
                            // its children list.
                            FirstNode firstNode = new FirstNode(children, jb2.optString("class_id"), jb2.optString("name"));

                            JSONArray userArray = jb2.optJSONArray("user");
                            if (null != userArray) {
                                for (int k = 0; k < userArray.length(); k++) {
                                    JSONObject jb3 = userArray.optJSONObject(k);
                                    SecondNode secondNode = new SecondNode(jb3.optString("id"), jb3.optString("username"), jb3.optString("avatar"));
                                    // Every user starts unchecked regardless of the response.
                                    secondNode.setCheck(false);
                                    children.add(secondNode);
                                }
                            }
                            // Only class nodes go into info.list. A class without a user array is
                            // still added, with no children.
                            info.list.add(firstNode);

                        }
                    }


                }

            }

        }

        return info;
    }

    public static class UsersListInfo{
        public List<BaseNode> list;
        public UsersListInfo() {
            list = new ArrayList<>();
        }
    }
}
