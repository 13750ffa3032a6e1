package com.fenrilio.helper.bound;

import android.view.View;

import java.lang.reflect.Field;

/** Small working replacement for the unserved helper library, written from the app's calls: fills @BoundView fields. */
public class BoundViewHelper {

    /** Sets each @BoundView field of target to the view of that id under root; returns root. */
    public static View boundView(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                BoundView b = f.getAnnotation(BoundView.class);
                if (b == null) continue;
                View v = root.findViewById(b.value());
                if (v == null || !f.getType().isInstance(v)) continue;
                try {
                    f.setAccessible(true);
                    f.set(target, v);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if (b.isClick() && target instanceof View.OnClickListener)
                    v.setOnClickListener((View.OnClickListener) target);
            }
        }
        return root;
    }
}
