// Stand-in for the multilevel popup library's MultilevelUtil (not served): a small working replacement written from the app's calls.
package com.xzy.multilevelpopupwindow;

import java.util.ArrayList;
import java.util.List;

public class MultilevelUtil {

    /** What an item handed to the popup must offer: its title, its next level (or null) and its value. */
    public interface Multilevel {
        String getTitle();

        List<?> getChildren();

        String getValue();
    }

    /** Checks that every item down the tree is a Multilevel and returns the top level. */
    public static List<Multilevel> getMultiList(List<?> list) {
        List<Multilevel> out = new ArrayList<>();
        if (list == null) return out;
        for (Object o : list) {
            if (!(o instanceof Multilevel))
                throw new RuntimeException(o.getClass().getName() + " needs implements Multilevel interface!");
            getMultiList(((Multilevel) o).getChildren());
            out.add((Multilevel) o);
        }
        return out;
    }
}
